/*
 * Lists the games stored locally through LitePal as GetGameInfoResultBean rows and keeps their
 * rows in step with DownloadManager. loadData reads all stored rows. createView wraps them in a
 * GameListAdapter subclass that has no load-more, and registers with a ManageActivity host so its
 * edit mode toggles each row's close button. While resumed, the fragment and every row holder are
 * DownloadManager listeners. onResume also compares each holder's cached APK with a size saved in
 * SharedPreferences and pushes the state out, and onPause unregisters them again.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.ManageActivity;
import com.fentadex.mg.mogu.adapter.GameListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadManageFragment extends BaseFragment implements ManageActivity.EditModeListener, DownloadManager.DownloadListener {

    private static final String TAG = "DownloadManageFragment";
    /**
     * onGameListChanged refills this list in place, so the adapter keeps working on the same
     * instance.
     */
    List<DetailBean.GetGameInfoResultBean> downloadedGames = new ArrayList<>();
    private DownloadAdapter adapter;
    private Activity activity;
    @Bind(R.id.fragment_down_load_lv)
    ListView fragmentDownLoadLv;
    @Bind(R.id.fragment_down_load_iv)
    TextView fragmentDownLoadIv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept for runOnUiThread and for building the adapter.
        this.activity = (Activity) context;
    }

    public static DownloadManageFragment newInstance(String recommend) {

        DownloadManageFragment manageFragment = new DownloadManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", recommend);
        manageFragment.setArguments(bundle);
        return manageFragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Replaces the list with every stored row. The adapter built later in createView wraps
        // this new instance.
        downloadedGames = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_down_load, null);
        ButterKnife.bind(this, view);
        adapter = new DownloadAdapter(fragmentDownLoadLv, downloadedGames, activity);
        fragmentDownLoadLv.setAdapter(adapter);
        fragmentDownLoadLv.setEmptyView(fragmentDownLoadIv);
        // Only a ManageActivity host sends edit callbacks; with any other host the list still
        // shows, without edit mode.
        if (activity instanceof ManageActivity) {
            ManageActivity homeActivity = (ManageActivity) activity;
            homeActivity.setEditListener(this);
        }
        return view;
    }

    @Override
    public void onDownloadChanged(DownLoadInfo info) {

    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> downloadedGames) {
        // The list and adapter are changed on the UI thread. The list passed in is not used: the
        // rows are re-read from the database. Before createView has built the adapter, the call
        // does nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    DownloadManageFragment.this.downloadedGames.clear();
                    DownloadManageFragment.this.downloadedGames.addAll(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void startEdit() {
        if (adapter != null) {
            // Edit mode changes only the holders the adapter has recorded in adapter.holders.
            for (ItemGameHolder holder : adapter.holders) {
                holder.showCloseButton();
            }
        }
    }

    @Override
    public void cancelEdit() {
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                holder.hideCloseButton();
            }
        }
    }

    class DownloadAdapter extends GameListAdapter {

        public DownloadAdapter(AbsListView view, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(view, datas, activity);
        }

        @Override
        public boolean hasLoadMore() {
            return false;
        }
    }

    @Override
    public void onResume() {
        // The fragment registers before the adapter check, so it listens even before its view
        // exists.
        DownloadManager.getInstance().addListener(this);
        LogUtils.debug(TAG, "start onResume");
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                // prepareDownload returns the download state for the holder's game, and the checks
                // below may change it before it is broadcast.
                DownLoadInfo dataBean = DownloadManager.getInstance().prepareDownload((DetailBean.GetGameInfoResultBean) holder.data);
                String filPath = ImageFileUtil.getCachePath("apk");
                String fileName = dataBean.packageName + ".apk";
                File file = new File(filPath, fileName);
                // If the APK named after the package exists in the "apk" cache path and its length
                // differs from the size saved under the game's _pack key, the state becomes 2 with
                // progress set to the bytes on disk, unless curState is 1 or 3. For example, a
                // saved 10 MB with 4 MB on disk gives state 2 and progress 4 MB.
                if (file.exists()) {
                    long localSize = SharedPrefsUtils.getLong(ContextUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.data)._pack);
                    long onLineSize = file.length();
                    if (onLineSize != localSize) {
                        if (dataBean.curState != 1 && dataBean.curState != 3) {
                            dataBean.curState = 2;
                            dataBean.progress = file.length();
                        }
                    }
                }
                // Both notifications are sent once per holder, so each resume triggers one
                // onGameListChanged, and one database re-read, for every row.
                DownloadManager.getInstance().notifyDownloadChanged(dataBean);
                DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the fragment and every current holder stop listening.
        DownloadManager.getInstance().removeListener(this);
        LogUtils.debug(TAG, "start oPause");
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }
}
