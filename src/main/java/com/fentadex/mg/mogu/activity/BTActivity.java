/*
 * Shows a refreshable list of games fetched page by page from the game-list-by-type service, with
 * a banner header above it, inside the BaseActivity loading flow. requestData loads the banners
 * and the first page synchronously into homeBean and gameList, and createView then builds the
 * title bar and the list from them. Pull-to-refresh reruns the same requests on TaskExecutor and
 * hands the new page to ActivityHandler, which swaps it into gameList on the main thread. Later
 * pages come from BTGameAdapter.loadData, which keeps its own page counter. onResume and onPause
 * attach and detach each item holder as a DownloadManager listener, and onResume also rebuilds
 * each item's download state from any cached apk file.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClassifyBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.GameListBySortRequest;
import com.fentadex.mg.mogu.api.UserGameLogRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.GameListByTypeApi;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements ListViewPlus.RefreshListener so the list view can call back onRefresh and onLoadMore;
 * initListView enables only refresh.
 */
public class BTActivity extends BaseActivity implements ListViewPlus.RefreshListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    /**
     * Created in requestData and reused by every refresh, so loadGames expects requestData to have
     * run first.
     */
    private AppBannerRequest homeDataLoader;
    @Bind(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;
    @Bind(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;
    @Bind(R.id.fragment_h5_rl)
    RelativeLayout fragmentH5Rl;
    private DetailBean detail;
    private HomePictureHolder pictureHolder;
    private BTGameAdapter adapter;
    private HomeBean homeBean;
    private GameListBySortRequest detailLoader;
    private ClassifyBean classifyBean;
    /**
     * Replaced on each refresh. BTGameAdapter.loadData reads whichever instance is current here,
     * so it depends on requestData having set it.
     */
    private GameListByTypeApi classifyDataLoader;
    private UserGameLogRequest gameDataLoader;
    /**
     * Backing list handed to the adapter. requestData appends the first page to it, and
     * ActivityHandler clears or extends it on the main thread.
     */
    private List<DetailBean.GetGameInfoResultBean> gameList = new ArrayList<>();
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    private Session session;
    /**
     * 刷新成功
     */
    private static final int REFRESH_SUCCESS = 0;
    /**
     * 加载更多成功
     */
    private static final int LOADMORE_SUCCESS = 1;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * handleMessage runs where list views may be touched.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private ArrayList<SeekMoudleBean.HotGameResultBean> hotGames = new ArrayList<>();
    /**
     * Page number placed at the end of the refresh request path; only onRefresh sets it, always to
     * 1.
     */
    private int currentPage = 1;
    private Intent intent;
    private int position;

    /**
     * Ends both the pull-down and load-more indicators and stamps the refresh time; callers use it
     * after success and failure alike so the spinner does not stay up. The null check covers calls
     * made before createView has bound the views.
     */
    private void finishRefresh() {
        if (this.fragmentH5Lvp != null) {
            this.fragmentH5Lvp.stopRefresh();
            this.fragmentH5Lvp.stopLoadMore();
            this.fragmentH5Lvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Redraws the rows from gameList and reattaches fragmentH5Tv so that it shows when the list is
     * empty.
     */
    private void notifyDataChanged() {
        if ((this.adapter != null) && (this.fragmentH5Lvp != null)) {
            this.adapter.notifyDataSetChanged();
            this.fragmentH5Lvp.setEmptyView(this.fragmentH5Tv);
        }
    }

    /**
     * Runs the first load synchronously and reports the outcome to LoadingPager. The banner
     * request and page 1 of the game list use load rather than loadFromNetwork, and each entry is
     * copied into the DetailBean item type the adapter displays. An IOException from either call
     * yields ERROR; otherwise checkResult on the game-list bean decides. Entries are appended to
     * gameList rather than replacing it.
     */
    @Override
    public LoadingPager.LoadDataResult requestData() {
        this.session = DataSupport.findFirst(Session.class);
        this.detailLoader = new GameListBySortRequest();
        this.gameDataLoader = new UserGameLogRequest();
        this.homeDataLoader = new AppBannerRequest();
        try {
            this.homeBean = this.homeDataLoader.load("23");
            this.classifyDataLoader = new GameListByTypeApi();
            this.classifyBean = this.classifyDataLoader.load("0/1/11/" + 1);
            // A missing list is skipped here instead of failing, and checkResult still judges
            // classifyBean.
            List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = classifyBean.getGetGameListByTypeResult();
            if (getGameListByTypeResult != null) {
                for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean getGameListByTypeResultBean = getGameListByTypeResult.get(i);
                    // Field-by-field copy from the type-listing bean to the detail bean. The same
                    // mapping appears in loadGames and BTGameAdapter.loadData, so a new field must
                    // be added in all three places.
                    DetailBean.GetGameInfoResultBean gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    gameInfoResultBean._agio = getGameListByTypeResultBean.get_agio();
                    gameInfoResultBean._isbt = getGameListByTypeResultBean.get_isbt();

                    gameInfoResultBean._fagio = getGameListByTypeResultBean.get_isFirstAgio();
                    gameInfoResultBean._atype = getGameListByTypeResultBean.get_atype();
                    gameInfoResultBean._agio = getGameListByTypeResultBean.get_agio();
                    gameInfoResultBean._aword = getGameListByTypeResultBean.get_aword();
                    gameInfoResultBean._gameid = getGameListByTypeResultBean.get_gameid();
                    gameInfoResultBean._gametypename = getGameListByTypeResultBean.get_gametypename();
                    gameInfoResultBean._gicon = getGameListByTypeResultBean.get_gicon();
                    gameInfoResultBean._gsize = getGameListByTypeResultBean.get_gsize();

                    gameInfoResultBean._gname = getGameListByTypeResultBean.get_gname();
                    gameInfoResultBean._gurl = getGameListByTypeResultBean.get_gurl();
                    gameInfoResultBean._opentime = getGameListByTypeResultBean.get_opentime();
                    gameInfoResultBean._pack = getGameListByTypeResultBean.get_pack();
                    gameInfoResultBean._tag = getGameListByTypeResultBean.get_tag();
                    gameList.add(gameInfoResultBean);
                }
            }
            return checkResult(this.classifyBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Each holder the adapter has created is registered for download updates, and its DownLoadInfo
     * is reconciled with the apk cache. For example, if <packageName>.apk exists at 4 MB, the long
     * stored under the item's _pack differs from 4 MB, and the state is neither 1 nor 3, then the
     * state becomes 2 with progress set to 4 MB. notifyDownloadChanged is sent for every holder,
     * whether or not its state changed, so each row redraws with its current state.
     */
    @Override
    public void onResume() {
        LogUtils.log(this.TAG, "start onResume");
        if (adapter != null) {
            for (ItemGameHolder h : adapter.holders) {
                DownloadManager.getInstance().addListener(h);
                DownLoadInfo prepareDownload = DownloadManager.getInstance().prepareDownload((DetailBean.GetGameInfoResultBean) h.data);
                // The cached file is named after the packageName from prepareDownload, while the
                // stored size is looked up by the item's _pack.
                String path = ImageFileUtil.getCachePath("apk");
                String name = prepareDownload.packageName + ".apk";

                File zipFile = new File(path, name);
                if (zipFile.exists() && (zipFile.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), ((DetailBean.GetGameInfoResultBean) h.data)._pack))
                        && (prepareDownload.curState != 1)) {
                    if (prepareDownload.curState == 3) {
                        //状态 3 不变
                    } else {
                        prepareDownload.curState = 2;
                        prepareDownload.progress = zipFile.length();
                    }
                }
                DownloadManager.getInstance().notifyDownloadChanged(prepareDownload);
            }
        }
        super.onResume();
    }

    /**
     * Unregisters the same holders that onResume registered, so DownloadManager stops calling back
     * into rows while the activity is paused.
     */
    @Override
    public void onPause() {
        LogUtils.log(this.TAG, "start oPause");
        if (adapter != null) {
            for (ItemGameHolder h : adapter.holders) {
                DownloadManager.getInstance().removeListener(h);
            }
        }
        super.onPause();
    }

    /**
     * ButterKnife must bind the inflated views before initListView and setupTitleBar run, because
     * both methods dereference the bound fields; reversing that order would reach null views.
     */
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_h5, null);
        ButterKnife.bind(this, view);
        initListView();
        setupTitleBar();
        return view;
    }

    /**
     * Restyles the shared home title layout. It shows a back button that finishes the activity,
     * turns the search box into a centred title, hides the right-hand button, and makes the other
     * button open SeekActivity.
     */
    @Override
    public void setupTitleBar() {
        this.homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        this.flBack.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.back.setImageResource(R.drawable.ht_a);
        this.homeTvSousuo.setText("BT版游戏");
        this.homeTvSousuo.setBackgroundResource(0);
        this.homeTvSousuo.setGravity(17);
        this.homeTvSousuo.setTextSize(17);
        this.homeTvSousuo.setTextColor(Color.WHITE);
        this.homeIvXz.setImageResource(R.drawable.fx_a);
        this.homeFlIvXz.setVisibility(View.INVISIBLE);
        this.homeFlIvSs.setVisibility(View.VISIBLE);
        this.homeIvSs.setImageResource(R.drawable.sousy);

        this.homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the banner header before setAdapter and fills it from homeBean as requestData left it,
     * then wires the adapter to that same gameList. Only pull-to-refresh is turned on here; later
     * pages come from the adapter's loadData override.
     */
    private void initListView() {
        // Created once and kept in the field, so a repeated call reuses it.
        if (this.pictureHolder == null) {
            this.pictureHolder = new HomePictureHolder();
        }
        this.fragmentH5Lvp.addHeaderView(this.pictureHolder.rootView);
        this.pictureHolder.updateBanners(this.homeBean);
        this.adapter = new BTGameAdapter(this.fragmentH5Lvp, this.gameList, BTActivity.this);
        this.fragmentH5Lvp.setAdapter(this.adapter);
        this.fragmentH5Lvp.setEmptyView(this.fragmentH5Tv);
        this.fragmentH5Lvp.setRefreshEnable(true);
        this.fragmentH5Lvp.setLoadEnable(false);
        this.fragmentH5Lvp.setAutoLoadEnable(false);
        this.fragmentH5Lvp.setListViewPlusListener(this);
    }

    /**
     * Resets both page counters to 1 before loading, so the refresh asks for page 1 and the
     * adapter's next load-more asks for page 2.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        adapter.page = 1;
        loadGames(REFRESH_SUCCESS);
    }

    /**
     * Has no body; initListView turns list-driven loading off with setLoadEnable(false).
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Runs on TaskExecutor so the network calls stay off the UI thread. It always goes to the
     * network, rebuilds the banner bean and a fresh list for page currentPage, and posts that list
     * with what set to type for ActivityHandler to apply on the main thread. On an IOException
     * nothing is posted; instead a toast is shown and the indicators are stopped.
     */
    private void loadGames(final int type) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    hotGames.clear();
                    session = DataSupport.findFirst(Session.class);
                    homeBean = homeDataLoader.loadFromNetwork("23");

                    // This new instance replaces the field, and BTGameAdapter.loadData uses it
                    // from then on.
                    classifyDataLoader = new GameListByTypeApi();
                    classifyBean = classifyDataLoader.loadFromNetwork("0/1/11/" + currentPage);
                    List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = classifyBean.getGetGameListByTypeResult();
                    // A local list rather than the field, so the worker thread never mutates the
                    // list the adapter is showing.
                    List<DetailBean.GetGameInfoResultBean> gameList = new ArrayList<>();
                    DetailBean.GetGameInfoResultBean gameInfoResultBean;
                    if (getGameListByTypeResult != null) {
                        for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                            ClassifyBean.GetGameListByTypeResultBean getGameListByTypeResultBean = getGameListByTypeResult.get(i);
                            gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                            gameInfoResultBean._agio = getGameListByTypeResultBean.get_agio();
                            gameInfoResultBean._isbt = getGameListByTypeResultBean.get_isbt();
                            gameInfoResultBean._fagio = getGameListByTypeResultBean.get_isFirstAgio();
                            gameInfoResultBean._atype = getGameListByTypeResultBean.get_atype();
                            gameInfoResultBean._agio = getGameListByTypeResultBean.get_agio();
                            gameInfoResultBean._aword = getGameListByTypeResultBean.get_aword();
                            gameInfoResultBean._gameid = getGameListByTypeResultBean.get_gameid();
                            gameInfoResultBean._gametypename = getGameListByTypeResultBean.get_gametypename();
                            gameInfoResultBean._gicon = getGameListByTypeResultBean.get_gicon();
                            gameInfoResultBean._gsize = getGameListByTypeResultBean.get_gsize();

                            gameInfoResultBean._gname = getGameListByTypeResultBean.get_gname();
                            gameInfoResultBean._gurl = getGameListByTypeResultBean.get_gurl();
                            gameInfoResultBean._opentime = getGameListByTypeResultBean.get_opentime();
                            gameInfoResultBean._pack = getGameListByTypeResultBean.get_pack();
                            gameInfoResultBean._tag = getGameListByTypeResultBean.get_tag();
                            gameList.add(gameInfoResultBean);
                        }
                    }
                    // obtainMessage takes a pooled Message already targeted at this handler.
                    Message msg = handler.obtainMessage();
                    msg.what = type;
                    msg.obj = gameList;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure toast and finishRefresh touch views, so they are posted to the
                    // UI thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
                            finishRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Its loadData supplies the later pages of the same listing. page is a counter of its own, and
     * only onRefresh resets it.
     */
    class BTGameAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter {
        int page = 1;

        public BTGameAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> gameInfoList, Activity activity) {
            super(absListView, gameInfoList, activity);
        }

        /**
         * Sleeps one second, then fetches the next page and maps it the same way requestData does.
         * Trace: after a refresh page is 1, so this call requests 1/1/11/2. If that response has
         * no list, a toast is posted, page drops back to 1, and the superclass's loadData result
         * is returned instead.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            SystemClock.sleep(1000);
            // The page is incremented before the request. If the response has no list, it is set
            // back at the end so the next attempt asks for the same page. This counter is separate
            // from currentPage, and onRefresh resets it to 1.
            page++;
            ClassifyBean result = classifyDataLoader.loadFromNetwork("1/1/11/" + page);
            LogUtils.log("加载更多数据 ---------->" + page);
            if (result.getGetGameListByTypeResult() != null) {
                List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = result.getGetGameListByTypeResult();
                List<DetailBean.GetGameInfoResultBean> gameList = new ArrayList<>();
                for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean getGameListByTypeResultBean = getGameListByTypeResult.get(i);
                    DetailBean.GetGameInfoResultBean gameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    gameInfoResultBean._agio = getGameListByTypeResultBean.get_agio();
                    gameInfoResultBean._isbt = getGameListByTypeResultBean.get_isbt();
                    gameInfoResultBean._fagio = getGameListByTypeResultBean.get_isFirstAgio();
                    gameInfoResultBean._atype = getGameListByTypeResultBean.get_atype();
                    gameInfoResultBean._aword = getGameListByTypeResultBean.get_aword();
                    gameInfoResultBean._gameid = getGameListByTypeResultBean.get_gameid();
                    gameInfoResultBean._gametypename = getGameListByTypeResultBean.get_gametypename();
                    gameInfoResultBean._gicon = getGameListByTypeResultBean.get_gicon();
                    gameInfoResultBean._gsize = getGameListByTypeResultBean.get_gsize();
                    gameInfoResultBean._gname = getGameListByTypeResultBean.get_gname();
                    gameInfoResultBean._gurl = getGameListByTypeResultBean.get_gurl();
                    gameInfoResultBean._opentime = getGameListByTypeResultBean.get_opentime();
                    gameInfoResultBean._pack = getGameListByTypeResultBean.get_pack();
                    gameInfoResultBean._tag = getGameListByTypeResultBean.get_tag();
                    gameList.add(gameInfoResultBean);
                }
                return gameList;
            } else {
                // Posted with runOnUiThread so the toast is shown on the UI thread whatever thread
                // loadData runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                page--;
                return super.loadData();
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so a pending message does not keep a finished
     * activity alive; if the activity has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BTActivity> activityRef;

        ActivityHandler(BTActivity homeFragment) {
            activityRef = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BTActivity homeFragment = activityRef.get();
            if (homeFragment != null) {
                // msg.obj is the list built by loadGames, and the null checks cover a message
                // whose obj was never set.
                List<DetailBean.GetGameInfoResultBean> gameList = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // Refresh replaces the whole list while load-more appends to it; in both cases
                    // the indicators stop, and notifyDataChanged redraws after the switch.
                    case REFRESH_SUCCESS:
                        homeFragment.gameList.clear();
                        if (gameList != null) {
                            homeFragment.gameList.addAll(gameList);
                        }
                        homeFragment.finishRefresh();
                        break;
                    case LOADMORE_SUCCESS:
                        if (gameList != null) {
                            homeFragment.gameList.addAll(gameList);
                        }
                        homeFragment.finishRefresh();
                        break;
                }
                // Runs for any what value, including one that neither case matches.
                homeFragment.notifyDataChanged();
            }
        }
    }
}
