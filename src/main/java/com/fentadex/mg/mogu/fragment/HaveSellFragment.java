/*
 * Shows the logged-in user's sold-order log as a pull-to-refresh list. loadData fetches page 1 (20
 * rows) for the first stored Session and keeps it in orders, and createView binds the layout and
 * wraps orders in HaveSellAdapter. A refresh, or the page becoming visible while a session exists,
 * runs requestOrders on TaskExecutor, which posts the fresh rows to HaveSellHandler. The handler
 * refills orders, stops the refresh and rebuilds the adapter. The initial load, the refresh task
 * and the adapter's page loads all share session, sellApi and orders.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.LoadMoreListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.UserLogListRequest;
import com.fentadex.mg.mogu.holder.ItemHaveCollectHodler;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HaveSellFragment extends BaseFragment implements ListViewPlus.RefreshListener {

    public static String TAG = "HaveSellFragment";
    /**
     * Read from the arguments in onAttach, so the fragment has to be created through newInstance;
     * without arguments getArguments() returns null there.
     */
    private String type;
    /**
     * Backing list for the adapter: loadData replaces it with the response's own list, while the
     * handler clears and refills it in place.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> orders = new ArrayList<>();
    /**
     * Recreated by loadData and by each refresh task; the adapter's page loads reuse whichever
     * instance was set last.
     */
    private UserLogListRequest sellApi;
    private Activity activity;
    /**
     * First Session row from LitePal, re-read in loadData and setUserVisibleHint; its sessionId
     * starts every request path.
     */
    private Session session;

    @Bind(R.id.f_have_sell_lvp)
    ListViewPlus fHaveSellLvp;
    @Bind(R.id.f_have_sell_tv_empty)
    TextView fHaveSellTvEmpty;
    @Bind(R.id.loading)
    RelativeLayout loading;
    @Bind(R.id.indicator)
    AVLoadingIndicatorView indicator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.type = getArguments().getString("BUNDLE_KEY_TYPE");
    }

    public static HaveSellFragment newInstance(String type) {
        HaveSellFragment fragment = new HaveSellFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // With no stored session the load counts as a success with the list left empty, so the
        // list shows its empty view rather than an error page.
        session = DataSupport.findFirst(Session.class);
        sellApi = new UserLogListRequest();
        if (session == null) {
            return LoadingPager.LoadDataResult.SUCCESS;
        }
        try {
            // Path is sessionId, 0, page number and page size, so for a session id S the first
            // page is "S/0/1/20"; the adapter builds the same form for later pages.
            SellAccountBean response = sellApi.loadFromNetwork(session.sessionId + "/0/1/20");
            if (response == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            // checkResult, inherited from BaseFragment, turns the response bean into the page's
            // load result.
            orders = response.GetUserLogListResult;
            return checkResult(response);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_have_sell, null);
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    private void initListView() {
        // Wraps orders as loadData left it, so the first screen shows the first page without
        // another request.
        adapter = new HaveSellAdapter(fHaveSellLvp, orders, activity);
        fHaveSellLvp.setAdapter(adapter);
        fHaveSellLvp.setEmptyView(fHaveSellTvEmpty);
        // Only pull-to-refresh is switched on; footer loading and auto-loading stay off.
        fHaveSellLvp.setRefreshEnable(true);
        fHaveSellLvp.setLoadEnable(false);
        fHaveSellLvp.setAutoLoadEnable(false);
        fHaveSellLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        // A what of 0 makes the handler replace the whole list with the fresh first page.
        requestOrders(0);
    }

    @Override
    public void onLoadMore() {
    }

    // Loads the first page in the background and hands the result to the handler as message "count"
    private void requestOrders(final int count) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sellApi = new UserLogListRequest();
                    SellAccountBean info = sellApi.loadFromNetwork(session.sessionId + "/0/1/20");
                    if (info != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> commentData = info.GetUserLogListResult;
                        Message msg = new Message();
                        // count becomes msg.what: the handler refills the list for 0 and only ends
                        // the refresh for 1.
                        msg.what = count;
                        msg.obj = commentData;
                        LogUtils.e(TAG, "zhixxxxx111111");
                        // The list is handed over through the handler instead of being applied to
                        // orders inside the task.
                        handler.sendMessage(msg);
                    } else {
                        // A null response sends no message, so the handler never runs. The refresh
                        // stops and the loading overlay is hidden.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishRefresh();
                            }
                        });
                        LogUtils.e(TAG, "z2222222222222222");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Same on network failure: the refresh indicator and loading overlay are
                    // stopped, on the UI thread.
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

    private HaveSellAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        // Re-reading the session on each visibility change lets a login made elsewhere take effect
        // the next time the page is shown.
        session = DataSupport.findFirst(Session.class);
        if (isVisibleToUser && session != null) {
            // loading stays null until createView binds the views, so a hint delivered earlier
            // only starts the request, without the overlay.
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
                indicator.show();
            }
            requestOrders(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    class HaveSellAdapter extends LoadMoreListAdapter<SellAccountBean.GetUserGameOrderListResultBean> {

        /**
         * Last page loaded; page 1 comes from loadData or a refresh, so the first page load here
         * asks for page 2, i.e. "S/0/2/20".
         */
        int page = 1;

        public HaveSellAdapter(AbsListView view, List<SellAccountBean.GetUserGameOrderListResultBean> data, Activity activity) {
            super(view, data, activity);
        }

        @Override
        protected BaseHolder createHolder(int position) {
            return new ItemHaveCollectHodler(0);
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> loadData() throws Exception {
            SystemClock.sleep(500);
            // The page is advanced before the request. On a null result or a failed request it is
            // stepped back, so the next attempt asks for the same page again (1 → 2 → back to 1).
            page++;
            SellAccountBean response;
            try {
                response = sellApi.loadFromNetwork(session.sessionId + "/0/" + page + "/20");
            } catch (IOException e) {
                --page;
                throw e;
            }
            List<SellAccountBean.GetUserGameOrderListResultBean> result = response.GetUserLogListResult;
            // An empty page still returns an empty list rather than null, after a toast saying
            // there is no more data; the toast is posted to the UI thread and skipped once the
            // fragment has no activity.
            if (result == null) {
                result = new ArrayList<>();
                if (HaveSellFragment.this.getActivity() != null) {
                    HaveSellFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                --page;
            }
            return result;
        }

        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClicked(parent, view, position, id);
        }

        @Override
        public boolean hasLoadMore() {
            // More pages are offered only while the list is a non-empty multiple of the page size:
            // 20 or 40 rows give true, 35 gives false, 0 gives false.
            return data != null && data.size() != 0 && data.size() % 20 == 0;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage touches views, so the fragment has to be built on the main thread.
     */
    private HaveSellHandler handler = new HaveSellHandler(this);

    static class HaveSellHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the fragment alive; a message
         * arriving after it is collected does nothing.
         */
        WeakReference<HaveSellFragment> fragmentRef;

        HaveSellHandler(HaveSellFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HaveSellFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The overlay is hidden for every message, whatever its what value.
                if (fragment.loading != null) {
                    fragment.loading.setVisibility(View.GONE);
                    fragment.indicator.hide();
                }
                switch (msg.what) {
                    case 0:
                        @SuppressWarnings("unchecked")
                        List<SellAccountBean.GetUserGameOrderListResultBean> commentData = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                        // orders is cleared and refilled, not replaced, so the list object the
                        // adapter holds keeps its identity; a null result just empties it.
                        if (commentData != null) {
                            if (fragment.orders != null)
                                fragment.orders.clear();
                            else
                                fragment.orders = new ArrayList<>();
                            fragment.orders.addAll(commentData);
                        } else {
                            if (fragment.orders != null)
                                fragment.orders.clear();
                            else
                                fragment.orders = new ArrayList<>();
                        }
                        fragment.finishRefresh();
                        break;
                    case 1:
                        fragment.finishRefresh();
                        break;
                }
                // Runs for every message, including what values other than 0 and 1.
                fragment.setupAdapter();
            }
        }
    }

    // Rebuilds the adapter over the current order list
    private void setupAdapter() {
        // Does nothing before createView has made the first adapter, or while fHaveSellLvp is not
        // bound.
        if (adapter != null) {
            if (fHaveSellLvp != null) {
                adapter = new HaveSellAdapter(fHaveSellLvp, orders, activity);
                fHaveSellLvp.setAdapter(adapter);
            }
        }
    }

    /**
     * Each step checks its view first, so this can run before createView; the time shown under the
     * list is set to AppHelper.getNowTime().
     */
    private void finishRefresh() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
            indicator.hide();
        }
        if (fHaveSellLvp != null) {
            fHaveSellLvp.stopRefresh();
            fHaveSellLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }
}
