/*
 * Shows a ranked list of games in three sort orders: the first three eligible entries are drawn in
 * a header and the rest as list rows. requestData builds the first page, and createSuccessView
 * binds the views and starts the header and adapter from the lists requestData filled. The request
 * object that requestData creates is reused by every later load. Tab taps, pull-to-refresh and
 * load-more call loadGames on a TaskExecutor thread, which rebuilds the header list and posts the
 * new rows to UiHandler, which swaps them into gameInfos and redraws. Further pages come from
 * RankingAdapter.loadData, which advances the shared page counter, while onResume and onPause
 * attach and detach each row holder as a DownloadManager listener.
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
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.GameListAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.holder.RankTopHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.GameListBySortRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ListViewPlus refresh callbacks, so pull-to-refresh and load-more gestures on the
 * list arrive in onRefresh and onLoadMore below.
 */
public class RankingListActivity extends BaseActivity implements ListViewPlus.RefreshListener {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * Assigned only in requestData; loadGames and RankingAdapter.loadData reuse it, so they depend
     * on requestData having run first.
     */
    private GameListBySortRequest service;
    /**
     * Holds the last response from requestData or from a page load in RankingAdapter; loadGames
     * keeps its result in its own field instead.
     */
    private DetailBean detail;
    // 排序类型: 4 热门, 0 畅销, 1 最新
    private int sortType = 4;
    /**
     * Rows shown below the header. requestData replaces this object, while UiHandler clears and
     * refills the existing object in place.
     */
    private List<DetailBean.GetGameInfoResultBean> gameInfos = new ArrayList<>();
    /**
     * Raw entries of the latest response, overwritten by every load path before they are copied
     * into display beans.
     */
    private List<DetailBean.GetGameListResultBean> gameListBeans = new ArrayList<>();
    /**
     * Up to three games for the header. requestData appends without clearing it, whereas loadGames
     * clears it before each rebuild.
     */
    private List<DetailBean.GetGameInfoResultBean> topGames = new ArrayList<>();
    private RankTopHolder topHolder;
    private RankingAdapter adapter;
    /**
     * Built during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * Page number for the paged query: reset to 1 on refresh or tab change, raised by
     * RankingAdapter.loadData and stepped back when a page comes back empty; updateViews also
     * reads it.
     */
    int page = 1;
    @Bind(R.id.act_rank_newest_tv)
    TextView actRankNewestTv;
    @Bind(R.id.act_rank_newest_fl)
    FrameLayout actRankNewestFl;
    @Bind(R.id.act_rank_hot_tv)
    TextView actRankHotTv;
    @Bind(R.id.act_rank_hot_fl)
    FrameLayout actRankHotFl;
    @Bind(R.id.act_rank_bestseller_tv)
    TextView actRankBestsellerTv;
    @Bind(R.id.act_rank_bestseller_fl)
    FrameLayout actRankBestsellerFl;
    @Bind(R.id.act_rank_lvp)
    ListViewPlus actRankLvp;
    @Bind(R.id.act_rank_pb)
    AVLoadingIndicatorView actRankPb;

    @Override
    public LoadingPager.LoadDataResult requestData() {
        service = new GameListBySortRequest();
        LoadingPager.LoadDataResult result;
        try {
            // With the default sortType of 4 the query is "1/1/1/4"; the third segment is the page
            // number, as RankingAdapter.loadData shows.
            String s = "1/1/1/" + sortType;//1.进行排序的查询语句:
            detail = service.load(s);
            gameListBeans = detail.GetGameListBySortResult;//返回查询的所有游戏的实体类(普通的)

            if (null != gameListBeans) {
                //重新创建,防止拿到的是上次状态的
                gameInfos = new ArrayList<>();
                int size = 0;

                // Only a response with more than three entries is split; with three or fewer, the
                // header gets nothing new and gameInfos stays empty.
                if (gameListBeans.size() > 3) {
                    // Scanning starts at topGames.size() and runs until the header holds three
                    // games or the entries run out. size ends one past the last entry read. For
                    // example, with entries 0..5 where entry 1 has _atype 3, the header gets 0, 2
                    // and 3, and the list starts at index 4.
                    size = topGames.size();
                    while (topGames.size() < 3 && size < gameListBeans.size()) {
                        DetailBean.GetGameListResultBean gameListResultBean = gameListBeans.get(size);
                        // Copies the list bean field by field into the info bean type that the
                        // header and adapter take; _fagio is not copied here, unlike in
                        // RankingAdapter.loadData.
                        DetailBean.GetGameInfoResultBean gameinfo = new DetailBean.GetGameInfoResultBean();

                        gameinfo._agio = gameListResultBean._agio;
                        gameinfo._isbt = gameListResultBean._isbt;
                        gameinfo._atype = gameListResultBean._atype;

                        gameinfo._aword = gameListResultBean._aword;
                        gameinfo._gameid = gameListResultBean._gameid;
                        gameinfo._gametypename = gameListResultBean._gametypename;
                        gameinfo._gicon = gameListResultBean._gicon;
                        gameinfo._gsize = gameListResultBean._gsize;
                        gameinfo._gname = gameListResultBean._gname;
                        gameinfo._gurl = gameListResultBean._gurl;
                        gameinfo._opentime = gameListResultBean._opentime;
                        gameinfo._pack = gameListResultBean._pack;
                        gameinfo._tag = gameListResultBean._tag;
                        // Entries with _atype 3 are skipped but still advance size, so they are
                        // consumed without taking a header slot.
                        if (gameinfo._atype != 3)
                            topGames.add(gameinfo);
                        size++;
                    }
                    // Every entry after the header scan becomes a list row, again leaving out
                    // _atype 3 entries.
                    for (int i = size; i < gameListBeans.size(); i++) {
                        DetailBean.GetGameListResultBean gameListResultBean = gameListBeans.get(i);
                        DetailBean.GetGameInfoResultBean gameinfo = new DetailBean.GetGameInfoResultBean();

                        gameinfo._agio = gameListResultBean._agio;
                        gameinfo._isbt = gameListResultBean._isbt;
                        gameinfo._atype = gameListResultBean._atype;
                        gameinfo._aword = gameListResultBean._aword;
                        gameinfo._gameid = gameListResultBean._gameid;
                        gameinfo._gametypename = gameListResultBean._gametypename;
                        gameinfo._gicon = gameListResultBean._gicon;
                        gameinfo._gsize = gameListResultBean._gsize;
                        gameinfo._gname = gameListResultBean._gname;
                        gameinfo._gurl = gameListResultBean._gurl;
                        gameinfo._opentime = gameListResultBean._opentime;
                        gameinfo._pack = gameListResultBean._pack;
                        gameinfo._tag = gameListResultBean._tag;
                        if (gameinfo._atype != 3)
                            gameInfos.add(gameinfo);
                    }

                }
            }
            result = checkResult(detail);

        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createSuccessView() {
        // ButterKnife fills every @Bind field from this inflated view; initTitle and initList use
        // those fields, so they must run after the bind.
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_rank_list, null);
        ButterKnife.bind(this, view);
        initTitle();//初始化标题
        initList();
        return view;
    }

    private void initList() {
        //给listview添加头
        topHolder = new RankTopHolder();
        // The header is filled from topGames as it stands now; updateViews refills it after each
        // later load.
        actRankLvp.addHeaderView(topHolder.rootView);
        topHolder.fillTopGamesInActivity(topGames, this);

        // The adapter gets the gameInfos object current at this moment; UiHandler later edits that
        // object in place instead of replacing it.
        adapter = new RankingAdapter(actRankLvp, gameInfos, this);
        actRankLvp.setAdapter(adapter);

        // The Hot tab starts selected to match the initial sortType of 4.
        actRankHotFl.setSelected(true);
        actRankHotTv.setSelected(true);
        // Only pull-to-refresh is enabled on the list itself; list-level load-more and auto-load
        // are switched off.
        actRankLvp.setRefreshEnable(true);
        actRankLvp.setLoadEnable(false);
        actRankLvp.setAutoLoadEnable(false);
        actRankLvp.setListViewPlusListener(this);


    }

    @Override
    public void initTitle() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("排行榜");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // Fixed title styling: centred white 17sp text with no background, on an orange bar.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RankingListActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(RankingListActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    @OnClick({R.id.act_rank_bestseller_fl, R.id.act_rank_hot_fl, R.id.act_rank_newest_fl})
    public void onViewClicked(View view) {
        if (actRankPb == null || actRankPb.getVisibility() == View.VISIBLE) {
            return;
        }
        // All six tab views are deselected first and the tapped tab is reselected below, so
        // exactly one tab shows as selected afterwards.
        actRankHotFl.setSelected(false);
        actRankHotTv.setSelected(false);
        actRankNewestFl.setSelected(false);
        actRankNewestTv.setSelected(false);
        actRankBestsellerFl.setSelected(false);
        actRankBestsellerTv.setSelected(false);
        switch (view.getId()) {
            case R.id.act_rank_bestseller_fl:
                // A reload happens only when the sort type changes; tapping the active tab just
                // reselects it. For example, tapping Bestseller while on Hot changes sortType from
                // 4 to 0, resets page to 1 and loads with mode 1.
                if (sortType != 0) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sortType = 0;
                    page = 1;
                    loadGames(1);
                }
                actRankBestsellerFl.setSelected(true);
                actRankBestsellerTv.setSelected(true);
                break;
            case R.id.act_rank_hot_fl:
                if (sortType != 4) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sortType = 4;
                    page = 1;
                    loadGames(1);
                }
                actRankHotFl.setSelected(true);
                actRankHotTv.setSelected(true);
                break;
            case R.id.act_rank_newest_fl:
                if (sortType != 1) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sortType = 1;
                    page = 1;
                    loadGames(1);
                }
                actRankNewestFl.setSelected(true);
                actRankNewestTv.setSelected(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadGames(0);
    }

    @Override
    public void onLoadMore() {
        loadGames(1);
    }

    /**
     * Runs the query on a TaskExecutor thread and hands the outcome to the UI. A response goes to
     * UiHandler with what set to mode, while a null response or an IOException posts a toast to
     * the main handler and ends the refresh state there.
     */
    private void loadGames(final int mode) {
        TaskExecutor.getInstance().execute(new Runnable() {

            private DetailBean detailResult;

            @Override
            public void run() {
                try {
                    // Mode 0 comes from pull-to-refresh and calls loadFromNetwork; any other mode
                    // calls load. Both ask for page 1 of sortType.
                    if (mode == 0) {
                        detailResult = service.loadFromNetwork("1/1/1/" + sortType);
                    } else {
                        detailResult = service.load("1/1/1/" + sortType);
                    }

                    if (null != detailResult) {
                        gameListBeans = detailResult.GetGameListBySortResult;//返回查询的所有游戏的实体类(普通的)
                        List<DetailBean.GetGameInfoResultBean> gameInfoList = new ArrayList<>();
                        // The header list is cleared here on the worker thread and rebuilt by the
                        // same scan as in requestData, while the new rows go to a local list that
                        // only UiHandler copies into gameInfos.
                        topGames.clear();
                        int size = 0;
                        // With a null list or three or fewer entries, the header ends empty and an
                        // empty row list is still posted, so the screen is cleared rather than
                        // left showing the previous sort.
                        if (gameListBeans != null && gameListBeans.size() > 3) {
                            size = topGames.size();
                            while (topGames.size() < 3 && size < gameListBeans.size()) {
                                DetailBean.GetGameListResultBean gameListResultBean = gameListBeans.get(size);
                                DetailBean.GetGameInfoResultBean gameinfo = new DetailBean.GetGameInfoResultBean();

                                gameinfo._agio = gameListResultBean._agio;
                                gameinfo._isbt = gameListResultBean._isbt;
                                gameinfo._atype = gameListResultBean._atype;

                                gameinfo._aword = gameListResultBean._aword;
                                gameinfo._gameid = gameListResultBean._gameid;
                                gameinfo._gametypename = gameListResultBean._gametypename;
                                gameinfo._gicon = gameListResultBean._gicon;
                                gameinfo._gsize = gameListResultBean._gsize;
                                gameinfo._gname = gameListResultBean._gname;
                                gameinfo._gurl = gameListResultBean._gurl;
                                gameinfo._opentime = gameListResultBean._opentime;
                                gameinfo._pack = gameListResultBean._pack;
                                gameinfo._tag = gameListResultBean._tag;
                                if (gameinfo._atype != 3) {
                                    topGames.add(gameinfo);
                                }
                                size++;
                            }
                            for (int i = size; i < gameListBeans.size(); i++) {
                                DetailBean.GetGameListResultBean gameListResultBean = gameListBeans.get(i);
                                DetailBean.GetGameInfoResultBean gameinfo = new DetailBean.GetGameInfoResultBean();

                                gameinfo._agio = gameListResultBean._agio;
                                gameinfo._isbt = gameListResultBean._isbt;
                                gameinfo._atype = gameListResultBean._atype;
                                gameinfo._aword = gameListResultBean._aword;
                                gameinfo._gameid = gameListResultBean._gameid;
                                gameinfo._gametypename = gameListResultBean._gametypename;
                                gameinfo._gicon = gameListResultBean._gicon;
                                gameinfo._gsize = gameListResultBean._gsize;
                                gameinfo._gname = gameListResultBean._gname;
                                gameinfo._gurl = gameListResultBean._gurl;
                                gameinfo._opentime = gameListResultBean._opentime;
                                gameinfo._pack = gameListResultBean._pack;
                                gameinfo._tag = gameListResultBean._tag;
                                if (gameinfo._atype != 3)
                                    gameInfoList.add(gameinfo);
                            }

                        }
                        // msg.what carries the mode so UiHandler can tell a refresh (0) from a tab
                        // switch or load-more (1); obj is never null on this path.
                        Message message = handler.obtainMessage();
                        message.what = mode;
                        message.obj = gameInfoList;
                        handler.sendMessage(message);
                    } else {
                        // View and Toast calls must run on the main thread, so both failure paths
                        // post there; hiding the progress indicator also lets onViewClicked accept
                        // tab taps again.
                        MyApplication.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (actRankPb != null)
                                    actRankPb.setVisibility(View.GONE);
                                Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                                stopRefresh();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (actRankPb != null)
                                actRankPb.setVisibility(View.GONE);
                            Toast.makeText(ContextUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            stopRefresh();
                        }
                    });

                }
            }
        });
    }

    /**
     * Ends both the refresh and load-more animations and stamps the current time as the last
     * refresh; the null check covers calls made before the list view is bound.
     */
    private void stopRefresh() {
        if (actRankLvp != null) {
            actRankLvp.stopRefresh();
            actRankLvp.stopLoadMore();
            actRankLvp.setRefreshTime(AppHelper.getNowTime());
        }

    }

    /**
     * Static and holding only a weak reference, so a message still queued after the activity is
     * gone neither keeps it in memory nor touches its views.
     */
    static class UiHandler extends Handler {

        WeakReference<RankingListActivity> activityRef;

        UiHandler(RankingListActivity activity) {
            activityRef = new WeakReference<RankingListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RankingListActivity activity = activityRef.get();
            if (activity == null) {// The reference Activity has been recycled
                return;
            }

            // The progress indicator is hidden on every message, which reopens tab switching in
            // onViewClicked.
            if (activity.actRankPb != null) {
                activity.actRankPb.setVisibility(View.GONE);
                activity.actRankPb.hide();
            }

            // Both cases clear gameInfos and refill that same object from the posted list, so any
            // holder of that reference sees the new rows; other what values only hide the
            // indicator and redraw.
            switch (msg.what) {
                case 0:
                    //下拉刷新,有刷新数据

                    List<DetailBean.GetGameInfoResultBean> listNew = (List<DetailBean.GetGameInfoResultBean>) msg.obj;

                    if (listNew != null) {
                        if (activity.gameInfos != null) {
                            activity.gameInfos.clear();
                        }
                        activity.gameInfos.addAll(listNew);//添加一个集合传递过来的数据
                    } else {
                        activity.gameInfos.clear();
                    }
                    break;
                case 1://切换顺序


                    List<DetailBean.GetGameInfoResultBean> list = (List<DetailBean.GetGameInfoResultBean>) msg.obj;

                    if (list != null) {
                        if (activity.gameInfos != null) {
                            activity.gameInfos.clear();
                        }
                        activity.gameInfos.addAll(list);//添加一个集合传递过来的数据
                    } else {
                        activity.gameInfos.clear();
                    }
                    break;
            }
            // Redraws after the data swap, so the adapter and header read the new lists.
            activity.stopRefresh();
            activity.updateViews();
        }

    }

    /**
     * With page 1 the existing adapter is notified; with a higher page, left there by
     * RankingAdapter.loadData, a new adapter is attached on the current gameInfos. For example,
     * after one extra page, page is 2, so a later load-more rebuilds the adapter. The header is
     * refilled in both cases, and nothing happens until initList has set up the adapter, list and
     * header.
     */
    private void updateViews() {
        if (adapter != null && actRankLvp != null && topHolder != null) {
            if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new RankingAdapter(actRankLvp, gameInfos, this);
                actRankLvp.setAdapter(adapter);
            }
            topHolder.fillTopGamesInActivity(topGames, this);
        }
    }


    /**
     * Inner class so loadData can read and change the activity's page, detail, service and
     * sortType.
     */
    class RankingAdapter extends GameListAdapter {

        public RankingAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(listView, datas, activity);
        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            SystemClock.sleep(500);
            page++;
            detail = service.loadFromNetwork("1/1/" + page + "/" + sortType);//加入page信息
            // A new local list object holds only this page's games.
            List<DetailBean.GetGameInfoResultBean> gameInfos = new ArrayList<>();
            // The local gameInfos hides the activity field of the same name, so the rows on screen
            // are not changed here; list is always that local list, empty when the page had
            // nothing.
            List<DetailBean.GetGameInfoResultBean> list;
            if (detail.GetGameListBySortResult != null) {
                gameListBeans = detail.GetGameListBySortResult;//返回查询的所有游戏的实体类
                for (int i = 0; i < gameListBeans.size(); i++) {
                    DetailBean.GetGameListResultBean gameListResultBean = gameListBeans.get(i);
                    DetailBean.GetGameInfoResultBean gameinfo = new DetailBean.GetGameInfoResultBean();
                    gameinfo._agio = gameListResultBean._agio;
                    gameinfo._isbt = gameListResultBean._isbt;
                    gameinfo._fagio = gameListResultBean._isFirstAgio;
                    gameinfo._atype = gameListResultBean._atype;
                    gameinfo._aword = gameListResultBean._aword;
                    gameinfo._gameid = gameListResultBean._gameid;
                    gameinfo._gametypename = gameListResultBean._gametypename;
                    gameinfo._gicon = gameListResultBean._gicon;
                    gameinfo._gsize = gameListResultBean._gsize;
                    gameinfo._gname = gameListResultBean._gname;
                    gameinfo._gurl = gameListResultBean._gurl;
                    gameinfo._opentime = gameListResultBean._opentime;
                    gameinfo._pack = gameListResultBean._pack;
                    gameinfo._tag = gameListResultBean._tag;
                    if (gameinfo._isbt == 0)
                        gameInfos.add(gameinfo);
                }
                list = gameInfos;

            } else {
                // No entries marks the end of the data: the toast goes through runOnUiThread so it
                // shows on the UI thread, and page is stepped back so the next attempt asks for
                // the same page again.
                gameInfos.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                page--;//没有更多数据,页码回退
                list = gameInfos;
            }

            return list;
        }
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "start onResume");
        //重新注册下载监听并同步下载状态
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);

                // Looks for the cached apk named after the package. If the file exists but its
                // length differs from the long stored under the game's _pack key, and curState is
                // neither 1 nor 3, the state is set to 2 with progress equal to the file length.
                DownLoadInfo load = DownloadManager.getInstance().prepareDownload(holder.data);

                String path = ImageFileUtil.getCachePath("apk");

                File file = new File(path, load.packageName + ".apk");
                if (file.exists() && file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), holder.data._pack)) {
                    if (load.curState != 1 && load.curState != 3) {
                        load.curState = 2;
                        load.progress = file.length();
                    }
                }

                // Notified after the listener is re-added, so this holder receives the update.
                DownloadManager.getInstance().notifyDownloadChanged(load);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.debug(tag, "start oPause");
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }
}
