/*
 * Shows platform spending records in a pull-to-refresh list. loadData reads the stored Session and
 * fills the shared expenses list with one synchronous request. createView then binds the views and
 * wraps that same list in an ExpenseAdapter. Refresh callbacks rerun the request on TaskExecutor
 * and post the parsed rows to FragmentHandler, which replaces the list contents, ends the refresh
 * indicators and rebuilds the adapter. requestExpenses dereferences session, so loadData must run
 * before any refresh.
 */
package com.fentadex.mg.mogu.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ExpenseCalendarBean;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.crud.DataSupport;

/**
 * 文件描述：平台消费记录Fragment
 */
public class PlatformExpenseFragemet extends BaseFragment implements ListViewPlus.RefreshListener{
    /**
     * Loaded in loadData; requestExpenses writes orderType into it before serializing it into the
     * request body.
     */
    private Session session;
    private DeviceProperties deviceProperties;
    @Bind(R.id.fragment_game_expense_lvp)
    ListViewPlus fragmentGameExpenseLvp;
    @Bind(R.id.fragment_game_expense_tv)
    TextView fragmentGameExpenseTv;
    private ExpenseAdapter adapter;
    private FragmentHandler handler = new FragmentHandler(this);
    /**
     * The one list shared by loadData, the adapter and FragmentHandler; its contents are replaced
     * in place rather than the reference being swapped.
     */
    List<ExpenseCalendarBean> expenses = new ArrayList<>();

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // findFirst gives the first stored Session row; the rest of this class assumes one exists.
        session = DataSupport.findFirst(Session.class);
        Result result = requestExpenses(1);
        if (result != null) {
            String json = result.attach0;
            try {
                // attach0 must hold an array of four-element arrays; a row ["A", 12.5, "B", "C"]
                // becomes time A, money 12.5, type B, game C. A JSONException stops the loop, and
                // rows already added are kept.
                JSONArray jsonArray = new JSONArray(json);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONArray one = jsonArray.getJSONArray(j);
                    ExpenseCalendarBean calendarBean = new ExpenseCalendarBean();
                    calendarBean.setTime(one.getString(0));
                    calendarBean.setMoney(one.getDouble(1));
                    calendarBean.setType(one.getString(2));
                    calendarBean.setGame(one.getString(3));
                    expenses.add(calendarBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // SUCCESS is returned even when the request fails or yields no rows; an empty list then
        // shows fragmentGameExpenseTv through setEmptyView.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_platform_expense, null);
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    private void initListView() {
        // Wraps the same expenses instance that loadData filled, so rows loaded before createView
        // appear at once.
        adapter = new ExpenseAdapter(expenses);
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        // Pull-to-refresh is on and load-more is off.
        fragmentGameExpenseLvp.setRefreshEnable(true);
        fragmentGameExpenseLvp.setLoadEnable(false);
        fragmentGameExpenseLvp.setAutoLoadEnable(true);
        fragmentGameExpenseLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        loadExpensesAsync(1);
    }

    @Override
    public void onLoadMore() {
        loadExpensesAsync(1);
    }

    // Loads the records in the background and hands them to the handler, tagged with requestType
    private void loadExpensesAsync(final int requestType) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Rows are parsed into a fresh temps list on the executor thread, so the shared
                // expenses list is left alone until the handler applies the result on its own
                // thread.
                Result result = requestExpenses(1);
                List<ExpenseCalendarBean> temps = new ArrayList<>();
                if (result != null) {
                    String json = result.attach0;
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONArray one = jsonArray.getJSONArray(j);
                            ExpenseCalendarBean calendarBean = new ExpenseCalendarBean();
                            calendarBean.setTime(one.getString(0));
                            calendarBean.setMoney(one.getDouble(1));
                            calendarBean.setType(one.getString(2));
                            calendarBean.setGame(one.getString(3));
                            temps.add(calendarBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty temps list is still sent when the request or parsing fails, so the
                // handler always clears the list and stops the indicators.
                Message msg = handler.obtainMessage();
                msg.what = requestType;
                msg.obj = temps;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views, which is why finishRefresh and refreshAdapter check
        // them for null before use.
        ButterKnife.unbind(this);
    }

    /**
     * Requires session to be set by loadData first. Returns null when the stream gives no text,
     * when parsing gives no Result, or on IOException.
     */
    public Result requestExpenses(int orderType) {
        session.orderType = orderType;
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        LogUtils.debug("login -> " + JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String response) {
                return null;
            }
        };
        InputStream input = null;
        try {
            input = loader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=31", JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties)
                    .toString());
            // The response body is gzip-compressed, so it is decompressed and turned into text
            // before being parsed into a Result.
            String text = AppHelper.bytesToText(AppHelper.gunzip(input));
            LogUtils.debug("login isRealName -> " + text);
            if (null == text)
                return null;
            Result result = JsonBeanUtil.parseJsonBeanByKey(Result.class, text);
            if (null == result)
                return null;
            LogUtils.debug("login isRealName -> " + result.toString());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an IOException or an early null return.
            IoUtils.closeQuietly(input);
        }
        return null;
    }

    /**
     * A no-argument Handler runs on the looper of the thread that constructs the fragment. The
     * weak reference lets the fragment be collected while a message is pending, and such a message
     * is then dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<PlatformExpenseFragemet> fragmentRef;

        FragmentHandler(PlatformExpenseFragemet fragment) {
            fragmentRef = new WeakReference<PlatformExpenseFragemet>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlatformExpenseFragemet fragment = fragmentRef.get();
            if (fragment != null) {
                List<ExpenseCalendarBean> list = (List<ExpenseCalendarBean>) msg.obj;
                // The list is emptied before the switch, so a message whose what is neither 0 nor
                // 1 leaves it empty, and the adapter is still rebuilt.
                fragment.expenses.clear();
                switch (msg.what) {
                    case 0:
                        if (list != null) {
                            if (fragment.expenses != null) {
                                fragment.expenses.clear();
                            }
                            fragment.expenses.addAll(list);
                        } else {
                            fragment.expenses.clear();
                        }
                        fragment.finishRefresh();
                        break;
                    // loadExpensesAsync copies requestType into what; both onRefresh and
                    // onLoadMore pass 1, so either action replaces the contents with the new
                    // batch.
                    case 1:
                        if (list != null) {
                            if (fragment.expenses != null) {
                                fragment.expenses.clear();
                            } else {
                                fragment.expenses = new ArrayList<>();
                            }
                            fragment.expenses.addAll(list);
                        } else {
                            if (fragment.expenses != null) {
                                fragment.expenses.clear();
                            }
                        }
                        fragment.finishRefresh();
                        break;
                }
                fragment.refreshAdapter();
            }
        }
    }

    /**
     * Ends both the refresh and the load indicators and stamps the refresh time, whichever action
     * started the request.
     */
    private void finishRefresh() {
        if (fragmentGameExpenseLvp != null) {
            fragmentGameExpenseLvp.onRefreshComplete();
            fragmentGameExpenseLvp.onLoadComplete();
            fragmentGameExpenseLvp.setRefreshTime(AppHelper.getNowTime());
        }
    }

    private void refreshAdapter() {
        if (adapter != null && fragmentGameExpenseLvp != null) {
            // Skipped until createView has made the first adapter. The new adapter reads the same
            // expenses list as the old one.
            adapter = new ExpenseAdapter(expenses);
            fragmentGameExpenseLvp.setAdapter(adapter);
            fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        }
    }

    class ExpenseAdapter extends BaseListAdapter<ExpenseCalendarBean> {
        /**
         * The same list as the fragment's expenses, so getView always reads the current contents.
         */
        List<ExpenseCalendarBean> items;

        public ExpenseAdapter(List<ExpenseCalendarBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so inflation and
            // findViewById run only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_expense_calendar, null);
                holder.timeView = (TextView)convertView.findViewById(R.id.item_expense_calendar_tv_time);
                holder.gameView = (TextView)convertView.findViewById(R.id.item_expense_calendar_tv_game);
                holder.typeView = (TextView)convertView.findViewById(R.id.item_expense_calendar_tv_type);
                holder.moneyView = (TextView)convertView.findViewById(R.id.item_expense_calendar_tv_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ExpenseCalendarBean item = items.get(position);
            // Drop the last two characters of the time string
            holder.timeView.setText(item.getTime().substring(0, item.getTime().length() - 2));
            holder.gameView.setText(item.getGame());
            holder.typeView.setText(item.getType());
            // String concatenation formats the double with Double.toString, so 3 shows as "3.0"
            // and 12.5 as "12.5".
            holder.moneyView.setText(""+item.getMoney());

            return convertView;
        }

        class ViewHolder {
            TextView timeView;
            TextView gameView;
            TextView typeView;
            TextView moneyView;
        }
    }
}
