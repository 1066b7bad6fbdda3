/*
 * Shows a pull-to-refresh list of order rows under a title bar with back, search and share
 * actions. loadData fetches the rows synchronously and stores both the request object and the list
 * in orders. createContentView inflates the layout, binds the views, styles the title bar and
 * hands orders to the list adapter. A pull-down calls onRefresh, which fetches again on a worker
 * thread and posts the result to MessageHandler. On the main thread, the handler refills orders,
 * stops the indicators and redraws the list.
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

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.SellAccountAdapter;
import com.fentadex.mg.mogu.api.AllLogListRequest;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.thread.ExecutorHolder;
import com.fentadex.mg.mogu.uitls.AppContext;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TransactionDynamicsActivity extends BaseActivity implements ListViewPlus.OnListViewPlusListener {
    @Bind(R.id.act_transaction_dynamics_lvp)
    ListViewPlus actTransactionDynamicsLvp;
    @Bind(R.id.act_transaction_dynamics_empty)
    TextView actTransactionDynamicsEmpty;
    private TransactionListAdapter adapter;
    /**
     * Assigned only in loadData. loadPage and the adapter's loadMore reuse it, so both rely on
     * loadData having run first.
     */
    private AllLogListRequest repository;
    /**
     * Created with the activity and holding it only weakly, so a response that arrives after the
     * activity is gone is dropped instead of keeping the activity alive.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * loadData replaces this with the fetched list, which may be null. Later refreshes clear and
     * refill whatever list is held here, and create a new one only when it is null.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> orders = new ArrayList<>();

    private void refreshAdapter() {
        // The adapter stays null until setupListView runs, so a message handled before then only
        // skips the redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void finishRefresh() {
        // The field is null before binding and after the binder's unbind clears it, so a late
        // message does not touch a missing view.
        if (actTransactionDynamicsLvp != null) {
            actTransactionDynamicsLvp.stopRefresh();
            actTransactionDynamicsLvp.stopLoadMore();
            actTransactionDynamicsLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        repository = new AllLogListRequest();
        try {
            // This call blocks the calling thread. A null bean and an IOException both give ERROR;
            // any other result is judged by checkResult.
            SellAccountBean bean = repository.loadFromNetwork("");
            if (bean == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            // The list is stored even if checkResult then reports a failure.
            orders = bean.GetAllLogListResult;
            return checkResult(bean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createContentView() {
        View v = View.inflate(AppContext.getContext(), R.layout.act_transaction_dynamics, null);
        // Binding must come before ensureStatusBar and setupListView, because both read the bound
        // fields and would otherwise throw NullPointerException.
        ButterKnife.bind(this, v);
        ensureStatusBar();

        setupListView();
        return v;
    }

    class TransactionListAdapter extends SellAccountAdapter {
        /**
         * Starts at 1. loadMore advances it before each request and steps it back when no list
         * comes back.
         */
        int pageIndex = 1;

        public TransactionListAdapter(AbsListView lv_base, List<SellAccountBean.GetUserGameOrderListResultBean> list, Activity a) {
            super(lv_base, list, a);
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> loadMore() throws Exception {
            // Together with the network call that follows, this half-second pause blocks whichever
            // thread calls loadMore.
            SystemClock.sleep(500);
            pageIndex++;
            SellAccountBean bean = repository.loadFromNetwork("");
            List<SellAccountBean.GetUserGameOrderListResultBean> dataList = bean.GetAllLogListResult;
            if (dataList == null) {
                dataList = new ArrayList<>();
                // The toast is posted to the UI thread so it can be shown no matter which thread
                // runs loadMore.
                TransactionDynamicsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                // Undoing the increment keeps pageIndex at the last page that returned data.
                pageIndex--;
            }
            return dataList;
        }

        @Override
        public boolean hasMore() {
            // A row count that is a multiple of 20 is taken to mean another page may exist. For
            // example, 40 rows gives true, 35 gives false, and an empty list also gives true
            // because 0 % 20 is 0. A null list gives false.
            return data != null && (data.size() % 20 == 0);
        }
    }

    private void setupListView() {
        adapter = new TransactionListAdapter(actTransactionDynamicsLvp, orders, this);
        actTransactionDynamicsLvp.setAdapter(adapter);
        // The list shows this text view in place of rows whenever it has nothing to display.
        actTransactionDynamicsLvp.setEmptyView(actTransactionDynamicsEmpty);
        actTransactionDynamicsLvp.setRefreshEnable(true);
        // Only pull-down refresh is switched on here, so new rows arrive through onRefresh.
        actTransactionDynamicsLvp.setLoadEnable(false);//暂不使用"上拉加载"功能
        actTransactionDynamicsLvp.setAutoLoadEnable(false);
        actTransactionDynamicsLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Page 0 becomes msg.what, so a successful response reaches case 0 in MessageHandler,
        // which replaces the rows.
        loadPage(0);
    }

    @Override
    public void onLoadMore() {
        //TODO 暂不使用"上拉加载"功能
    }

    /**
     * The request runs on a worker thread. Its result goes back through handler, whose what field
     * carries page. On IOException or a null bean a message with what 1 stops the indicators.
     */
    private void loadPage(final int page) {
        // The request runs off the main thread, and this runnable never touches views; every
        // result goes back through handler.
        ExecutorHolder.getPrimaryExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    SellAccountBean bean = repository.loadFromNetwork("");
                    if (bean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> dataList = bean.GetAllLogListResult;
                        Message msg = handler.obtainMessage();
                        msg.what = page;
                        msg.obj = dataList;
                        handler.sendMessage(msg);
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

    /**
     * Static, so it carries no implicit reference to the activity; the WeakReference lets the
     * activity be collected while messages are still queued.
     */
    static class MessageHandler extends Handler {
        WeakReference<TransactionDynamicsActivity> activityRef;

        MessageHandler(TransactionDynamicsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TransactionDynamicsActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped without touching any
            // view or list.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // msg.obj is the list that loadPage put there, and it may be null.
                    List<SellAccountBean.GetUserGameOrderListResultBean> dataList = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                    // Both branches leave orders holding exactly the new rows. A null list from
                    // the server counts as no rows, so the list empties and the empty view
                    // appears.
                    if (dataList != null) {
                        if (activity.orders != null) {
                            activity.orders.clear();
                        } else {
                            activity.orders = new ArrayList<>();
                        }
                        activity.orders.addAll(dataList);
                    } else {
                        if (activity.orders != null) {
                            activity.orders.clear();
                        } else {
                            activity.orders = new ArrayList<>();
                        }
                    }
                    activity.finishRefresh();
                    break;
                case 1:
                    // A failed load only stops the refresh and load indicators, tells the user and
                    // leaves the rows unchanged.
                    activity.finishRefresh();
                    Toast.makeText(AppContext.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                    break;

            }
            // This runs after either case, so the list redraws after a failure as well as after a
            // success.
            activity.refreshAdapter();
        }

    }

    @Override
    public void ensureStatusBar() {

        // Tapping the back area closes this screen. The lines below restyle the shared title bar
        // with this page's title, colours and icons.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("成交动态");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        // The share and search icons are made visible here.
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // Tapping the search area opens SeekActivity on top of this screen.
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                Intent intent = new Intent(TransactionDynamicsActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        // Tapping share passes the app's share title and description strings to ShareUtils.
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(TransactionDynamicsActivity.this, "", AppContext.getString(R.string.share_title), AppContext.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });


    }

    /**
     * The generated binder fills these title-bar views along with the list and empty view, and
     * ensureStatusBar reads them after binding.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
}
