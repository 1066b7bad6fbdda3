/*
 * Shows a paged pay-log list for the stored Session in a ListViewPlus. loadData fills payLogs with
 * page 1 on the initial load, and createView attaches a PayLogAdapter over that same list.
 * Pull-to-refresh and load-more run requestPayLogs on a TaskExecutor thread, which hands its
 * results to ActivityHandler; the handler replaces the list contents, stops the indicators and
 * rebuilds the adapter. The adapter's own loadData fetches later pages by advancing its page
 * counter. Each request path is the session id, a slash and the page number, so a stored Session
 * is needed.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.LoadMoreListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ActivityBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.ActivityHolder;
import com.fentadex.mg.mogu.api.PayLogRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ActivityFragemet extends BaseFragment implements ListViewPlus.RefreshListener {


    @Bind(R.id.fragment_activity_expense_lvp)
    ListViewPlus fragmentGameExpenseLvp;

    @Bind(R.id.fragment_activity_expense_tv)
    TextView fragmentGameExpenseTv;
    /**
     * Created as a field with the no-argument Handler constructor, so it is tied to the Looper of
     * the thread that constructs the fragment, and messages are handled there.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private Activity activity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the fragment
     * alive. If the fragment has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<ActivityFragemet> fragmentRef = null;

        ActivityHandler(ActivityFragemet fragment) {
            this.fragmentRef = new WeakReference<ActivityFragemet>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityFragemet fragment = fragmentRef.get();
            if (fragment != null) {
                // msg.obj must be the List that requestPayLogs puts into the message.
                List<ActivityBean.GetPayLogResultBean> tmpList = (List<ActivityBean.GetPayLogResultBean>) msg.obj;
                // The list is cleared before the switch, so every message replaces the contents.
                // For example, code 1 carrying 5 items leaves exactly those 5, stops the
                // indicators and rebuilds the adapter.
                fragment.payLogs.clear();
                switch (msg.what) {
                    case 0:
                        if (tmpList != null) {
                            if (fragment.payLogs != null) {
                                fragment.payLogs.clear();
                            }
                            fragment.payLogs.addAll(tmpList);
                        } else {
                            fragment.payLogs.clear();
                        }
                        fragment.refreshList();
                        break;
                    case 1:
                        if (tmpList != null) {
                            if (fragment.payLogs != null) {
                                fragment.payLogs.clear();
                            } else {
                                fragment.payLogs = new ArrayList<>();
                            }
                            fragment.payLogs.addAll(tmpList);
                        } else {
                            if (fragment.payLogs != null) {
                                fragment.payLogs.clear();
                            }
                        }
                        fragment.refreshList();
                        break;
                }
                // Runs for every message, whatever its code.
                fragment.bindAdapter();
            }
        }
    }

    /**
     * The null check covers a message that arrives while the views are not bound.
     */
    private void refreshList() {
        if (fragmentGameExpenseLvp != null) {
            fragmentGameExpenseLvp.stopRefresh();
            fragmentGameExpenseLvp.stopLoadMore();
            fragmentGameExpenseLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    private void bindAdapter() {
        // A new adapter is built only after initListView has made the first one. Each rebuild
        // starts a fresh PayLogAdapter whose page counter is back at 1.
        if (adapter != null && fragmentGameExpenseLvp != null) {
            adapter = new PayLogAdapter(fragmentGameExpenseLvp, payLogs, activity);
            fragmentGameExpenseLvp.setAdapter(adapter);
            fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        }
    }

    private Session session;
    private PayLogRequest payService;
    private List<ActivityBean.GetPayLogResultBean> payLogs = new ArrayList<>();

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // A missing Session makes session.sessionId throw a NullPointerException. The broad catch
        // turns that into ERROR.
        session = DataSupport.findFirst(Session.class);
        try {
            //游戏消费
            payService = new PayLogRequest();
            final ActivityBean payLogBean = payService.loadFromNetwork(
                    session.sessionId + "/" + 1);

            if (payLogBean != null && payLogBean.getGetPayLogResult() != null) {
                // Appends page 1 to payLogs, the same list that initListView hands to the adapter.
                payLogs.addAll(payLogBean.getGetPayLogResult());
            }
            return checkResult(payLogBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }


    private ActivityFragemet.PayLogAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View createView() {
        View fragmentView = View.inflate(ContextUtils.getContext(),
                R.layout.fragment_activity_expense, null);
        ButterKnife.bind(this, fragmentView);

        initListView();

        return fragmentView;
    }

    private void initListView() {
        adapter = new ActivityFragemet.PayLogAdapter(
                fragmentGameExpenseLvp, payLogs, activity);
        // 为listview设置adapter
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        // 设置是否是下拉刷新模式
        fragmentGameExpenseLvp.setRefreshEnable(true);
        fragmentGameExpenseLvp.setLoadEnable(false);
        fragmentGameExpenseLvp.setAutoLoadEnable(true);
        // 设置回调接口
        fragmentGameExpenseLvp.setListViewPlusListener(this);
    }

    class PayLogAdapter extends LoadMoreListAdapter<ActivityBean.GetPayLogResultBean> {


        List<ActivityBean.GetPayLogResultBean> items;

        public PayLogAdapter(AbsListView listView,
                             List<ActivityBean.GetPayLogResultBean> datas, Activity activity) {
            super(listView, datas, activity);
        }

        /**
         * Starts at 1 because page 1 comes from the fragment's loadData. Each load-more call
         * increments it first.
         */
        int page = 1;

        @Override
        protected BaseHolder createHolder(int position) {
            return new ActivityHolder();
        }

        @Override
        public List<ActivityBean.GetPayLogResultBean> loadData() throws Exception {
            SystemClock.sleep(1000);
            page++;
            ActivityBean payBean = payService.loadFromNetwork(session.sessionId + "/" + page);
            payLogs = new ArrayList<>();

            if (payBean != null && payBean.getGetPayLogResult() != null) {
                payLogs.addAll(payBean.getGetPayLogResult());
            } else {
                if (ActivityFragemet.this.getActivity() != null) {
                    ActivityFragemet.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // An empty answer rolls the counter back. For example, if page 2 returns nothing,
                // page drops to 1 and the next call asks for page 2 again.
                page--;
            }
            return payLogs;
        }

        @Override
        public boolean hasLoadMore() {
            // Reads the latest page only. With 10 or more items there may be more (10 gives true);
            // with fewer there is none (7 gives false).
            return payLogs != null && payLogs.size() >= 10;
        }

    }


    @Override
    public void onRefresh() {
        // onRefresh and onLoadMore both pass 1, so the handler takes its case 1 branch. Code 0 is
        // not sent from this class.
        requestPayLogs(1);
    }

    @Override
    public void onLoadMore() {
        requestPayLogs(1);
    }

    /**
     * Runs on a TaskExecutor thread, always fetches page 1, and posts the result with `what` as
     * the message code. If an exception occurs, it is logged, the list keeps its items, and the
     * refresh indicator is stopped with a short notice.
     */
    private void requestPayLogs(final int what) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The Session is looked up again on the worker thread for each request.
                session = DataSupport.findFirst(Session.class);
                List<ActivityBean.GetPayLogResultBean> results = new ArrayList<>();
                try {
                    payService = new PayLogRequest();
                    ActivityBean payLogBean = new PayLogRequest().loadFromNetwork(
                            session.sessionId + "/" + 1);

                    if (payLogBean != null && payLogBean.getGetPayLogResult() != null) {
                        results.addAll(payLogBean.getGetPayLogResult());
                    }

                    // The message is delivered to ActivityHandler, so the list and views are
                    // changed on the handler's thread, not on this worker thread.
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = results;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted through the handler so the views are touched on its thread. Both
                    // indicators stop and a short failure toast is shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentGameExpenseLvp != null) {
                                fragmentGameExpenseLvp.stopRefresh();
                                fragmentGameExpenseLvp.stopLoadMore();
                            }
                            Toast.makeText(ContextUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
