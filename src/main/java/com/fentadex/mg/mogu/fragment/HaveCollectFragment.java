/*
 * Shows the signed-in user's collected orders in a pull-to-refresh list and lets the user cancel a
 * collection row by row. Fetching starts in setUserVisibleHint, which reads the Session from
 * LitePal and, when the page becomes visible with a session, runs loadOrders on a TaskExecutor
 * thread. The result comes back as a Message to UiHandler, which refills orders and rebuilds
 * CollectAdapter. loadData answers the LoadingPager and only hits the network after
 * setUserVisibleHint has stored a session and a visible flag. CollectAdapter fetches later pages
 * itself, and its row action runs CancelCollectTask, which edits the shared orders list on the UI
 * thread.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.SaleDetailActivity;
import com.fentadex.mg.mogu.adapter.LoadMoreListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.RawStringRequest;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 已收藏
 *
 */

public class HaveCollectFragment extends BaseFragment implements  ListViewPlus.RefreshListener {
    /**
     * Key under which newInstance stores the type string and onAttach reads it back.
     */
    private static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    public static String TAG = "HaveCollectFragment";

    @Bind(R.id.f_have_collect_lvp)
    ListViewPlus fHaveCollectLvp;
    @Bind(R.id.f_have_collect_tv_empty)
    TextView fHaveCollectTvEmpty;
    
    /**
     * Rows shared by the adapter, UiHandler and CancelCollectTask; it starts empty, but loadData
     * may replace it with the response's list, which can be null.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> orders = new ArrayList<>();
    private CollectAdapter adapter;
    private String type;
    private Session session;
    /**
     * Built with the fragment, so handleMessage runs on the Looper of the thread that constructed
     * it; loadOrders posts to it from a TaskExecutor thread.
     */
    private UiHandler handler = new UiHandler(this);
    private Activity activity;
    /**
     * Last request object made by loadData or loadOrders; CollectAdapter.loadData reuses it for
     * later pages, so paging needs one of those to have run first.
     */
    private UserLogListRequest orderApi;
    @Bind(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @Bind(R.id.loading)
    RelativeLayout loading;
    /**
     * Copied from setUserVisibleHint; loadData makes no request unless it is true.
     */
    private boolean visibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        Bundle bundle = getArguments();
        type = bundle.getString(BUNDLE_KEY_TYPE);
    }

    /**
     * Type goes into the arguments bundle so it is kept when the fragment is re-created and can be
     * read in onAttach.
     */
    public static HaveCollectFragment newInstance(String type) {
        HaveCollectFragment chosenAccountFragment = new HaveCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TYPE, type);
        chosenAccountFragment.setArguments(bundle);
        return chosenAccountFragment;
    }


    @Override
    public LoadingPager.LoadDataResult loadData() {

        LoadingPager.LoadDataResult loadDataResult;
        if (visibleToUser && session != null) {
            orderApi = new UserLogListRequest();
            try {
                SellAccountBean sellAccountBean = orderApi.loadFromNetwork(session.sessionId + "/2/1/" + 20);//已收藏
                if (sellAccountBean != null) {
                    orders = sellAccountBean.GetUserLogListResult;
                }
                loadDataResult = checkResult(sellAccountBean);
            } catch (IOException e) {
                e.printStackTrace();
                loadDataResult = LoadingPager.LoadDataResult.ERROR;
            }
        } else {
            loadDataResult = LoadingPager.LoadDataResult.SUCCESS;
        }
        return loadDataResult;
    }

    @Override
    public View createView() {

        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_have_collect, null);
        ButterKnife.bind(this, view);

        initListView();

        return view;
    }

    private void initListView() {
        // Hands the current orders list to the adapter; UiHandler later replaces this adapter
        // rather than updating it.
        adapter = new CollectAdapter(fHaveCollectLvp, orders, activity);
        fHaveCollectLvp.setAdapter(adapter);
        //空复用
        fHaveCollectLvp.setEmptyView(fHaveCollectTvEmpty);
        //允许刷新
        fHaveCollectLvp.setRefreshEnable(true);
        //不允许显示加载更多
        fHaveCollectLvp.setLoadEnable(false);
        //不自动加载更多
        fHaveCollectLvp.setAutoLoadEnable(false);
        // Pull-to-refresh now calls onRefresh.
        fHaveCollectLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with code 0, which UiHandler treats as a full replacement of orders.
        loadOrders(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fetches page 1 on a TaskExecutor thread and hands the list to UiHandler under the given
     * code. A failed request only stops the refresh indicator, and a null response sends no
     * message.
     */
    private void loadOrders(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                try {
                    orderApi = new UserLogListRequest();
                    SellAccountBean sellAccountBean = orderApi.loadFromNetwork(session.sessionId + "/2/1/" + 20);
                    if (sellAccountBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> loadedOrders = sellAccountBean.GetUserLogListResult;
                        Message message = new Message();
                        message.what = what;
                        message.obj = loadedOrders;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Views may only be touched on the UI thread, so the indicator is stopped
                    // through runOnUiThread.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        session = DataSupport.findFirst(Session.class);
        //当且仅当切换的可见的时候再加载数据，不可见不加载
        this.visibleToUser = isVisibleToUser;
        if (this.visibleToUser) {
            if (session != null) {
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                    indicator.show();
                }
                loadOrders(0);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Paged adapter over orders; page holds the last page fetched and starts at 1 because page 1
     * comes from loadData or loadOrders.
     */
    class CollectAdapter extends LoadMoreListAdapter<SellAccountBean.GetUserGameOrderListResultBean> implements ItemHaveCollectHodler.ItemActionListener {
        int page = 1;

        public CollectAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> list, Activity activity) {
            super(absListView, list, activity);
        }

        @Override
        protected BaseHolder createHolder(int position) {
            // Kind 2 tells the holder which list it is in.
            ItemHaveCollectHodler itemHaveCollectHodler = new ItemHaveCollectHodler(2);
            itemHaveCollectHodler.setListener(this);
            return itemHaveCollectHodler;
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> loadData() throws Exception {
            SystemClock.sleep(500);
            page++;
            List<SellAccountBean.GetUserGameOrderListResultBean> list = orderApi.loadFromNetwork(session.sessionId + "/2/" + page + "/" + 20).GetUserLogListResult;
            if (list == null) {
                list = new ArrayList<>();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                page--;
            }
            return list;
        }

        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClicked(parent, view, position, id);
            Session session = DataSupport.findFirst(Session.class);
            if (session == null) {//没登录的话，去登录
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            } else {
                SellAccountBean.GetUserGameOrderListResultBean goodsBean = data.get(position);
                Intent intent = new Intent(ContextUtils.getContext(), SaleDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gameOrderId", goodsBean.GameOrderId);
                ContextUtils.getContext().startActivity(intent);
            }
        }

        @Override
        public boolean hasLoadMore() {
            return data != null && data.size() != 0 && data.size() % 20 == 0;
        }

        @Override
        public void onItemAction(SellAccountBean.GetUserGameOrderListResultBean goodsBean) {
            TaskExecutor.getInstance().execute(new CancelCollectTask(goodsBean.GameOrderId, data.indexOf(goodsBean)));
        }
    }

    /**
     * Static with a weak reference so pending messages do not keep the fragment alive; a message
     * that arrives after it is collected is dropped.
     */
    static class UiHandler extends Handler {
        WeakReference<HaveCollectFragment> fragmentRef;

        UiHandler(HaveCollectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            HaveCollectFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The loading overlay is hidden whatever the message code.
            if (fragment.loading != null) {
                fragment.loading.setVisibility(View.GONE);
                fragment.indicator.hide();
            }
            switch (msg.what) {
                case 0:
                    // Clears and refills the existing list in place, or creates one if orders is
                    // null; a null payload leaves an empty list.
                    List<SellAccountBean.GetUserGameOrderListResultBean> list = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                    if (list != null) {
                        if (fragment.orders != null) {
                            fragment.orders.clear();
                        } else {
                            fragment.orders = new ArrayList<>();
                        }
                        fragment.orders.addAll(list);
                    } else {
                        if (fragment.orders != null) {
                            fragment.orders.clear();
                        } else {
                            fragment.orders = new ArrayList<>();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Every message ends the refresh and rebuilds the adapter.
            fragment.finishRefresh();
            fragment.refreshAdapter();
        }
    }

    /**
     * Swaps in a new adapter over orders, which also resets its page counter to 1; does nothing
     * before createView has made the first adapter.
     */
    private void refreshAdapter() {
        if (adapter != null && fHaveCollectLvp != null) {
            adapter = new CollectAdapter(fHaveCollectLvp, orders, activity);
            fHaveCollectLvp.setAdapter(adapter);
        }
    }


    /**
     * Stops both the refresh and load-more indicators and stamps the refresh time; does nothing
     * before the list view is bound.
     */
    private void finishRefresh() {
        if (fHaveCollectLvp != null) {
            fHaveCollectLvp.stopRefresh();
            fHaveCollectLvp.stopLoadMore();
            fHaveCollectLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * 取消收藏
     */
    class CancelCollectTask implements Runnable {


        /**
         * orderId picks the row to cancel and remove; position is its index when the action was
         * triggered.
         */
        int orderId;
        int position;

        public CancelCollectTask(int orderId, int position) {
            this.orderId = orderId;
            this.position = position;
        }

        @Override
        public void run() {
            JSONObject object = new JSONObject();
            RawStringRequest actionApi = new RawStringRequest();
            final BarginBean result;
            try {
                object.put("UserId", session.sessionId);
                object.put("GameOrderId", orderId);
                object.put("State", -1);

                result = actionApi.postForData("CancelOrder", object.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result of 1 counts as success. The row with this order id is
                        // then removed.
                        if (result.CancelOrderResult == 1) {
                            // The row is found by id rather than by the stored position, so
                            // indices shifted by earlier removals do not matter.
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).GameOrderId == orderId) {
                                    orders.remove(i);
                                    break;
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(ContextUtils.getContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextUtils.getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
