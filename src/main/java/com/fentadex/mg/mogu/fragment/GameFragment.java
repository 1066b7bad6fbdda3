/*
 * Shows a scrolling game list under a picture-banner header and a sort selector, with a floating
 * banner icon that opens a page chosen by the first banner. loadData fetches the banner sets and
 * page 1 of the current sort into fields, then createView binds the layout and initViews builds
 * the headers and a LoadMoreAdapter over gameList. Sort choices from the header selector, the
 * pinned selector bar and the sort popup set sortType and call fetchData, which loads on
 * TaskExecutor and posts the filtered rows to FragmentHandler. The handler refills gameList on the
 * UI thread and then calls finishRefreshing and refreshViews. LoadMoreAdapter fetches later pages
 * through the shared pageIndex, and the lifecycle methods attach and detach the adapter's item
 * holders from DownloadManager.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.EventActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.adapter.GameListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.HomeModuleHolder;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.HomeSelectorHolder;
import com.fentadex.mg.mogu.holder.ItemGameHolder;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.api.GameListBySortRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.SortPopupWindow;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GameFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, ListViewPlus.RefreshListener {

    /**
     * Used as the log tag by onScroll, handleBannerClick and the lifecycle methods.
     */
    public static final String TAG = "HomeFragment";
    private static MainActivity mainActivity;

    /**
     * ButterKnife binds these in createView, before initViews adds the list headers, so the
     * selector fields here are the pinned bar that onScroll shows and hides, not the header
     * selector held by selectorHolder.
     */
    @Bind(R.id.item_home_selector_tv_query)
    RadioButton itemHomeSelectorTvQuery;
    @Bind(R.id.item_home_selector_tv_no_query)
    RadioButton itemHomeSelectorTvNoQuery;
    @Bind(R.id.item_home_selector_fl_query)
    LinearLayout itemHomeSelectorFlQuery;
    @Bind(R.id.item_home_selector_tv_newest)
    RadioButton itemHomeSelectorTvNewest;
    @Bind(R.id.item_home_selector_tv_hot)
    RadioButton itemHomeSelectorTvHot;
    @Bind(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @Bind(R.id.main_lv)
    ListViewPlus mainLv;
    @Bind(R.id.home_rl)
    RelativeLayout homeRl;
    @Bind(R.id.fragment_home_pb)
    AVLoadingIndicatorView fragmentHomePb;
    /**
     * Set as the list's empty view in initViews and again whenever refreshViews installs a new
     * adapter.
     */
    @Bind(R.id.fragment_home_iv)
    TextView fragmentLHomeIv;
    /**
     * Floating banner icon: its image comes from the first banner, onScrollStateChanged hides it
     * while the list moves, and a click runs handleBannerClick.
     */
    @Bind(R.id.home_qq)
    ImageView homeQq;

    /**
     * Both requests are created in loadData; fetchData and LoadMoreAdapter use them later without
     * a null check, so they rely on loadData having run first.
     */
    private AppBannerRequest homeApi;
    private GameListBySortRequest gameApi;
    private HomePictureHolder pictureHolder;
    private Intent intent;
    private LoadMoreAdapter adapter;
    /**
     * homeData, selectorData and banners hold the banner request results for keys "1", "10" and
     * "13"; loadData sets them and fetchData overwrites them from its worker thread.
     */
    private HomeBean homeData;
    private HomeBean selectorData;
    /**
     * Latest game-list response, written by loadData and by LoadMoreAdapter.loadData.
     */
    private DetailBean detailResult;
    private List<HomeBean.GetAPPBannerResultBean> banners;
    private HomeModuleHolder moduleHolder;
    /**
     * queryPopup drops from the pinned bar and dropdownPopup from the header selector; both are
     * given handler, whose cases 112 to 114 apply a sort choice.
     */
    private SortPopupWindow queryPopup;
    private HomeSelectorHolder selectorHolder;
    private SortPopupWindow dropdownPopup;
    private Activity activity;
    /**
     * Holds this fragment only weakly; background loads post their results here and the popups are
     * given it.
     */
    private FragmentHandler handler = new FragmentHandler(this);

    /**
     * gameList is the list the adapter is built over; FragmentHandler clears and refills it in
     * place, while loadData builds a fresh one before the views exist. gameListResults keeps the
     * raw rows of the latest response.
     */
    private List<DetailBean.GetGameInfoResultBean> gameList = new ArrayList<>();
    private List<DetailBean.GetGameListResultBean> gameListResults = new ArrayList<>();

    private int sortType = 0;// 1 newest, 4 hot, 0/2/3 chosen from the query popup
    /**
     * fetchData (a refresh or a new sort) resets this to 1, and LoadMoreAdapter raises it before
     * each page and lowers it again when a page comes back empty.
     */
    int pageIndex = 1;// current page for load more

    /**
     * Keeps the host activity for the screen width lookup, runOnUiThread and adapter construction;
     * the cast throws if the context is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Stores the type under "BUNDLE_KEY_TYPE" in the new fragment's arguments.
     */
    public static GameFragment newInstance(String type) {
        GameFragment fragment = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles clicks from the selector header inside the list, because initViews registers this
     * fragment as its click listener. Clicks that IoUtils.isFastClick flags are ignored. Newest
     * and hot reload only when they are not already the active sort, and selectTab then marks the
     * clicked tab in the header.
     */
    @Override
    public void onClick(View view) {
        if (!IoUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.item_home_selector_fl_query:
                    // Coming from newest (1) or hot (4), the query tab first falls back to sort 0
                    // and reloads instead of opening the popup; only when a query sort (0, 2 or 3)
                    // is already active does it open the popup.
                    if (sortType == 1 || sortType == 4) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 0;
                        fetchData(1);
                    } else {
                        // The screen width is passed to the popup along with the header's current
                        // query text.
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        // show the query type popup
                        dropdownPopup = new SortPopupWindow(handler, selectorHolder.getQueryText(), width);
                        if (dropdownPopup != null) {
                            if (!dropdownPopup.isShowing()) {
                                dropdownPopup.showAsDropDown(selectorHolder.view);
                            } else {
                                dropdownPopup.dismiss();
                            }
                        }
                    }

                    selectorHolder.selectTab(view);
                    break;
                case R.id.item_home_selector_tv_newest:
                    if (sortType != 1) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 1;
                        fetchData(1);
                    }
                    selectorHolder.selectTab(view);
                    break;
                case R.id.item_home_selector_tv_hot:
                    if (sortType != 4) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 4;
                        fetchData(1);
                    }
                    selectorHolder.selectTab(view);
                    break;
            }
        }
    }

    /**
     * ButterKnife click handler for the pinned selector bar and the floating icon. It returns
     * early while the progress indicator is visible, so no second sort or banner click starts
     * during a load, and also when the indicator is not bound. All three tabs are greyed first and
     * the chosen one is coloured inside its case.
     */
    @OnClick({R.id.item_home_selector_fl_query, R.id.item_home_selector_tv_hot, R.id.item_home_selector_tv_newest, R.id.home_qq})
    public void onViewClicked(View view) {
        if (!IoUtils.isFastClick()) {
            if (fragmentHomePb == null || fragmentHomePb.getVisibility() == View.VISIBLE) {
                return;
            }

            itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
            itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
            itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));

            switch (view.getId()) {
                case R.id.item_home_selector_fl_query:
                    // The query case shows the labelled query button and hides the plain one;
                    // newest and hot swap them back.
                    itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
                    itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                    itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                    if (sortType == 1 || sortType == 4) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 0;
                        fetchData(1);
                    } else {

                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        // show the query type popup
                        queryPopup = new SortPopupWindow(handler, itemHomeSelectorTvQuery.getText().toString().trim(), width);
                        if (queryPopup != null) {
                            if (!queryPopup.isShowing()) {
                                queryPopup.showAsDropDown(itemHomeSelectorLl);
                            } else {
                                queryPopup.dismiss();
                            }
                        }
                    }

                    break;
                case R.id.item_home_selector_tv_newest:
                    itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                    itemHomeSelectorTvQuery.setVisibility(View.GONE);
                    if (sortType != 1) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 1;
                        fetchData(1);
                    }
                    itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                    break;
                case R.id.item_home_selector_tv_hot:
                    itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                    itemHomeSelectorTvQuery.setVisibility(View.GONE);
                    if (sortType != 4) {
                        if (fragmentHomePb != null) {
                            fragmentHomePb.setVisibility(View.VISIBLE);
                            fragmentHomePb.show();
                        }
                        sortType = 4;
                        fetchData(1);
                    }
                    itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                    break;

                case R.id.home_qq:
                    handleBannerClick();
                    break;
            }
        }
    }

    /**
     * Stops the list's refresh and load-more indicators.
     */
    private void finishRefreshing() {
        // Runs after every handler message and on failed fetches, so neither the refresh nor the
        // load-more indicator stays open, and stamps the refresh time label with the current time.
        if (mainLv != null) {
            mainLv.stopRefresh();
            mainLv.stopLoadMore();
            mainLv.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Updates the list and headers with the loaded data.
     */
    private void refreshViews() {
        // This does nothing until initViews has created the adapter and the picture header.
        // moduleHolder is never created, so it is not waited for.
        if (adapter == null || mainLv == null || pictureHolder == null) {
            return;
        }

        // fetchData sets pageIndex to 1 before loading, so a normal reload only notifies the
        // existing adapter; when it is higher, as after LoadMoreAdapter has fetched a later page
        // without a fetchData since, a new LoadMoreAdapter over gameList is installed instead.
        if (pageIndex == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LoadMoreAdapter(mainLv, gameList, activity);
            mainLv.setAdapter(adapter);
            mainLv.setEmptyView(fragmentLHomeIv);
        }
        // The banner header is redrawn on every call from homeData as last written by loadData or
        // fetchData.
        pictureHolder.updateBanners(homeData);
        if (moduleHolder != null) {
            moduleHolder.updateBanners(selectorData);
        }
    }

    /**
     * Loads the three banner sets and page 1 of the current sort with blocking calls, and returns
     * the outcome to LoadingPager. A failed banner request is only printed, so the game list is
     * still tried. A null game response or an IOException gives ERROR; otherwise checkResult
     * decides from the response.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        homeApi = new AppBannerRequest();
        try {
            homeData = homeApi.load("1");
            selectorData = homeApi.load("10");
            banners = homeApi.load("13").getGetAPPBannerResult();
        } catch (IOException e) {
            e.printStackTrace();
        }

        gameApi = new GameListBySortRequest();

        LoadingPager.LoadDataResult result;
        try {
            // The path ends in page/sort: "1/1/1/4" is page 1 of the hot sort, and LoadMoreAdapter
            // asks for "1/1/2/4" for the next page.
            detailResult = gameApi.load("1/1/1/" + sortType);
            if (detailResult == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            gameListResults = detailResult.GetGameListBySortResult;
            if (gameListResults != null) {
                gameList = new ArrayList<>();
                for (int j = 0; j < gameListResults.size(); j++) {
                    DetailBean.GetGameListResultBean result1 = gameListResults.get(j);
                    DetailBean.GetGameInfoResultBean result2 = new DetailBean.GetGameInfoResultBean();
                    result2._agio = result1._agio;
                    result2._isbt = result1._isbt;
                    result2._atype = result1._atype;
                    result2._aword = result1._aword;
                    result2._gameid = result1._gameid;
                    result2._gametypename = result1._gametypename;
                    result2._gicon = result1._gicon;
                    result2._gsize = result1._gsize;
                    result2._gname = result1._gname;
                    result2._gurl = result1._gurl;
                    result2._opentime = result1._opentime;
                    result2._pack = result1._pack;
                    result2._tag = result1._tag;
                    // Rows whose _isbt is not 0 are left out of the list.
                    if (result2._isbt == 0) {
                        gameList.add(result2);
                    }
                }
            }
            result = checkResult(detailResult);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createView() {
        // Binding must happen before initViews, which uses the bound list view, icon and empty
        // view.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_game, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Pull-to-refresh uses mode 0, which fetchData sends to loadFromNetwork for the game list.
     */
    @Override
    public void onRefresh() {
        fetchData(0);
    }

    /**
     * The list view's load-more callback goes through fetchData(1), which resets pageIndex and
     * reloads page 1 of the current sort; pages after the first come from
     * LoadMoreAdapter.loadData.
     */
    @Override
    public void onLoadMore() {
        fetchData(1);
    }

    /**
     * Loads the game list and home data in the background.
     * mode 0 reloads from the network, mode 1 may use the cache; the result is posted to the handler with mode as what.
     */
    private void fetchData(final int mode) {
        // page 1 of the sort replaces the list, so the next load-more asks for page 2
        pageIndex = 1;
        // Runs on TaskExecutor; homeData, banners, selectorData and gameListResults are assigned
        // from this thread, while the new rows reach gameList only through the handler message.
        TaskExecutor.getInstance().execute(new Runnable() {
            private DetailBean detail;

            @Override
            public void run() {
                try {
                    if (mode == 0) {
                        detail = gameApi.loadFromNetwork("1/1/1/" + sortType);
                    } else {
                        detail = gameApi.load("1/1/1/" + sortType);
                    }
                    // The banner sets are always fetched from the network whatever the mode, and
                    // an IOException from any of them fails the whole refresh through the catch
                    // below, even when the game list loaded.
                    homeData = homeApi.loadFromNetwork("1");
                    HomeBean homeBanner = homeApi.loadFromNetwork("13");
                    banners = homeBanner.getGetAPPBannerResult();
                    selectorData = homeApi.loadFromNetwork("10");

                    if (detail != null) {
                        gameListResults = detail.GetGameListBySortResult;
                        List<DetailBean.GetGameInfoResultBean> list = new ArrayList<>();
                        if (gameListResults != null) {
                            for (int i = 0; i < gameListResults.size(); i++) {
                                DetailBean.GetGameListResultBean listResultBean = gameListResults.get(i);
                                DetailBean.GetGameInfoResultBean gameInfo = new DetailBean.GetGameInfoResultBean();
                                gameInfo._atype = listResultBean._atype;
                                gameInfo._fagio = listResultBean._isFirstAgio;
                                gameInfo._isbt = listResultBean._isbt;
                                gameInfo._agio = listResultBean._agio;
                                gameInfo._aword = listResultBean._aword;
                                gameInfo._gameid = listResultBean._gameid;
                                gameInfo._gametypename = listResultBean._gametypename;
                                gameInfo._gicon = listResultBean._gicon;
                                gameInfo._gsize = listResultBean._gsize;
                                gameInfo._gname = listResultBean._gname;
                                gameInfo._gurl = listResultBean._gurl;
                                gameInfo._opentime = listResultBean._opentime;
                                gameInfo._pack = listResultBean._pack;
                                gameInfo._tag = listResultBean._tag;
                                if (gameInfo._isbt == 0) {
                                    list.add(gameInfo);
                                }
                            }
                        }
                        // msg.what carries the mode, but FragmentHandler's cases 0 and 1 both
                        // replace the contents of gameList with this list.
                        Message msg = handler.obtainMessage();
                        msg.what = mode;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        // A null response leaves gameList unchanged; the main-thread runnable
                        // hides the indicator, shows a toast and closes the refresh indicators.
                        MyApplication.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (fragmentHomePb != null) {
                                    fragmentHomePb.setVisibility(View.GONE);
                                    fragmentHomePb.hide();
                                }
                                Toast.makeText(ContextUtils.getContext(), "\u65e0\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                                finishRefreshing();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failures are reported through MyApplication's main handler because the
                    // runnable touches views and shows a toast.
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentHomePb != null) {
                                fragmentHomePb.setVisibility(View.GONE);
                                fragmentHomePb.hide();
                            }
                            Toast.makeText(ContextUtils.getContext(), "\u5237\u65b0\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            finishRefreshing();
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the list once after binding, from what loadData stored: the two header views, then
     * the adapter, then the list callbacks. Headers are added before setAdapter, which older
     * ListView versions require. Pull-to-refresh is enabled while the list view's own load-more
     * and auto-load are switched off.
     */
    private void initViews() {

        // floating banner icon
        if (banners != null && !banners.isEmpty()) {
            ImageLoader.getInstance().displayImage(ContextUtils.getContext(), banners.get(0).get_smallpic(), homeQq, R.drawable.home_qq, 0);
        }

        // A transparent selector and a zero cache colour hint remove the default press highlight
        // and the scroll background tint.
        mainLv.setSelector(new ColorDrawable(0));
        mainLv.setFastScrollEnabled(false);
        mainLv.setVerticalScrollBarEnabled(false);
        mainLv.setCacheColorHint(0);
        // list headers: picture banner and sort selector
        pictureHolder = new HomePictureHolder();
        mainLv.addHeaderView(pictureHolder.view);
        selectorHolder = new HomeSelectorHolder();
        mainLv.addHeaderView(selectorHolder.view);
        // Clicks in the header selector arrive in onClick.
        selectorHolder.setClickListener(this);

        pictureHolder.updateBanners(homeData);
        selectorHolder.setupListeners(selectorData);

        adapter = new LoadMoreAdapter(mainLv, gameList, activity);
        mainLv.setAdapter(adapter);
        mainLv.setEmptyView(fragmentLHomeIv);

        mainLv.setRefreshEnable(true);
        mainLv.setLoadEnable(false);
        mainLv.setAutoLoadEnable(false);
        mainLv.setListViewPlusListener(this);
        mainLv.setOnScrollListener(this);
    }

    /**
     * Banner auto-play stops while the fragment is stopped and restarts in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pictureHolder != null) {
            pictureHolder.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pictureHolder != null) {
            pictureHolder.startAutoPlay();
        }
    }

    /**
     * GameListAdapter subclass whose loadData supplies the next page when the adapter asks for
     * one, using the fragment's shared pageIndex and sortType.
     */
    class LoadMoreAdapter extends GameListAdapter {

        public LoadMoreAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
            super(absListView, data, activity);
        }

        /**
         * Loads the next page of games.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            SystemClock.sleep(500);
            // Worked example: after a refresh pageIndex is 1, so this requests "1/1/2/" + sortType
            // after a 500 ms pause; an IOException puts pageIndex back to 1 and passes the error
            // on to the caller.
            pageIndex++;
            try {
                detailResult = gameApi.loadFromNetwork("1/1/" + pageIndex + "/" + sortType);
            } catch (IOException e) {
                pageIndex--;// restore the page index
                throw e;
            }
            // Only this page's rows are returned, in a list of their own; the adapter appends them to gameList.
            List<DetailBean.GetGameInfoResultBean> page = new ArrayList<>();
            // A null row list is taken as the end of the data: a toast is posted, pageIndex goes
            // back, and an empty page is returned.
            if (detailResult.GetGameListBySortResult != null) {
                gameListResults = detailResult.GetGameListBySortResult;
                for (int j = 0; j < gameListResults.size(); j++) {
                    DetailBean.GetGameListResultBean result1 = gameListResults.get(j);
                    DetailBean.GetGameInfoResultBean result2 = new DetailBean.GetGameInfoResultBean();
                    result2._agio = result1._agio;
                    result2._isbt = result1._isbt;
                    result2._fagio = result1._isFirstAgio;
                    result2._atype = result1._atype;
                    result2._aword = result1._aword;
                    result2._gameid = result1._gameid;
                    result2._gametypename = result1._gametypename;
                    result2._gicon = result1._gicon;
                    result2._gsize = result1._gsize;
                    result2._gname = result1._gname;
                    result2._gurl = result1._gurl;
                    result2._opentime = result1._opentime;
                    result2._pack = result1._pack;
                    result2._tag = result1._tag;
                    if (result2._isbt == 0) {
                        page.add(result2);
                    }
                }

            } else {
                // no more data
                // The toast is posted to the UI thread because this method runs on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    }
                });
                pageIndex--;// restore the page index
            }

            return page;
        }
    }

    /**
     * Opens the target of the first banner, chosen by its _place: 0 is game detail by gid; 1 and 3
     * open a task list when gid is 0, else a task detail with the session id, or login when no
     * Session row is stored; 2 and 5 open NewDeatialActivity with the banner's href and ID 2 or 1,
     * with 5 needing a session; 4 and 6 open their own activities. Any other _place does nothing.
     */
    private void handleBannerClick() {
        if (banners != null && !banners.isEmpty()) {
            HomeBean.GetAPPBannerResultBean bannerResultBean = banners.get(0);
            // LitePal's findFirst returns null when no Session row is stored, which the cases
            // below treat as not logged in.
            Session session = DataSupport.findFirst(Session.class);
            switch (bannerResultBean.get_place()) {
                case 0:
                    // Every banner target is started through ContextUtils.getContext() with
                    // FLAG_ACTIVITY_NEW_TASK added.
                    intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bannerResultBean.get_gid());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 1:
                    if (bannerResultBean.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    } else if (session != null) {
                        intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                        intent.putExtra("_uid", session.sessionId);
                        intent.putExtra("id", bannerResultBean.get_gid());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtils.e(TAG, "\u7528\u6237id:" + session.sessionId + ",\u6e38\u620fid:" + bannerResultBean.get_gid());
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
                case 2:
                    intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    intent.putExtra("ID", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bannerResultBean.get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    if (bannerResultBean.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    } else if (session != null) {
                        intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                        intent.putExtra("_uid", session.sessionId);
                        intent.putExtra("id", bannerResultBean.get_gid());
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
                        intent.putExtra("url", bannerResultBean.get_bhref());
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
                case 6:
                    intent = new Intent(ContextUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                    break;
            }
        } else {
            // no banner: open online help
            intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    // Applies loaded lists (what 0/1) and sort choices from the popup (what 112/113/114)
    static class FragmentHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        WeakReference<GameFragment> fragmentRef;

        FragmentHandler(GameFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message first hides the indicator, and after the switch finishRefreshing and
            // refreshViews run for every message; cases 112 to 114 show the indicator again when
            // they start a fetch.
            GameFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (fragment.fragmentHomePb != null) {
                    fragment.fragmentHomePb.setVisibility(View.GONE);
                    fragment.fragmentHomePb.hide();
                }
                switch (msg.what) {
                    case 0:
                        List<DetailBean.GetGameInfoResultBean> resultBeanList = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                        if (resultBeanList != null) {
                            // gameList is cleared and refilled in place rather than replaced, and
                            // a null list just empties it.
                            if (fragment.gameList != null) {
                                fragment.gameList.clear();
                            }
                            fragment.gameList.addAll(resultBeanList);

                        } else {
                            fragment.gameList.clear();
                        }
                        break;

                    case 1:
                        List<DetailBean.GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                        if (result != null) {
                            if (fragment.gameList != null) {
                                fragment.gameList.clear();
                            } else {
                                // A new list is created only when gameList is null.
                                fragment.gameList = new ArrayList<>();
                            }
                            fragment.gameList.addAll(result);

                        } else {
                            if (fragment.gameList != null) {
                                fragment.gameList.clear();
                            }
                        }
                        break;
                    case 112:
                        // Each sort case is skipped when its sort is already active: 112 selects
                        // sort 0, 113 sort 3 and 114 sort 2. The text in msg.obj labels both the
                        // header selector and the pinned bar.
                        if (fragment.sortType != 0) {
                            if (fragment.selectorHolder != null) {
                                fragment.selectorHolder.setQueryText((String) msg.obj);
                                fragment.itemHomeSelectorTvQuery.setText((String) msg.obj);

                            }
                            fragment.sortType = 0;
                            if (fragment.fragmentHomePb != null) {
                                fragment.fragmentHomePb.setVisibility(View.VISIBLE);
                                fragment.fragmentHomePb.show();
                            }
                            fragment.fetchData(1);
                        }
                        break;
                    case 113:
                        if (fragment.sortType != 3) {
                            if (fragment.fragmentHomePb != null) {
                                fragment.fragmentHomePb.setVisibility(View.VISIBLE);
                                fragment.fragmentHomePb.show();
                            }
                            if (fragment.selectorHolder != null) {
                                fragment.selectorHolder.setQueryText((String) msg.obj);
                                fragment.itemHomeSelectorTvQuery.setText((String) msg.obj);
                            }
                            fragment.sortType = 3;
                            fragment.fetchData(1);
                        }

                        break;
                    case 114:
                        if (fragment.sortType != 2) {
                            if (fragment.fragmentHomePb != null) {
                                fragment.fragmentHomePb.setVisibility(View.VISIBLE);
                                fragment.fragmentHomePb.show();
                            }
                            if (fragment.selectorHolder != null) {
                                fragment.selectorHolder.setQueryText((String) msg.obj);
                                fragment.itemHomeSelectorTvQuery.setText((String) msg.obj);
                            }
                            fragment.sortType = 2;
                            fragment.fetchData(1);
                        }
                        break;
                }
                fragment.finishRefreshing();
                fragment.refreshViews();
            }
        }
    }

    /**
     * The floating icon hides during touch scrolling and flinging and reappears when the list
     * comes to rest.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (homeQq != null) {
                    homeQq.setVisibility(View.VISIBLE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Keeps the selector state visible: at first visible position 3 or more the pinned bar is
     * shown and coloured for the current sort, below that it is hidden and the header selector's
     * matching tab is selected instead. Sort 1 marks newest, 4 marks hot, and any other value the
     * query button. This runs on every scroll callback and logs the position each time.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e(TAG, "\u5f53\u524d\u5934\u90e8\u4e3a\uff1a" + firstVisibleItem);

        itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        if (firstVisibleItem >= 3) {
            // headers scrolled away: show the pinned selector bar
            if (sortType == 1) {
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                // With newest or hot active, the query button's label is reset to a fixed text,
                // replacing any label set from the popup.
                itemHomeSelectorTvQuery.setText("\u7efc\u5408\u67e5\u8be2");
            } else if (sortType == 4) {
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("\u7efc\u5408\u67e5\u8be2");
            } else {
                itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
            }
            itemHomeSelectorLl.setVisibility(View.VISIBLE);
        } else {
            itemHomeSelectorLl.setVisibility(View.GONE);
            if (selectorHolder != null) {
                if (sortType == 1) {
                    selectorHolder.selectTab(selectorHolder.itemHomeSelectorTvNewest);
                } else if (sortType == 4) {
                    selectorHolder.selectTab(selectorHolder.itemHomeSelectorTvHot);
                } else {
                    selectorHolder.selectTab(selectorHolder.itemHomeSelectorTvQuery);
                }
            }
        }
    }

    /**
     * Hiding and showing a fragment through a transaction does not call onPause or onResume, so
     * this mirrors them: hiding detaches item holders from DownloadManager and stops banner
     * auto-play, showing restarts auto-play and re-attaches the holders with their state
     * refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            LogUtils.debug(TAG, "onHiddenChanged oPause");
            if (adapter != null) {
                for (ItemGameHolder holder : adapter.holders) {
                    DownloadManager.getInstance().removeListener(holder);
                }
            }
            if (pictureHolder != null) {
                pictureHolder.stopAutoPlay();
            }
        } else {
            LogUtils.debug(TAG, "onHiddenChanged onResume");
            if (pictureHolder != null) {
                pictureHolder.startAutoPlay();
            }
            if (adapter != null) {
                for (ItemGameHolder holder : adapter.holders) {
                    DownloadManager.getInstance().addListener(holder);
                    DownLoadInfo downloadInfo = DownloadManager.getInstance().prepareDownload(holder.data);
                    // The file checked is the package name plus ".apk" in the cache "apk"
                    // directory, and its length is compared with the long saved in shared
                    // preferences under the game's _pack key; holders in state 1 or 3 keep their
                    // state.
                    String cacheDir = ImageFileUtil.getCachePath("apk");
                    File file = new File(cacheDir, downloadInfo.packageName + ".apk");
                    // a partly downloaded apk that is not in progress is shown as paused
                    if (file.exists() && file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), holder.data._pack)) {
                        if (downloadInfo.curState != 1 && downloadInfo.curState != 3) {
                            downloadInfo.curState = 2;
                            downloadInfo.progress = file.length();
                        }
                    }
                    // Every holder is notified whether or not its state changed, so each view
                    // matches the current download info.
                    DownloadManager.getInstance().notifyDownloadChanged(downloadInfo);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Repeats the holder re-attachment and partial-apk check from onHiddenChanged before calling
     * super.onResume.
     */
    @Override
    public void onResume() {
        LogUtils.debug(TAG, "start onResume");
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo downloadInfo = DownloadManager.getInstance().prepareDownload(holder.data);
                String cacheDir = ImageFileUtil.getCachePath("apk");
                File file = new File(cacheDir, downloadInfo.packageName + ".apk");
                if (file.exists() && file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), holder.data._pack)) {
                    if (downloadInfo.curState != 1 && downloadInfo.curState != 3) {
                        downloadInfo.curState = 2;
                        downloadInfo.progress = file.length();
                    }
                }
                DownloadManager.getInstance().notifyDownloadChanged(downloadInfo);
                // Called once per holder, each time with all GetGameInfoResultBean rows LitePal
                // has stored.
                DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    /**
     * Holders stop listening to DownloadManager while paused; onResume adds them back.
     */
    @Override
    public void onPause() {
        LogUtils.debug(TAG, "start oPause");
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }
}
