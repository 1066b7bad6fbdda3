/*
 * Shows the signed-in user's placed orders in a pull-to-refresh list, with a per-row action that
 * sends a status update and a detail screen opened for result. loadData reads the Session itself
 * and fetches page 1 when one exists. setUserVisibleHint and pull-to-refresh fetch again on a
 * TaskExecutor thread and report to UiHandler, which refills orders and rebuilds PurchasedAdapter.
 * PurchasedAdapter pages further through the shared orderApi and session, while UpdateStatusTask
 * and onActivityResult both remove rows from the shared orders list on the UI thread.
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

import org.litepal.crud.DataSupport;

/**
 * 已下单 子页面
 *
 */

public class HavePurchasedFragment extends BaseFragment implements ListViewPlus.RefreshListener {
    private static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    public static String TAG = "HavePurchasedFragment";
    /**
     * Request code for SaleDetailActivity; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE = 1;

    @Bind(R.id.f_have_purchased_lvp)
    ListViewPlus fHavePurchasedLvp;
    @Bind(R.id.f_have_purchased_tv_empty)
    TextView fHavePurchasedTvEmpty;


    /**
     * Null until loadData or UiHandler sets it; shared by the adapter, onActivityResult and
     * UpdateStatusTask.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> orders;
    private PurchasedAdapter adapter;
    private String type;

    private Session session;
    private UiHandler handler = new UiHandler(this);
    private Activity activity;
    /**
     * Set by loadData and loadOrders; PurchasedAdapter.loadData reuses it, so paging needs one of
     * them to have run first.
     */
    private UserLogListRequest orderApi;
    @Bind(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @Bind(R.id.loading)
    RelativeLayout loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        Bundle bundle = getArguments();
        type = bundle.getString(BUNDLE_KEY_TYPE);
    }

    /**
     * Type goes into the arguments bundle so it is kept across re-creation and read in onAttach.
     */
    public static HavePurchasedFragment newInstance(String type) {
        HavePurchasedFragment chosenAccountFragment = new HavePurchasedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TYPE, type);
        chosenAccountFragment.setArguments(bundle);
        return chosenAccountFragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        LoadingPager.LoadDataResult loadDataResult;
        session = DataSupport.findFirst(Session.class);
        orderApi = new UserLogListRequest();
        if (session == null) {
            return LoadingPager.LoadDataResult.SUCCESS;
        }
        try {
            SellAccountBean sellAccountBean = orderApi.loadFromNetwork(session.sessionId + "/1/1/" + 20);//已下单
            if (sellAccountBean != null) {
                orders = sellAccountBean.GetUserLogListResult;
            }
            loadDataResult = checkResult(sellAccountBean);
        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_have_purchased, null);
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    private void initListView() {
        adapter = new PurchasedAdapter(fHavePurchasedLvp, orders, activity);
        fHavePurchasedLvp.setAdapter(adapter);
        //空复用
        fHavePurchasedLvp.setEmptyView(fHavePurchasedTvEmpty);
        //允许刷新
        fHavePurchasedLvp.setRefreshEnable(true);
        //不允许显示加载更多
        fHavePurchasedLvp.setLoadEnable(false);
        //不自动加载更多
        fHavePurchasedLvp.setAutoLoadEnable(false);
        // Pull-to-refresh now calls onRefresh.
        fHavePurchasedLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with code 0, so UiHandler replaces the rows.
        loadOrders(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fetches page 1 on a TaskExecutor thread. A response goes to UiHandler under the given code,
     * while a null response or an IOException sends code 1, which only ends the refresh.
     */
    private void loadOrders(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                try {
                    orderApi = new UserLogListRequest();
                    SellAccountBean sellAccountBean = orderApi.loadFromNetwork(session.sessionId + "/1/1/" + 20);//已下单
                    if (sellAccountBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> loadedOrders = sellAccountBean.GetUserLogListResult;
                        Message message = new Message();
                        message.what = what;
                        message.obj = loadedOrders;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        session = DataSupport.findFirst(Session.class);
        //当且仅当切换的可见的时候再加载数据，不可见不加载
        if (isVisibleToUser) {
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
    class PurchasedAdapter extends LoadMoreListAdapter<SellAccountBean.GetUserGameOrderListResultBean> implements ItemHaveCollectHodler.ItemActionListener {
        int page = 1;

        public PurchasedAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> list, Activity activity) {
            super(absListView, list, activity);
        }

        @Override
        protected BaseHolder createHolder(int position) {
            // Kind 1 marks this list for the holder.
            ItemHaveCollectHodler itemHaveCollectHodler = new ItemHaveCollectHodler(1);
            itemHaveCollectHodler.setListener(this);
            return itemHaveCollectHodler;
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> loadData() throws Exception {
            SystemClock.sleep(500);
            page++;
            SellAccountBean response;
            try {
                response = orderApi.loadFromNetwork(session.sessionId + "/1/" + page + "/" + 20);//已下单
            } catch (IOException e) {
                page--;
                throw e;
            }
            List<SellAccountBean.GetUserGameOrderListResultBean> list = response.GetUserLogListResult;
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
                intent.putExtra("gameOrderId", goodsBean.GameOrderId);
                intent.putExtra("position", position);
                HavePurchasedFragment.this.activity.startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public boolean hasLoadMore() {
            return data != null && data.size() != 0 && data.size() % 20 == 0;
        }

        @Override
        public void onItemAction(SellAccountBean.GetUserGameOrderListResultBean goodsBean) {
            TaskExecutor.getInstance().execute(new UpdateStatusTask(goodsBean.GameOrderId, data.indexOf(goodsBean)));
        }
    }

    /**
     * Static with a weak reference so pending messages do not keep the fragment alive; a message
     * that arrives after it is collected is dropped.
     */
    static class UiHandler extends Handler {
        WeakReference<HavePurchasedFragment> fragmentRef;

        UiHandler(HavePurchasedFragment fragment) {
            fragmentRef = new WeakReference<HavePurchasedFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            HavePurchasedFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.loading != null) {
                fragment.loading.setVisibility(View.GONE);
                fragment.indicator.hide();
            }
            // Code 0 replaces the rows in place, leaving an empty list when the payload is null,
            // and code 1 leaves them as they are. Both stop the refresh, and every code rebuilds
            // the adapter.
            switch (msg.what) {
                case 0:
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
                    fragment.finishRefresh();
                    break;
                case 1:
                    fragment.finishRefresh();
                    break;
                default:
                    break;
            }
            fragment.refreshAdapter();
        }
    }

    /**
     * Swaps in a new adapter over orders, which resets its page counter to 1; does nothing before
     * createView has made the first adapter.
     */
    private void refreshAdapter() {
        if (adapter != null && fHavePurchasedLvp != null) {
            adapter = new PurchasedAdapter(fHavePurchasedLvp, orders, activity);
            fHavePurchasedLvp.setAdapter(adapter);
        }
    }

    /**
     * Stops only the refresh indicator and stamps the refresh time; the load-more indicator is not
     * touched here.
     */
    private void finishRefresh() {
        if (fHavePurchasedLvp != null) {
            fHavePurchasedLvp.stopRefresh();
            fHavePurchasedLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                int position = data.getIntExtra("position", 0);
                orders.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sends a status update for one order and, on success, removes its row from orders.
     */
    public class UpdateStatusTask implements Runnable {


        /**
         * orderId picks the order to update and the row to remove; position is its index when the
         * action was triggered.
         */
        int orderId;
        int position;

        public UpdateStatusTask(int orderId, int position) {
            this.orderId = orderId;
            this.position = position;
        }

        @Override
        public void run() {
            RawStringRequest actionApi = new RawStringRequest();
            final BarginBean result;
            try {
                result = actionApi.loadFromNetwork("UpdtaOrderStatus/" + orderId + "/");//取消上架
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result of 1 counts as success. The row with this order id is
                        // then dropped and the list redrawn.
                        if (result.UpdtaOrderStatusResult == 1) {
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
                            Toast.makeText(ContextUtils.getContext(), "取消上架成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextUtils.getContext(), "取消上架失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
