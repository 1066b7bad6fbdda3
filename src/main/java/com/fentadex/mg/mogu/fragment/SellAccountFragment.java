/*
 * Shows the signed-in user's game sell orders, filtered by an order status and an optional game.
 * The first page comes from loadData with the fixed path "1/0/1/20". Later reloads go through
 * loadOrders, which fetches on a TaskExecutor thread and posts the list to SellAccountHandler; the
 * handler refills the shared orders list, stops the refresh indicator and rebuilds the adapter.
 * Status choices also arrive at that handler as messages 112–114, and OrderAdapter fetches further
 * pages with the same status and game segments. Every click first checks for a stored Session and
 * opens login when there is none.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AddGameActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.TransactionDynamicsActivity;
import com.fentadex.mg.mogu.adapter.SellAccountAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.UserGameOrderListRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.SellAccountPopup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SellAccountFragment extends BaseFragment implements ListViewPlus.RefreshListener {
    @Bind(R.id.f_sell_account_clear)
    ImageView fSellAccountClear;
    @Bind(R.id.f_sell_account_game)
    TextView fSellAccountGame;
    @Bind(R.id.f_sell_account_fl_game)
    LinearLayout fSellAccountFlGame;
    @Bind(R.id.f_sell_account_tv_news)
    TextView fSellAccountTvNews;
    @Bind(R.id.f_sell_account_fl_news)
    FrameLayout fSellAccountFlNews;
    @Bind(R.id.f_sell_account_fl_succeed_deal)
    FrameLayout fSellAccountFlSucceedDeal;
    @Bind(R.id.f_sell_account_lvp)
    ListViewPlus fSellAccountLvp;
    @Bind(R.id.f_sell_account_tv_empty)
    TextView fSellAccountTvEmpty;
    /**
     * Request code for AddGameActivity; onActivityResult only acts on this code.
     */
    private static final int REQUEST_SELECT_GAME = 1;
    private String accountType;
    private SellAccountPopup newsPopup;
    private Activity activity;
    /**
     * Shared request object: loadData and loadOrders replace it, and OrderAdapter.fetchNextPage
     * reuses whichever instance was set last.
     */
    private UserGameOrderListRequest api;
    private OrderAdapter adapter;
    private Session session;
    /**
     * First path segment of every order request; messages 112, 113 and 114 set it to 1, 2 and 3.
     */
    int orderStatus = 1;
    /**
     * Second path segment; "0" means no game filter and is restored by the clear icon.
     */
    String gameId = "0";
    /**
     * Backing list for the adapter; loadData swaps in the response's list, which can be null, and
     * the handler recreates it when it is.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> orders = new ArrayList<>();
    /**
     * The handler holds the fragment only weakly, so queued messages do not keep it alive.
     */
    private SellAccountHandler handler = new SellAccountHandler(this);

    /**
     * Called after every handler message; a fresh OrderAdapter also restarts its page counter at
     * 1. The null check covers messages that arrive after the views were unbound.
     */
    private void setupAdapter() {
        if (fSellAccountLvp != null) {
            adapter = new OrderAdapter(fSellAccountLvp, orders, activity);
            fSellAccountLvp.setAdapter(adapter);
        }
    }

    private void finishRefresh() {
        if (fSellAccountLvp != null) {
            fSellAccountLvp.stopRefresh();
            fSellAccountLvp.stopLoadMore();
            fSellAccountLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // Expects arguments set through newInstance; a fragment built any other way has no Bundle
        // here.
        accountType = getArguments().getString("BUNDLE_KEY_TYPE");
    }

    public static SellAccountFragment newInstance(String type) {
        SellAccountFragment sellAccountFragment = new SellAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        sellAccountFragment.setArguments(bundle);
        return sellAccountFragment;
    }


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The path is status/gameId/page/pageSize, so "1/0/1/20" asks for page 1 of status 1, all
        // games, 20 rows. A null bean or an IOException both give ERROR.
        api = new UserGameOrderListRequest();
        try {
            SellAccountBean accountBean = api.loadFromNetwork("1/0/1/20");
            if (accountBean == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            orders = accountBean.GetUserGameOrderListResult;
            return checkResult(accountBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_sell_account, null);
        ButterKnife.bind(this, view);
        // Views must be bound before initListView touches them.
        initListView();
        return view;
    }

    private void initListView() {
        adapter = new OrderAdapter(fSellAccountLvp, orders, activity);
        fSellAccountLvp.setAdapter(adapter);
        fSellAccountLvp.setEmptyView(fSellAccountTvEmpty);
        // Pull-to-refresh is on but the list's own load-more is off; paging is left to
        // OrderAdapter.
        fSellAccountLvp.setRefreshEnable(true);
        fSellAccountLvp.setLoadEnable(false);
        fSellAccountLvp.setAutoLoadEnable(false);
        fSellAccountLvp.setListViewPlusListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why later callbacks check them for
        // null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.f_sell_account_clear, R.id.f_sell_account_fl_game, R.id.f_sell_account_fl_news, R.id.f_sell_account_fl_succeed_deal})
    public void onViewClicked(View view) {
        // The session is looked up again on each click, so signing in or out elsewhere takes
        // effect at once.
        session = DataSupport.findFirst(Session.class);
        if (session == null) {    //没有登录
            startActivity(new Intent(ContextUtils.getContext(), LoginActivity.class));
        } else {      //已经登录
            switch (view.getId()) {
                case R.id.f_sell_account_clear:
                    // The clear icon works as a reset while shown: gameId goes back to "0" and the
                    // list reloads. While hidden it opens game selection, like the game row.
                    if (fSellAccountClear.isShown()) {
                        fSellAccountGame.setText("选择游戏");
                        fSellAccountGame.setTextColor(Color.parseColor("#000000"));
                        fSellAccountClear.setVisibility(View.INVISIBLE);
                        gameId = "0";
                        loadOrders(0);
                    } else {
                        startActivityForResult(new Intent(ContextUtils.getContext(), AddGameActivity.class), REQUEST_SELECT_GAME);
                    }
                    break;
                case R.id.f_sell_account_fl_game:
                    startActivityForResult(new Intent(ContextUtils.getContext(), AddGameActivity.class), REQUEST_SELECT_GAME);
                    break;
                case R.id.f_sell_account_fl_news:
                    // The popup receives the handler and the current label so a choice can come
                    // back as a status message.
                    newsPopup = new SellAccountPopup(activity, handler, fSellAccountTvNews.getText().toString().trim());
                    if (newsPopup != null) {
                        if (!newsPopup.isShowing()) {
                            newsPopup.showAsDropDown(fSellAccountFlNews);
                            Drawable drawable = getResources().getDrawable(R.drawable.fabdic);
                            // setCompoundDrawables draws nothing sensible without bounds, so
                            // bounds are set from the drawable's own size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            fSellAccountTvNews.setCompoundDrawablePadding(ContextUtils.dpToPx(5));
                            fSellAccountTvNews.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            newsPopup.dismiss();
                        }
                    }
                    // When the popup closes, the listener swaps the other arrow icon back in.
                    newsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Drawable drawable = getResources().getDrawable(R.drawable.fabic);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            fSellAccountTvNews.setCompoundDrawablePadding(ContextUtils.dpToPx(5));
                            fSellAccountTvNews.setCompoundDrawables(null, null, drawable, null);
                            newsPopup.dismiss();
                        }
                    });
                    break;
                case R.id.f_sell_account_fl_succeed_deal:
                    startActivity(new Intent(ContextUtils.getContext(), TransactionDynamicsActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections leave the filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_GAME:  //游戏
                    String name = data.getStringExtra("name");
                    if (fSellAccountGame != null && !TextUtils.isEmpty(name)) {
                        fSellAccountGame.setText(name);
                        fSellAccountGame.setTextColor(Color.parseColor("#ff5400"));
                    }
                    // The int extra becomes the path segment, e.g. 37 gives "37"; a missing extra
                    // gives "0", the same as no filter.
                    gameId = "" + data.getIntExtra("gameId", 0);
                    loadOrders(0);
                    fSellAccountClear.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current filters.
        loadOrders(0);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        session = DataSupport.findFirst(Session.class);
        // Reloads only when the page becomes visible and a session exists.
        if (isVisibleToUser && session != null) {
            loadOrders(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    static class SellAccountHandler extends Handler {
        WeakReference<SellAccountFragment> fragmentRef;

        SellAccountHandler(SellAccountFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SellAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // what 0 carries a fresh list; a null list empties the orders.
                switch (msg.what) {
                    case 0:
                        List<SellAccountBean.GetUserGameOrderListResultBean> newList = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                        if (newList != null) {
                            if (fragment.orders != null) {
                                // The list is refilled in place rather than replaced, so the
                                // reference held by the adapter keeps matching.
                                fragment.orders.clear();
                            } else {
                                fragment.orders = new ArrayList<>();
                            }
                            fragment.orders.addAll(newList);
                        } else {
                            if (fragment.orders != null) {
                                fragment.orders.clear();
                            } else {
                                fragment.orders = new ArrayList<>();
                            }
                        }
                        fragment.finishRefresh();
                        break;
                    case 1:
                        // what 1 only stops the refresh indicator.
                        fragment.finishRefresh();
                        break;
                    // order status filters chosen in the news popup
                    case 112:
                        fragment.fSellAccountTvNews.setText((String) msg.obj);
                        fragment.orderStatus = 1;
                        fragment.loadOrders(0);
                        break;
                    case 113:
                        fragment.orderStatus = 2;
                        fragment.fSellAccountTvNews.setText((String) msg.obj);
                        fragment.loadOrders(0);
                        break;
                    case 114:
                        fragment.orderStatus = 3;
                        fragment.fSellAccountTvNews.setText((String) msg.obj);
                        fragment.loadOrders(0);
                        break;
                    default:
                        break;
                }
                // Runs for every message, including unknown codes, rebuilding the adapter over the
                // current orders.
                fragment.setupAdapter();
            }
        }
    }

    /**
     * what becomes the message code the handler switches on. With orderStatus 2 and gameId "37"
     * the request path is "2/37/1/20". A null bean posts nothing; an IOException only stops the
     * refresh on the UI thread and leaves the list as it was.
     */
    private void loadOrders(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api = new UserGameOrderListRequest();
                    SellAccountBean accountBean = api.loadFromNetwork(orderStatus + "/" + gameId + "/1/20");
                    if (accountBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> newList = accountBean.GetUserGameOrderListResult;
                        Message message = new Message();
                        message.what = what;
                        message.obj = newList;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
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
     * Pages beyond the first; page counts the last page fetched, starting at 1 because the first
     * page is loaded elsewhere.
     */
    class OrderAdapter extends SellAccountAdapter {
        int page = 1;

        public OrderAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> list, Activity activity) {
            super(absListView, list, activity);
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> fetchNextPage() throws Exception {
            // Runs the request inline and shows its toast through runOnUiThread, so it is not
            // expected to run on the main thread.
            SystemClock.sleep(500);
            // The page is advanced before the request, so from page 1 it asks for
            // "status/gameId/2/20".
            page++;
            SellAccountBean _bean = api.loadFromNetwork(orderStatus + "/" + gameId + "/" + page + "/20");
            List<SellAccountBean.GetUserGameOrderListResultBean> newList = _bean.GetUserGameOrderListResult;
            if (newList == null) {
                newList = new ArrayList<>();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // When no rows come back, the counter is rolled back so the next attempt asks for
                // the same page again.
                page--;
            }
            return newList;
        }

        @Override
        public boolean hasLoadMore() {
            // More pages are assumed only when the list is non-empty and holds a whole number of
            // 20-row pages: 40 rows gives true, 35 rows gives false.
            return dataList != null && dataList.size() != 0 && dataList.size() % 20 == 0;
        }
    }
}
