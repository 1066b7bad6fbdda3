/*
 * Shows a refreshable list of games, with an optional header row of games the logged-in user
 * played recently, and a click handler on the homeQq image view that opens a screen chosen by the
 * first banner. loadData fetches banners, the user's game log and page 1 of the game list into the
 * hotGames and gameInfos fields, and initViews hands whatever those fields hold to the header
 * holder and the adapter. A refresh reruns the same three requests on TaskExecutor and posts the
 * new page to UiHandler, which refills gameInfos in place, stops the refresh indicators and
 * rebuilds the header. The inner adapter fetches later pages itself and keeps its own page number.
 * Items whose _atype is 3 are dropped from every list built here.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.H5GetUserGameBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.UserGameLogRequest;
import com.fentadex.mg.mogu.api.GameListRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Registered on its own list view as both the scroll listener and the refresh listener in
 * initViews; onLoadMore and onScroll have empty bodies.
 */
public class H5Fragemet extends BaseFragment implements OnScrollListener, ListViewPlus.RefreshListener {
    public static String TAG = "H5Fragemet";
    @Bind(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;
    @Bind(R.id.home_qq)
    ImageView homeQq;
    @Bind(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;
    /**
     * Raw items of the most recently fetched page; both this class's loadData and the adapter's
     * loadData overwrite it.
     */
    private List<DetailBean.GetGameListResultBean> gameList = new ArrayList<>();
    /**
     * Last game-list response. Both loadData methods write it, and the page-1 response stored here
     * is what checkResult receives.
     */
    private DetailBean detail;
    /**
     * Created in loadData and then reused by loadDataAsync and by the adapter, so it is null until
     * loadData has run.
     */
    private GameListRequest gameListApi;                  //游戏列表
    /** 游戏数据集合 */
    private ArrayList<DetailBean.GetGameInfoResultBean> gameInfos;
    /** listview适配器 */
    private GameListAdapter adapter;

    /**
     * Fetches further pages on its own. Its gameInfos field shadows the fragment's field of the
     * same name, so inside this class gameInfos means the latest page, while detail and gameList
     * still write the fragment's fields.
     */
    class GameListAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter {

        /**
         * Number of the last page loaded. Page 1 comes from the fragment, so loadData asks for
         * pageIndex + 1; onRefresh sets it back to 1.
         */
        int pageIndex = 1;

        /** The latest page fetched by this adapter; starts as the fragment's list. */
        ArrayList<DetailBean.GetGameInfoResultBean> gameInfos = H5Fragemet.this.gameInfos;

        public GameListAdapter(AbsListView view, List<DetailBean.GetGameInfoResultBean> list, Activity activity) {
            super(view, list, activity);
        }

        /**
         * Fetches the next page on the calling thread and converts each raw item to a
         * GetGameInfoResultBean. When the response has no list, it shows a toast and returns an
         * empty list.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {

            // Adds a fixed 500 ms delay before every page request, including one that turns out to
            // have no list.
            SystemClock.sleep(500);
            // The page number is raised after the request returns and lowered again when the page comes
            // back without a list, so the same page is asked for next time. For example, after
            // page 2 has loaded, a page 3 with no list sets pageIndex back to 2.
            detail = gameListApi.loadFromNetwork("2/1/" + (pageIndex + 1));
            pageIndex++;

            // Each call assigns a fresh list to this adapter's field, so hasLoadMore sees only the
            // size of the page just fetched, not a running total.
            gameInfos = new ArrayList<>();
            // Only a missing list triggers the toast and the rollback. An empty list returns an
            // empty page and keeps the raised pageIndex.
            if (detail.GetGameListResult != null) {
                gameList = detail.GetGameListResult;
                for (int i = 0; i < gameList.size(); i++) {
                    DetailBean.GetGameListResultBean gameListItem = gameList.get(i);
                    DetailBean.GetGameInfoResultBean gameInfo = new DetailBean.GetGameInfoResultBean();

                    gameInfo._agio = gameListItem._agio;
                    gameInfo._isbt = gameListItem._isbt;
                    gameInfo._atype = gameListItem._atype;
                    gameInfo._aword = gameListItem._aword;
                    gameInfo._gameid = gameListItem._gameid;
                    gameInfo._gametypename = gameListItem._gametypename;
                    gameInfo._gicon = gameListItem._gicon;
                    gameInfo._gsize = gameListItem._gsize;
                    gameInfo._gname = gameListItem._gname;
                    gameInfo._gurl = gameListItem._gurl;
                    gameInfo._opentime = gameListItem._opentime;
                    gameInfo._pack = gameListItem._pack;
                    gameInfo._tag = gameListItem._tag;
                    // Items with _atype 3 are skipped. A page of 10 with one such item yields 9,
                    // which also makes hasLoadMore return false.
                    if (gameInfo._atype != 3) {
                        gameInfos.add(gameInfo);
                    }
                }
                return gameInfos;

            } else {
                gameInfos.clear();
                // getActivity() is null when the fragment is detached; the toast is then skipped,
                // but the empty result and the page rollback still happen. runOnUiThread shows the
                // toast on the UI thread whatever thread loadData runs on.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                pageIndex--;
                return gameInfos;
            }
        }

        /**
         * Further loading is allowed only when the last page had at least 10 items and the base
         * adapter also allows it. A page of 12 defers to super; a page of 9, or the empty page
         * returned when the list is missing, stops it.
         */
        @Override
        public boolean hasLoadMore() {
            if (gameInfos != null && gameInfos.size() >= 10) {
                return super.hasLoadMore();
            } else {
                return false;
            }
        }
    }

    /**
     * Created in loadData; loadDataAsync makes its own request object instead of using this one.
     */
    private UserGameLogRequest userGameLogApi;                //用户日志
    /**
     * Created in loadData and reused by loadDataAsync for the banner request.
     */
    private AppBannerRequest homeBannerApi;
    /**
     * Banners from the last load; onClick reads only the first one.
     */
    private List<HomeBean.GetAPPBannerResultBean> banners;
    /**
     * Shared by every onClick branch, so it holds only the most recently built intent.
     */
    private Intent intent;
    /**
     * First Session row stored through LitePal, or null when there is none. It is re-read at each
     * load because it decides whether the user game log is requested.
     */
    private Session session;
    /**
     * Recently played games for the header; each load refills it, and refreshHeader and initViews
     * read it.
     */
    private ArrayList<SeekMoudleBean.HotGameResultBean> hotGames = new ArrayList<>();

    /**
     * Being static, it holds no implicit reference to the fragment. The WeakReference lets a
     * queued message outlive a discarded fragment without keeping it alive, and such a message is
     * then ignored.
     */
    static class UiHandler extends Handler {
        WeakReference<H5Fragemet> activityRef;

        UiHandler(H5Fragemet fragemet) {
            activityRef = new WeakReference<H5Fragemet>(fragemet);
        }

        @Override
        public void handleMessage(Message msg) {
            H5Fragemet fragment = activityRef.get();
            if (fragment != null) {
                // Both what values expect msg.obj to be the converted page; loadDataAsync always
                // sends a new list, which may be empty.
                List<DetailBean.GetGameInfoResultBean> gameList = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    case 0:
                        // Refills the existing list when a list arrives and empties it otherwise.
                        if (gameList != null) {
                            if (fragment.gameInfos != null) {
                                fragment.gameInfos.clear();
                            }
                            fragment.gameInfos.addAll(gameList);
                        } else {
                            fragment.gameInfos.clear();
                        }
                        fragment.finishRefresh();
                        break;
                    // onRefresh uses this path. It clears and refills the existing list object
                    // rather than assigning the new one, so anything holding that object, such as
                    // adapter.gameInfos after onRefresh, sees the new page. A new list is made
                    // only when the field was null.
                    case 1:
                        if (gameList != null) {
                            if (fragment.gameInfos != null) {
                                fragment.gameInfos.clear();
                            } else {
                                fragment.gameInfos = new ArrayList<>();
                            }

                            fragment.gameInfos.addAll(gameList);
                        } else {
                            if (fragment.gameInfos != null) {
                                fragment.gameInfos.clear();
                            }
                        }
                        fragment.finishRefresh();
                        break;
                    default:
                        break;
                }

                // Runs for every message, including unknown what values, so the header and the
                // adapter are redrawn after each result.
                fragment.refreshHeader();
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment, so handleMessage runs on that thread.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * Header holder for recently played games, built in initViews; refreshHeader does nothing
     * until it exists.
     */
    private ManageHotHolder hotHolder;
    /**
     * The context given to onAttach, cast to Activity; it is passed to the adapter in initViews.
     */
    private Activity activity;
    /**
     * Raw user game log from the last load, converted into hotGames.
     */
    private List<H5GetUserGameBean.GetUserGameLogResultBean> userGameLogs = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * 结束刷新
     **/
    private void finishRefresh() {
        // The null check covers a result that arrives after onDestroyView has unbound the views.
        // Both the handler and the IOException path call this method.
        if (fragmentH5Lvp != null) {
            fragmentH5Lvp.stopLoadMore(); // 加载完毕、等待状态改为闲置状态
            fragmentH5Lvp.stopRefresh();  // 头部刷新完毕
            fragmentH5Lvp.setRefreshTime(AppHelper.getNowTime()); //更新时间
        }
    }

    /**
     * 刷新头部
     **/
    private void refreshHeader() {
        // Does nothing until the list view, the adapter and the header holder all exist, so a
        // result that arrives before createView or after unbinding only updates the data fields.
        if (adapter != null && fragmentH5Lvp != null && hotHolder != null) {
            // A header count of 1 means the hot-games header is not attached yet, so it is added
            // at most once. After a removal the count drops back and a later refresh can add it
            // again. Example: 3 recent games with a count of 1 add the header, giving 2; a later
            // refresh with no games removes it.
            if (fragmentH5Lvp.getHeaderViewsCount() == 1) {
                fragmentH5Lvp.addHeaderView(hotHolder.rootView);
            }

            hotHolder.setHotGames(hotGames);
            if (hotGames.size() == 0) {
                fragmentH5Lvp.removeHeaderView(hotHolder.rootView);
            }
            adapter.notifyDataSetChanged();
            // Reapplied after each change so the empty text shows whenever the adapter has no
            // rows.
            fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        }
    }

    /**
     * 从服务器加载数据
     */

    @Override
    public LoadingPager.LoadDataResult loadData() {

        // Order: banners, then the user game log (only with a session, whose id is in the path),
        // then game list page 1. Any IOException returns ERROR. The result comes from
        // checkResult(detail).
        session = DataSupport.findFirst(Session.class);
        // The three request objects are made anew on each call to loadData, replacing the ones
        // that loadDataAsync and the adapter use.
        gameListApi = new GameListRequest();
        userGameLogApi = new UserGameLogRequest();
        homeBannerApi = new AppBannerRequest();

        try {
            banners = homeBannerApi.load("13").getGetAPPBannerResult();

            //做数据加载
            if (session != null) {
                userGameLogs = userGameLogApi.loadFromNetwork(session.sessionId + "/4").getGetUserGameLogResult();
                // hotGames is cleared only inside this branch, so with no session any games from
                // an earlier load stay in the list.
                hotGames.clear();
                if (userGameLogs != null) {
                    for (int i = 0; i < userGameLogs.size(); i++) {
                        H5GetUserGameBean.GetUserGameLogResultBean userGameLogBean = userGameLogs.get(i);
                        SeekMoudleBean.HotGameResultBean seekBean = new SeekMoudleBean.HotGameResultBean();
                        seekBean.set_agio(userGameLogBean.get_agio());
                        seekBean.set_isbt(userGameLogBean.get_isbt());
                        seekBean.set_atype(userGameLogBean.get_atype());
                        seekBean.set_aword(userGameLogBean.get_aword());
                        seekBean.set_gameid(userGameLogBean.get_gameid());
                        seekBean.set_gametypename(userGameLogBean.get_gametypename());
                        seekBean.set_gicon(userGameLogBean.get_gicon());
                        seekBean.set_gsize(userGameLogBean.get_gsize());
                        seekBean.set_gname(userGameLogBean.get_gname());
                        seekBean.set_gurl(userGameLogBean.get_gurl());
                        seekBean.set_opentime(userGameLogBean.get_opentime());
                        seekBean.set_tag(userGameLogBean.get_tag());
                        seekBean.set_pack(userGameLogBean.get_pack());

                        // Entries whose _atype is 3 are not shown. A log of 4 games with one such
                        // entry gives 3 header items.
                        if (userGameLogBean.get_atype() != 3) {
                            hotGames.add(seekBean);
                        }
                    }
                }
            }

            // Page 1 of the list; the adapter starts asking from page 2.
            detail = gameListApi.load("2/1/1");
            gameList = detail.GetGameListResult;

            // When the response has no list, gameInfos keeps whatever it held before, possibly
            // null, and initViews passes that value to the adapter.
            if (gameList != null) {
                gameInfos = new ArrayList<>();

                for (int i = 0; i < gameList.size(); i++) {
                    DetailBean.GetGameListResultBean gameListItem = gameList.get(i);
                    DetailBean.GetGameInfoResultBean gameInfo = new DetailBean.GetGameInfoResultBean();

                    gameInfo._agio = gameListItem._agio;
                    gameInfo._isbt = gameListItem._isbt;
                    gameInfo._atype = gameListItem._atype;
                    gameInfo._aword = gameListItem._aword;
                    gameInfo._gameid = gameListItem._gameid;
                    gameInfo._gametypename = gameListItem._gametypename;
                    gameInfo._gicon = gameListItem._gicon;
                    gameInfo._gsize = gameListItem._gsize;
                    gameInfo._gname = gameListItem._gname;
                    gameInfo._gurl = gameListItem._gurl;
                    gameInfo._opentime = gameListItem._opentime;
                    gameInfo._pack = gameListItem._pack;
                    gameInfo._tag = gameListItem._tag;
                    if (gameInfo._atype != 3) {
                        gameInfos.add(gameInfo);
                    }
                }
            }


            return checkResult(detail);

        } catch (IOException e) {
            e.printStackTrace();
            // A failed request returns ERROR even if earlier requests in the try block have
            // already updated banners or hotGames.
            return LoadingPager.LoadDataResult.ERROR;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 创建成功视图对象
     */
    @Override
    public View createView() {


        // Inflated with the context from ContextUtils and no parent. ButterKnife must bind before
        // initViews, which uses the bound views.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_h5, null); //将布局文件转换成视图对象
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The image view starts hidden, and the scroll listener below only ever hides it.
        homeQq.setVisibility(View.GONE);


        hotHolder = new ManageHotHolder();
        hotHolder.setTitle("最近玩过");
        hotHolder.setTitleColor(Color.WHITE);
        hotHolder.setTitleBackground(R.drawable.wwgdyx);
        // The header is attached here only when hotGames already has items; otherwise
        // refreshHeader adds it after a later refresh.
        if (hotGames != null && hotGames.size() != 0) {
            fragmentH5Lvp.addHeaderView(hotHolder.rootView);
            hotHolder.setHotGames(hotGames);
        }
        // The adapter gets gameInfos as it is at this moment; UiHandler later refills that same
        // list object in place.
        adapter = new GameListAdapter(fragmentH5Lvp, gameInfos, activity);
        fragmentH5Lvp.setAdapter(adapter);
        fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        fragmentH5Lvp.setRefreshEnable(true);
        // Load-more on the list view is turned off, so further pages come only through the
        // adapter's own loading.
        fragmentH5Lvp.setLoadEnable(false);
        fragmentH5Lvp.setAutoLoadEnable(false);
        fragmentH5Lvp.setListViewPlusListener(this);
        fragmentH5Lvp.setOnScrollListener(this);

    }

    @Override
    public void onRefresh() {
        // Always reloads from page 1 and posts what 1 to the handler. The adapter's paging starts
        // again from page 1.
        adapter.pageIndex = 1;
        adapter.gameInfos = gameInfos;
        loadDataAsync(1);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 在子线程请求服务器返回数据
     */
    private void loadDataAsync(final int type) {


        // The work runs on TaskExecutor's thread. Results reach the UI only through handler, and
        // type comes back as the message's what.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A new UserGameLogRequest is made for each run. homeBannerApi and gameListApi are the
                // shared fields created in loadData, so loadData must have run before any refresh.
                final UserGameLogRequest userGameLogApiLocal = new UserGameLogRequest();
                try {
                    HomeBean apkbean = homeBannerApi.loadFromNetwork("13");
                    banners = apkbean.getGetAPPBannerResult();
                    // Here hotGames is cleared before the session check, so a refresh without a
                    // session empties the header list.
                    hotGames.clear();
                    // Reading the session again means a login or logout since the first load
                    // changes whether the log is requested.
                    session = DataSupport.findFirst(Session.class);

                    if (session != null) {
                        userGameLogs = userGameLogApiLocal.loadFromNetwork(session.sessionId + "/4").getGetUserGameLogResult();

                        if (userGameLogs != null) {
                            for (int i = 0; i < userGameLogs.size(); i++) {
                                H5GetUserGameBean.GetUserGameLogResultBean userGameLogBean = userGameLogs.get(i);
                                SeekMoudleBean.HotGameResultBean seekBean = new SeekMoudleBean.HotGameResultBean();
                                seekBean.set_agio(userGameLogBean.get_agio());
                                seekBean.set_isbt(userGameLogBean.get_isbt());
                                seekBean.set_atype(userGameLogBean.get_atype());
                                seekBean.set_aword(userGameLogBean.get_aword());
                                seekBean.set_gameid(userGameLogBean.get_gameid());
                                seekBean.set_gametypename(userGameLogBean.get_gametypename());
                                seekBean.set_gicon(userGameLogBean.get_gicon());
                                seekBean.set_gsize(userGameLogBean.get_gsize());
                                seekBean.set_gname(userGameLogBean.get_gname());
                                seekBean.set_gurl(userGameLogBean.get_gurl());
                                seekBean.set_opentime(userGameLogBean.get_opentime());
                                seekBean.set_tag(userGameLogBean.get_tag());
                                seekBean.set_pack(userGameLogBean.get_pack());
                                if (userGameLogBean.get_atype() != 3) {
                                    hotGames.add(seekBean);
                                }
                            }
                        }
                    }

                    // Page 1 goes into a local list rather than gameInfos, so the list the adapter
                    // shows changes only in UiHandler.
                    DetailBean moduleBeans = gameListApi.loadFromNetwork("2/1/1");
                    List<DetailBean.GetGameListResultBean> gameTypeResult = moduleBeans.GetGameListResult;
                    ArrayList<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();

                    if (gameTypeResult != null) {
                        for (int i = 0; i < gameTypeResult.size(); i++) {
                            DetailBean.GetGameListResultBean gameListItem = gameTypeResult.get(i);
                            DetailBean.GetGameInfoResultBean gameInfo = new DetailBean.GetGameInfoResultBean();

                            gameInfo._agio = gameListItem._agio;
                            gameInfo._isbt = gameListItem._isbt;
                            gameInfo._atype = gameListItem._atype;
                            gameInfo._aword = gameListItem._aword;
                            gameInfo._gameid = gameListItem._gameid;
                            gameInfo._gametypename = gameListItem._gametypename;
                            gameInfo._gicon = gameListItem._gicon;
                            gameInfo._gsize = gameListItem._gsize;
                            gameInfo._gname = gameListItem._gname;
                            gameInfo._gurl = gameListItem._gurl;
                            gameInfo._opentime = gameListItem._opentime;
                            gameInfo._pack = gameListItem._pack;
                            gameInfo._tag = gameListItem._tag;
                            if (gameInfo._atype != 3) {
                                data.add(gameInfo);
                            }
                        }
                    }

                    //通知主线程
                    Message message = handler.obtainMessage();
                    message.what = type;
                    message.obj = data;
                    // The data message is sent only when every request above finished without
                    // IOException.
                    handler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure no data message is sent. Only the refresh indicators are stopped,
                    // so the list keeps its old items.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                        }
                    });
                }


            }
        });

    }

    /**
     * Hides the image view when a touch scroll or fling starts. In the idle state a bound view
     * just breaks out. An unbound one falls through to the touch case, whose null check also
     * skips, so the idle state never changes anything.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (homeQq != null) {
                    break;
                }

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }

                break;
            //滚动做出了抛的动作, scrollState:2
            case OnScrollListener.SCROLL_STATE_FLING:

                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }


    /**
     * Opens a screen chosen by the first banner's _place value, or the online help screen when no
     * banners were loaded. A _place outside 0 to 5 does nothing.
     */
    @OnClick(R.id.home_qq)
    public void onClick(View view) {
        if (banners != null && !banners.isEmpty()) {
            HomeBean.GetAPPBannerResultBean result = banners.get(0);
            // Read fresh here, shadowing the field, so the login checks below use the session
            // stored at click time.
            Session session = DataSupport.findFirst(Session.class);
            switch (result.get_place()) {
                case 0:
                    intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                    // Every banner branch starts its intent through ContextUtils.getContext()
                    // instead of the fragment, and FLAG_ACTIVITY_NEW_TASK lets that work even when
                    // the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", result.get_gid());
                    ContextUtils.getContext().startActivity(intent);

                    break;
                case 1:
                    // A _gid of 0 opens WealTaskActivity without a login check and returns. Any
                    // other _gid needs a session, and without one the user is sent to
                    // LoginActivity.
                    if (result.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                        return;
                    }

                    if (session != null) {
                        intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                        intent.putExtra("_uid", session.sessionId);
                        intent.putExtra("id", result.get_gid());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtils.e(TAG, "用户id:" + session.sessionId + ",游戏id:" + result.get_gid());
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
                case 2:
                    intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    // Place 2 opens the banner's _bhref with ID 2 and no login check; place 5 uses
                    // ID 1 and requires a session.
                    intent.putExtra("ID", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", result.get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    // Same rules as place 1, but a non-zero _gid opens AppTaskDetailActivity.
                    if (result.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                        return;
                    }

                    if (session != null) {

                        intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                        intent.putExtra("_uid", session.sessionId);
                        intent.putExtra("id", result.get_gid());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }


                    break;
                case 4:
                    intent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 5:
                    if (session != null) {
                        intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", result.get_bhref());
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
            }
        } else {
            // Only this branch uses the fragment's own startActivity, and it sets no NEW_TASK
            // flag.
            intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why finishRefresh and refreshHeader check
        // them for null before use.
        ButterKnife.unbind(this);
    }
}
