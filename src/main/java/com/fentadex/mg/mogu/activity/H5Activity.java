/*
 * Shows a scrolling list of H5 games under a banner header and, for a stored session, a "recently
 * played" header. loadData fetches the play log, the first sorted page and the banner data,
 * turning each entry into a list bean and dropping those whose _atype is 3; createView then binds
 * the views and builds the list from those fields, so it relies on loadData having run first.
 * Pull-to-refresh runs requestData on TaskExecutor, which posts the converted page to
 * ResultHandler; the handler replaces or appends gameInfoList and calls refreshUi. Further pages
 * come from H5GameAdapter.loadData, which keeps its own page counter. While resumed, each item
 * holder listens to DownloadManager.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.fentadex.mg.mogu.bean.H5GetUserGameBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.UserGameLogRequest;
import com.fentadex.mg.mogu.api.GameListBySortRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.GameListByTypeApi;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.service.MatrixGameAppService;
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
 * Implementing RefreshListener lets ListViewPlus call onRefresh and onLoadMore on this activity,
 * after setListViewPlusListener(this) in initListView.
 */
public class H5Activity extends BaseActivity implements ListViewPlus.RefreshListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;
    @Bind(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;
    @Bind(R.id.fragment_h5_rl)
    RelativeLayout fragmentH5Rl;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    /**
     * The three request objects are created only in loadData, and requestData and
     * H5GameAdapter.loadData reuse them, so neither may run before loadData.
     */
    private GameListBySortRequest gameApi;

    private UserGameLogRequest userService;

    private AppBannerRequest homeService;

    /*网络请求返回的游戏详情的所有数据（包含游戏列表）*/
    private DetailBean gameDetail;

    /*存储网络请求返回的游戏详情中的游戏列表的数据，有用的信息*/
    private List<DetailBean.GetGameListResultBean> gameList = new ArrayList<>();

    /*存储整理过的游戏列表数据，供适配器使用*/
    private List<DetailBean.GetGameInfoResultBean> gameInfoList
            = new ArrayList<>();

    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the constructing thread, and handleMessage runs there rather than on the
     * TaskExecutor worker.
     */
    private ResultHandler handler = new ResultHandler(this);

    private Intent intent;

    private H5GameAdapter adapter;

    //海报（轮播条）
    private HomePictureHolder pictureHolder;

    private HomeBean homeBean;

    //最近玩过的游戏
    private ManageHotHolder hotHolder;

    private Session session;

    private GameListByTypeApi dataHelper;

    private ClassifyBean classifyBean;

    /**
     * Read from the "type" intent extra, default 0; the value 1 changes both the title bar and the
     * back-key handling.
     */
    private int pageType;

    private List<H5GetUserGameBean.GetUserGameLogResultBean> userGameLog =
            new ArrayList<>();

    private ArrayList<SeekMoudleBean.HotGameResultBean> hotGames
            = new ArrayList<>();

    /**
     * Page used by requestData when it builds the list path; onRefresh resets it to 1, and nothing
     * else in the activity changes it, so the adapter's own counter drives paging.
     */
    private int page = 1;

    /**
     * Fields are filled only by ButterKnife in createView, so the null check covers calls that
     * arrive before the view exists. Both indicators are stopped because the same method ends a
     * refresh and a load-more.
     */
    private void finishRefresh() {
        if (fragmentH5Lvp != null) {
            fragmentH5Lvp.stopRefresh();
            fragmentH5Lvp.stopLoadMore();
            fragmentH5Lvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Does nothing until the adapter, list and hot holder all exist. The recently-played header is
     * added when the list reports exactly one header and removed again when hotGames is empty, so
     * it shows only while there are entries.
     */
    private void refreshUi() {
        if (adapter != null && fragmentH5Lvp != null && hotHolder != null) {
            if (fragmentH5Lvp.getHeaderViewsCount() == 1)
                fragmentH5Lvp.addHeaderView(hotHolder.rootView);
            hotHolder.setData(hotGames);
            if (hotGames.size() == 0)
                fragmentH5Lvp.removeHeaderView(hotHolder.rootView);
            adapter.notifyDataSetChanged();
            fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        }
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Stored in pageType before initTitleBar reads it, which is why this must run before
        // createView.
        pageType = getIntent().getIntExtra("type", 0);

        // Takes the first Session row from the local LitePal store; with none, the recently-played
        // section stays empty.
        session = DataSupport.findFirst(Session.class);

        gameApi = new GameListBySortRequest();
        userService = new UserGameLogRequest();
        homeService = new AppBannerRequest();

        try {

            if (session != null) {

                // The request path is the session id followed by "/4"; the result may be null,
                // which the loop below guards.
                userGameLog = userService
                        .loadFromNetwork(session.sessionId + "/" + "4")
                        .getGetUserGameLogResult();
                // Cleared before refilling so a repeated load does not show the same game twice.
                hotGames.clear();
                if (userGameLog != null) {
                    for (int i = 0; i < userGameLog.size(); i++) {
                        H5GetUserGameBean.GetUserGameLogResultBean bean =
                                userGameLog.get(i);
                        SeekMoudleBean.HotGameResultBean hotGame =
                                new SeekMoudleBean.HotGameResultBean();
                        hotGame.set_agio(bean.get_agio());
                        hotGame.set_isbt(bean.get_isbt());
                        hotGame.set_atype(bean.get_atype());
                        hotGame.set_aword(bean.get_aword());
                        hotGame.set_gameid(bean.get_gameid());
                        hotGame.set_gametypename(bean.get_gametypename());
                        hotGame.set_gicon(bean.get_gicon());
                        hotGame.set_gsize(bean.get_gsize());
                        hotGame.set_gname(bean.get_gname());
                        hotGame.set_gurl(bean.get_gurl());
                        hotGame.set_opentime(bean.get_opentime());
                        hotGame.set_tag(bean.get_tag());
                        hotGame.set_pack(bean.get_pack());

                        // Entries with _atype 3 are skipped here and in every other conversion, so
                        // that type never reaches either header or list.
                        if (bean.get_atype() != 3) {
                            hotGames.add(hotGame);
                        }
                    }
                }
            }
            // Path segments match the ones requestData builds as "2/1/" + page + "/0", here with
            // page 1 fixed in the third segment.
            gameDetail = gameApi.load("2/1/1/0");
            //海报图片
            homeBean = homeService.load("24");

            //筛选出游戏的列表
            gameList = gameDetail.GetGameListBySortResult;
            if (gameList != null) {
                // A fresh list replaces the field; the adapter is built afterwards in initListView
                // with this instance.
                gameInfoList = new ArrayList<>();
                for (int i = 0; i < gameList.size(); i++) {
                    DetailBean.GetGameListResultBean g = gameList.get(i);
                    DetailBean.GetGameInfoResultBean gameInfo =
                            new DetailBean.GetGameInfoResultBean();
                    gameInfo._agio = g._agio;
                    gameInfo._isbt = g._isbt;
                    gameInfo._atype = g._atype;
                    gameInfo._aword = g._aword;
                    gameInfo._gameid = g._gameid;
                    gameInfo._gametypename = g._gametypename;
                    gameInfo._gicon = g._gicon;
                    gameInfo._gsize = g._gsize;
                    gameInfo._gname = g._gname;
                    gameInfo._gurl = g._gurl;
                    gameInfo._opentime = g._opentime;
                    gameInfo._pack = g._pack;
                    gameInfo._tag = g._tag;
                    if (gameInfo._atype != 3) {
                        gameInfoList.add(gameInfo);
                    }
                }
            }
            // checkResult decides the LoadingPager result from gameDetail; an IOException from any
            // of the three requests instead yields ERROR, and nothing after the failing request
            // runs.
            return checkResult(gameDetail);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createView() {
        // ButterKnife.bind must precede initListView and initTitleBar, because both dereference
        // the @Bind fields and would throw on null views otherwise.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_h5, null);
        ButterKnife.bind(this, view);
        initListView();
        initTitleBar();
        return view;
    }

    @Override
    public void onResume() {
        LogUtils.debug(TAG, "start onResume");
        if (adapter != null) {
            // For each visible holder the listener is re-registered and the state recomputed from
            // the apk on disk. Example: file holds 4,000,000 bytes, the length stored under the
            // game's _pack is 10,000,000, curState is 0, so curState becomes 2 and progress
            // 4,000,000; with curState 1 or 3 nothing changes. The file name uses info.packageName
            // while the stored length is keyed by _pack.
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo info = DownloadManager.getInstance()
                        .prepareDownload((DetailBean.GetGameInfoResultBean) holder.data);
                String fileDir = ImageFileUtil.getCachePath("apk");
                String fileName = info.packageName + ".apk";
                File destFile = new File(fileDir, fileName);
                //文件存在、大小与记录不符且未在下载或等待时，显示为暂停状态
                if (destFile.exists() && destFile.length() !=
                        SharedPrefsUtils.getLong(ContextUtils.getContext(),
                                ((DetailBean.GetGameInfoResultBean) holder.data)._pack)) {
                    if (info.curState != 1 &&
                            info.curState != 3) {
                        info.curState = 2;
                        info.progress = destFile.length();
                    }
                }
                //通知下载状态变化
                DownloadManager.getInstance().notifyDownloadChanged(info);
            }
        }
        // The superclass call comes after the holders are refreshed, so its own resume work sees
        // the updated states.
        super.onResume();

    }

    @Override
    public void onPause() {
        LogUtils.debug(TAG, "start oPause");
        if (adapter != null) {
            // Pairs with addListener in onResume, so holders get no download callbacks while the
            // screen is paused.
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }

        super.onPause();
    }

    @Override
    public void initTitleBar() {
        // Same orange as RGB 255, 84, 0, applied to the whole title row.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));

        flBack.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);

        homeTvSousuo.setText("H5游戏");
        // Resource id 0 removes the text view's background.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        // INVISIBLE keeps the share button's space in the layout, unlike GONE, so the title stays
        // where it is.
        homeFlIvXz.setVisibility(View.INVISIBLE);
        homeFlIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContextUtils.getContext(),
                        SeekActivity.class);
                startActivity(intent);
            }
        });
        // GONE frees the space the hidden buttons took.
        if (pageType == 1) {//type 为 1 时隐藏返回和搜索按钮
            homeFlIvSs.setVisibility(View.GONE);
            flBack.setVisibility(View.GONE);
        }
    }

    private void initListView() {


        // Holders are created only once and reused if createView runs again.
        if (pictureHolder == null)
            pictureHolder = new HomePictureHolder();
        //最近玩过
        if (hotHolder == null) {
            hotHolder = new ManageHotHolder();
            hotHolder.setTitle("最近玩过");
            hotHolder.setTitleColor(Color.WHITE);
            hotHolder.setTitleBackground(R.drawable.wwgdyx);
        }

        //设置头布局
        fragmentH5Lvp.addHeaderView(pictureHolder.rootView);
        pictureHolder.setData(homeBean);
        if (hotGames != null && hotGames.size() != 0) {
            fragmentH5Lvp.addHeaderView(hotHolder.rootView);
            hotHolder.setData(hotGames);
        }
        // ResultHandler changes gameInfoList in place with clear and addAll rather than
        // reassigning it, so the list passed here remains the one being updated.
        adapter = new H5GameAdapter(fragmentH5Lvp, gameInfoList, this);
        fragmentH5Lvp.setAdapter(adapter);
        fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        fragmentH5Lvp.setRefreshEnable(true); // 设置可下拉刷新
        // With button and automatic loading both off, further pages come from
        // H5GameAdapter.loadData rather than onLoadMore.
        fragmentH5Lvp.setLoadEnable(false);//设置可点击加载
        fragmentH5Lvp.setAutoLoadEnable(false);//设置滚动到底部自动加载
        fragmentH5Lvp.setListViewPlusListener(this);
    }

    // 触发下拉+刷新
    @Override
    public void onRefresh() {
        // Both counters return to 1, so a refresh fetches page 1 and the adapter's next paging
        // call asks for page 2.
        page = 1;
        if (adapter != null) adapter.page = 1;
        requestData(0);
    }

    //触发自动加载
    @Override
    public void onLoadMore() {
        // t = 1 makes ResultHandler append the result instead of replacing the list.
        requestData(1);
    }

    /**
     * t travels as msg.what: 0 replaces the list, 1 appends. The worker thread writes hotGames,
     * session, userGameLog, homeBean and gameList directly; the list entries reach the UI only
     * through the message.
     */
    private void requestData(final int t) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserGameLogRequest gameLoader = new UserGameLogRequest();
                try {
                    // Cleared before the session check, so without a session the header list ends
                    // up empty and refreshUi removes it.
                    hotGames.clear();
                    session = DataSupport.findFirst(Session.class);

                    if (session != null) {
                        H5GetUserGameBean userGames = gameLoader
                                .loadFromNetwork(session.sessionId + "/" + "4");
                        userGameLog = userGames.getGetUserGameLogResult();
                        if (userGameLog != null) {
                            for (int i = 0; i < userGameLog.size(); i++) {
                                H5GetUserGameBean.GetUserGameLogResultBean oldBean
                                        = userGameLog.get(i);
                                SeekMoudleBean.HotGameResultBean newBean =
                                        new SeekMoudleBean.HotGameResultBean();

                                newBean.set_agio(oldBean.get_agio());
                                newBean.set_isbt(oldBean.get_isbt());
                                newBean.set_atype(oldBean.get_atype());
                                newBean.set_aword(oldBean.get_aword());
                                newBean.set_gameid(oldBean.get_gameid());
                                newBean.set_gametypename(oldBean.get_gametypename());
                                newBean.set_gicon(oldBean.get_gicon());
                                newBean.set_gsize(oldBean.get_gsize());
                                newBean.set_gname(oldBean.get_gname());
                                newBean.set_gurl(oldBean.get_gurl());
                                newBean.set_opentime(oldBean.get_opentime());
                                newBean.set_tag(oldBean.get_tag());
                                newBean.set_pack(oldBean.get_pack());
                                if (oldBean.get_atype() != 3) {
                                    hotGames.add(newBean);
                                }
                            }
                        }
                    }
                    // Uses the activity's page field, which onRefresh has just set to 1.
                    DetailBean detailBeans = gameApi.loadFromNetwork("2/1/" + page + "/0");

                    homeBean = homeService.loadFromNetwork("24");
                    gameList = detailBeans.GetGameListBySortResult;
                    // src is always a new list, even when the server returns no list. Example:
                    // GetGameListBySortResult is null, src stays empty, case 0 clears gameInfoList
                    // and adds nothing, so the empty view appears.
                    List<DetailBean.GetGameInfoResultBean> src = new ArrayList<>();
                    if (gameList != null) {
                        for (int i = 0; i < gameList.size(); i++) {
                            DetailBean.GetGameListResultBean g = gameList.get(i);
                            DetailBean.GetGameInfoResultBean gameInfo =
                                    new DetailBean.GetGameInfoResultBean();
                            gameInfo._agio = g._agio;
                            gameInfo._isbt = g._isbt;
                            gameInfo._fagio = g._isFirstAgio;
                            gameInfo._atype = g._atype;
                            gameInfo._aword = g._aword;
                            gameInfo._gameid = g._gameid;
                            gameInfo._gametypename = g._gametypename;
                            gameInfo._gicon = g._gicon;
                            gameInfo._gsize = g._gsize;
                            gameInfo._gname = g._gname;
                            gameInfo._gurl = g._gurl;
                            gameInfo._opentime = g._opentime;
                            gameInfo._pack = g._pack;
                            gameInfo._tag = g._tag;
                            if (gameInfo._atype != 3) {
                                src.add(gameInfo);
                            }

                        }
                    }

                    //需要返回页面的消息给主线程
                    Message msg = handler.obtainMessage();
                    msg.what = t;
                    msg.obj = src;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "数据加载失败",
                                    Toast.LENGTH_SHORT).show();
                            finishRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Static with a WeakReference so a queued message does not keep a finished activity alive; if
     * the activity is already gone the message is dropped.
     */
    static class ResultHandler extends Handler {
        WeakReference<H5Activity> activityRef;

        ResultHandler(H5Activity activity) {
            activityRef = new WeakReference<H5Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            H5Activity activity = activityRef.get();
            if (activity != null) {
                List<DetailBean.GetGameInfoResultBean> src =
                        (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // Replace for a refresh, append for a load-more; any other what value only
                    // runs refreshUi.
                    case 0:
                        if (src != null) {
                            if (activity.gameInfoList != null) {
                                activity.gameInfoList.clear();
                            }
                            activity.gameInfoList.addAll(src);
                        } else {
                            activity.gameInfoList.clear();
                        }
                        activity.finishRefresh();
                        break;
                    case 1:
                        if (src != null) {
                            activity.gameInfoList.addAll(src);
                        }
                        activity.finishRefresh();
                        break;
                }
                // Runs after every message so the headers, adapter and empty view follow the new
                // data.
                activity.refreshUi();
            }
        }
    }

    /**
     * Inner rather than static, because it writes the activity's gameDetail and uses its gameApi.
     */
    class H5GameAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter {
        /**
         * Separate from the activity's page; starts at 1 because page 1 is already shown, so the
         * first call requests page 2.
         */
        int page = 1;

        public H5GameAdapter(AbsListView lvp, List<DetailBean.GetGameInfoResultBean>
                datas, Activity context) {
            super(lvp, datas, context);
        }


        // 在子线程被调用
        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            // Sleeps one second on the calling thread before each request.
            SystemClock.sleep(1000);

            page++;
            // Overwrites the activity's gameDetail with the latest page.
            gameDetail = gameApi.loadFromNetwork("2/1/" + page + "/0");
            LogUtils.log("加载更多数据 ---------->" + page);


            //判断如果还有更多的数据，适配器就显示加载更多
            if (gameDetail.GetGameListBySortResult != null) {
                List<DetailBean.GetGameListResultBean> src =
                        gameDetail.GetGameListBySortResult;
                List<DetailBean.GetGameInfoResultBean> gameInfoList = new ArrayList<>();
                for (int i = 0; i < src.size(); i++) {
                    DetailBean.GetGameListResultBean g = src.get(i);
                    DetailBean.GetGameInfoResultBean gameInfo =
                            new DetailBean.GetGameInfoResultBean();
                    gameInfo._agio = g._agio;
                    gameInfo._isbt = g._isbt;
                    gameInfo._fagio = g._isFirstAgio;
                    gameInfo._atype = g._atype;
                    gameInfo._aword = g._aword;
                    gameInfo._gameid = g._gameid;
                    gameInfo._gametypename = g._gametypename;
                    gameInfo._gicon = g._gicon;
                    gameInfo._gsize = g._gsize;
                    gameInfo._gname = g._gname;
                    gameInfo._gurl = g._gurl;
                    gameInfo._opentime = g._opentime;
                    gameInfo._pack = g._pack;
                    gameInfo._tag = g._tag;
                    if (gameInfo._atype != 3) {
                        gameInfoList.add(gameInfo);
                    }
                }

                // May be empty if every entry on the page had _atype 3.
                return gameInfoList;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                // Undoes the increment so the same page is asked for next time. Example: page was
                // 2, becomes 3, result is null, toast shown, page goes back to 2 and the next call
                // again requests 3.
                page--;
            }


            // Reached only when the page had no list; the return value then comes from the
            // superclass.
            return super.loadData();

        }

    }

    //连续点击两次退出游戏（双击退出）
    private long lastBackTime = 0;

    /**
     * With pageType 1 the first back press shows a toast and records the time; a second within
     * 2000 ms stops MatrixGameAppService, stores false under "SERVICE_RECEIVE" and finishes.
     * Example: presses at 10,000 and 11,500 ms differ by 1,500, so the screen closes; a press at
     * 12,500 differs by 2,500 and only restarts the window. Back is always consumed; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageType == 1) {
                if (System.currentTimeMillis() - lastBackTime > 2000) {
                    lastBackTime = System.currentTimeMillis();
                    Toast.makeText(H5Activity.this, "再按一次退出青柠盒子", Toast.LENGTH_SHORT).show();
                } else {
                    stopService(new Intent(H5Activity.this, MatrixGameAppService.class));
                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "SERVICE_RECEIVE", false);
                    finish();
                }
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
