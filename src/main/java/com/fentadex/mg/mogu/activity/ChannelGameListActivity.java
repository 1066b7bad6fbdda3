/*
 * Shows the games of one channel in a pull-to-refresh list, with later pages fetched through the
 * adapter. loadData reads the channel id, title and description from the intent, requests the
 * first page and converts each channel entry into the GetGameInfoResultBean type the shared game
 * adapter displays. A refresh repeats that request on TaskExecutor and hands the rows to
 * ListHandler, which replaces the contents of games in place and notifies the adapter. Paging
 * beyond the first page is done by the inner adapter's loadData, which keeps its own page counter.
 * onResume and onPause attach and detach the item holders from DownloadManager, so rows show
 * download state only while the screen is visible.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ChannelGameBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.api.ContentListRequest;
import com.fentadex.mg.mogu.api.GameInfoApi;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChannelGameListActivity extends BaseActivity implements ListViewPlus.RefreshListener{

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.act_channel_game_list_tv_des)
    TextView actChannelGameListTvDes;
    @Bind(R.id.act_channel_game_list_lvp)
    ListViewPlus actChannelGameListLvp;
    @Bind(R.id.act_channel_game_list_tv)
    TextView actChannelGameListTv;
    /**
     * Channel id from the "gameId" extra and the first segment of every request path; for example,
     * 12 gives "12/1/20" for the first page.
     */
    private int gameId;
    private String title;
    private String description;
    private ContentListRequest channelApi;
    /**
     * The list the adapter was built on; ListHandler clears and refills this same object, so new
     * rows appear after notifyDataSetChanged without giving the adapter a new list.
     */
    private List<DetailBean.GetGameInfoResultBean> games = new ArrayList<>();
    /**
     * Filled only by the first detail load that finds it null; later detail loads leave it as it
     * is.
     */
    private List<DetailBean.GetGameInfoResultBean> gameList;

    /**
     * Created during field initialisation, so it uses the looper of the thread constructing the
     * activity and handles its messages there.
     */
    private ListHandler handler = new ListHandler(this);
    private GameListAdapter adapter;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        gameId = getIntent().getIntExtra("gameId", 0);
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("des");
        channelApi = new ContentListRequest();
        GameInfoApi detailApi = new GameInfoApi();
        DetailBean detailBean;
        LoadingPager.LoadDataResult result;
        try {
            // The detail request comes before the channel list, so an IOException here skips the
            // list request and yields ERROR.
            detailBean = detailApi.load(gameId + "");
            if (gameList == null) {
                gameList = detailBean.GetGameInfoResult;
            }
            // The middle segment is the page number, which the inner adapter advances for later
            // pages.
            ChannelGameBean gameBean = channelApi.load(gameId + "/1/20");
            List<ChannelGameBean.GetContentListResultBean> beanList = gameBean.GetContentListResult;
            // A null content list adds nothing and leaves games empty; checkResult then decides
            // the load outcome from the bean.
            if(beanList != null){
                for (int i = 0; i < beanList.size(); i++) {
                    ChannelGameBean.GetContentListResultBean listResultBean = beanList.get(i);
                    DetailBean.GetGameInfoResultBean gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    gameInfoResultBean._agio = listResultBean.agio;
                    gameInfoResultBean._isbt = listResultBean.isbt;
                    // The channel field isFirstAgio maps to _fagio; every other copied field keeps
                    // its name with a leading underscore.
                    gameInfoResultBean._fagio = listResultBean.isFirstAgio;
                    gameInfoResultBean._atype = listResultBean.atype;
                    gameInfoResultBean._aword = listResultBean.aword;
                    gameInfoResultBean._gameid = listResultBean.gameid;
                    gameInfoResultBean._gametypename = listResultBean.gametypename;
                    gameInfoResultBean._gicon = listResultBean.gicon;
                    gameInfoResultBean._gsize = listResultBean.gsize;
                    gameInfoResultBean._gname = listResultBean.gname;
                    gameInfoResultBean._gurl = listResultBean.gurl;
                    gameInfoResultBean._opentime = listResultBean.opentime;
                    gameInfoResultBean._pack = listResultBean.pack;
                    gameInfoResultBean._tag = listResultBean.tag;
                    games.add(gameInfoResultBean);
                }
            }
            result = checkResult(gameBean);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createView() {
        View v = View.inflate(ContextUtils.getContext(), R.layout.act_channel_game_list, null);
        ButterKnife.bind(this, v);
        setupListView();
        initViews();
        return v;
    }

    private void setupListView() {
        actChannelGameListTvDes.setText(description);
        adapter = new GameListAdapter(actChannelGameListLvp, games, this);
        actChannelGameListLvp.setAdapter(adapter);
        // With no rows the list shows the act_channel_game_list_tv view instead.
        actChannelGameListLvp.setEmptyView(actChannelGameListTv);
        // Only pull-to-refresh is enabled on the list view itself; its load-more and auto-load are
        // off, and further pages come from the adapter's loadData.
        actChannelGameListLvp.setRefreshEnable(true);
        actChannelGameListLvp.setLoadEnable(false);
        actChannelGameListLvp.setAutoLoadEnable(false);
        actChannelGameListLvp.setListViewPlusListener(this);
    }

    private void finishRefresh() {
        // The null check keeps a posted error callback from touching the list view before it is
        // bound.
        if (actChannelGameListLvp != null) {
            actChannelGameListLvp.stopRefresh();
            actChannelGameListLvp.stopLoadMore();
            actChannelGameListLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    private void refreshAdapter() {
        if (adapter != null && actChannelGameListLvp != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Both callbacks reload from page 1, so a load-more gesture from the list view resets the
        // list rather than appending to it.
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        // The work is submitted to TaskExecutor; the outcome comes back either as a ListHandler
        // message or, on IOException, as a runnable posted to the application handler.
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                List<DetailBean.GetGameInfoResultBean> results = null;
                channelApi = new ContentListRequest();
                GameInfoApi detailApi = new GameInfoApi();
                DetailBean detailBean;
                try {
                    // Refresh uses loadFromNetwork for both requests, where loadData uses load.
                    detailBean = detailApi.loadFromNetwork(gameId + "");
                    if (gameList == null) {
                        gameList = detailBean.GetGameInfoResult;
                    }

                    ChannelGameBean gameBean = channelApi.loadFromNetwork(gameId + "/1/20");
                    List<ChannelGameBean.GetContentListResultBean> beanList = gameBean.GetContentListResult;
                    // Created before the null check, so a channel with no entries still sends an
                    // empty, non-null list that clears the rows.
                    results = new ArrayList<>();
                    if(beanList != null){
                        for (int i = 0; i < beanList.size(); i++) {
                            ChannelGameBean.GetContentListResultBean listResultBean = beanList.get(i);
                            DetailBean.GetGameInfoResultBean gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                            gameInfoResultBean._agio = listResultBean.agio;
                            gameInfoResultBean._isbt = listResultBean.isbt;
                            gameInfoResultBean._fagio = listResultBean.isFirstAgio;
                            gameInfoResultBean._atype = listResultBean.atype;
                            gameInfoResultBean._aword = listResultBean.aword;
                            gameInfoResultBean._gameid = listResultBean.gameid;
                            gameInfoResultBean._gametypename = listResultBean.gametypename;
                            gameInfoResultBean._gicon = listResultBean.gicon;
                            gameInfoResultBean._gsize = listResultBean.gsize;
                            gameInfoResultBean._gname = listResultBean.gname;
                            gameInfoResultBean._gurl = listResultBean.gurl;
                            gameInfoResultBean._opentime = listResultBean.opentime;
                            gameInfoResultBean._pack = listResultBean.pack;
                            gameInfoResultBean._tag = listResultBean.tag;
                            results.add(gameInfoResultBean);
                        }
                    }

                    Message msg = handler.obtainMessage();
                    // The page number becomes the message code that selects the ListHandler
                    // branch; both callers pass 1.
                    msg.what = page;
                    msg.obj = results;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            // Stops the refresh indicator even though no rows changed, so a failed
                            // pull does not spin indefinitely.
                            finishRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        if (adapter != null) {
            // Each holder is registered again as a download listener and is then sent the current
            // download info for its game.
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload(holder.data);
                // apk路径
                String path = ImageFileUtil.getCachePath("apk");
                // 文件名
                String appName = downLoadInfo.packageName + ".apk";
                // 实体文件
                File file = new File(path, appName);
                // Example: an apk of 4,000,000 bytes on disk with 10,000,000 saved under the
                // package name, in neither state 1 nor 3, becomes state 2 with progress 4,000,000;
                // a file whose length equals the saved value is left as it is.
                if (file.exists() && file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), holder.data._pack) && downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                    downLoadInfo.curState = 2;
                    downLoadInfo.progress = file.length();
                }
                // Notified for every holder, even when its state was not changed, so each row
                // redraws from the current info.
                DownloadManager.getInstance().notifyDownloadChanged(downLoadInfo);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adapter != null) {
            // Mirrors the registration in onResume, so a paused screen gets no download callbacks.
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }

    @Override
    public void initViews() {
        // 标题
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText(title);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // The share icon is set but its container is hidden; only the search button on the right
        // is shown, and it opens SeekActivity.
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvSs.setVisibility(View.VISIBLE);
        homeFlIvXz.setVisibility(View.INVISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the Umeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter subclass that supplies later pages; page holds the last page number requested and is
     * reset to 1 when a refresh replaces the list.
     */
    class GameListAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter {
        int page = 1;

        public GameListAdapter(AbsListView view, List<DetailBean.GetGameInfoResultBean> dataSource, Activity activity) {
            super(view, dataSource, activity);

        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            // Blocks the calling thread for 500 ms before each page request.
            SystemClock.sleep(500);
            // The counter advances before the request: starting from 1, the first call asks for
            // "gameId/2/20".
            page++;
            ChannelGameBean gameBean = channelApi.loadFromNetwork(gameId + "/" + page + "/20");
            List<DetailBean.GetGameInfoResultBean> infoResultBeans;
            // A new list holding only this page's items is built and returned; the activity's
            // games list is left as it is.
            List<DetailBean.GetGameInfoResultBean> games = new ArrayList<>();
            if (gameBean.GetContentListResult != null) {
                List<ChannelGameBean.GetContentListResultBean> beanList = gameBean.GetContentListResult;
                for (int i = 0; i < beanList.size(); i++) {
                    ChannelGameBean.GetContentListResultBean listResultBean = beanList.get(i);
                    DetailBean.GetGameInfoResultBean gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    gameInfoResultBean._agio = listResultBean.agio;
                    gameInfoResultBean._isbt = listResultBean.isbt;
                    gameInfoResultBean._fagio = listResultBean.isFirstAgio;
                    gameInfoResultBean._atype = listResultBean.atype;
                    gameInfoResultBean._aword = listResultBean.aword;
                    gameInfoResultBean._gameid = listResultBean.gameid;
                    gameInfoResultBean._gametypename = listResultBean.gametypename;
                    gameInfoResultBean._gicon = listResultBean.gicon;
                    gameInfoResultBean._gsize = listResultBean.gsize;
                    gameInfoResultBean._gname = listResultBean.gname;
                    gameInfoResultBean._gurl = listResultBean.gurl;
                    gameInfoResultBean._opentime = listResultBean.opentime;
                    gameInfoResultBean._pack = listResultBean.pack;
                    gameInfoResultBean._tag = listResultBean.tag;
                    games.add(gameInfoResultBean);
                }
                infoResultBeans = games;
            } else {
                games.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                // On a null list the counter steps back, so the next call asks for the same page
                // again. For example, page 3 goes to 4, gets null and returns to 3, and an empty
                // list is returned after a no-more-data toast is queued on the UI thread.
                page--;
                infoResultBeans = games;
            }
            return infoResultBeans;
        }

        @Override
        public boolean hasLoadMore() {
            // Always reports more data, so the adapter keeps asking even after a page comes back
            // empty.
            return true;
        }
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity in memory; messages that arrive after the activity is collected are dropped.
     */
    static class ListHandler extends Handler {
        WeakReference<ChannelGameListActivity> activityRef;

        ListHandler(ChannelGameListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelGameListActivity activity = activityRef.get();
            if (activity != null) {
                List<DetailBean.GetGameInfoResultBean> results = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // Case 0 replaces the rows the same way as case 1 but leaves the adapter's
                    // page counter alone.
                    case 0:
                        if (results != null) {
                            if (activity.games != null) {
                                activity.games.clear();
                            }
                            activity.games.addAll(results);
                        } else {
                            activity.games.clear();
                        }
                        activity.finishRefresh();
                        break;
                    case 1:
                        if (results != null) {
                            if (activity.games != null) {
                                activity.games.clear();
                            } else {
                                activity.games = new ArrayList<>();
                            }
                            activity.games.addAll(results);
                            // Resetting to 1 keeps paging in step with the fresh first page, so
                            // the next adapter load asks for page 2.
                            activity.adapter.page = 1;
                        } else if(activity.games != null){
                            activity.games.clear();
                        }
                        activity.finishRefresh();
                        break;
                }

                // Runs after either branch so the list view redraws from the updated games list.
                activity.refreshAdapter();
            }
        }
    }
}
