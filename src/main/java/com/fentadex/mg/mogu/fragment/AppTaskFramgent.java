/*
 * Shows a pull-to-refresh list of app tasks, each row with a status button, plus an optional
 * "我的任务" header built from the user's task log and a floating help icon. loadData fetches the task
 * list, the banner list and, when a session exists, the task log, and createSuccessView then binds
 * the views and wraps appList in the adapter. Pull refresh runs loadDataAsync on TaskExecutor,
 * which hands the new list to RefreshHandler so the list fields and adapter change on the
 * handler's thread. statusList runs parallel to appList by index; it is rebuilt from a
 * SharedPreferences file named "APPlist" plus the sessionId, and onActivityResult changes one
 * entry from the detail screen's result and writes every label back.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.api.ApplyTop20Request;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.ApplyTaskLogRequest;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.AppListBean;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.MeAppTaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.AppTaskHotHolder;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own scroll listener, to hide the help icon while the list moves, and as the
 * ListViewPlus refresh listener.
 */
public class AppTaskFramgent extends BaseFragment implements AbsListView.OnScrollListener, ListViewPlus.RefreshListener {

    public static final String TAG = "AppTaskFramgent";
    @Bind(R.id.fragment_game_task_lv)
    ListViewPlus fragmentGameTaskLv;
    private ApplyTop20Request appListApi;
    /**
     * Entry i is the button label for appList.get(i); rows without a saved label get "领取任务".
     */
    private List<String> statusList = new ArrayList<>();
    private ApplyTaskLogRequest meTaskApi;
    private List<AppListBean.ApplyTop20ListResultBean> appList = new ArrayList<>();
    private AppTaskAdapter adapter;
    private AppBannerRequest homeApi;
    private AppTaskHotHolder hotHolder;
    /**
     * Last status code seen, written both by onActivityResult and by a row's container click.
     */
    private int status;
    private static final int REQUEST_CODE_DETAIL = 1;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there rather than on the TaskExecutor thread.
     */
    private RefreshHandler messageHandler = new RefreshHandler(this);
    private List<HomeBean.GetAPPBannerResultBean> bannerList = new ArrayList<>();
    private Session session = DataSupport.findFirst(Session.class); // the first load runs before the first onResume
    private List<MeAppTaskBean.GetApplyTaskLogResultBean> taskLogList = new ArrayList<>();
    private Intent helpIntent;

    @Bind(R.id.home_qq)
    ImageView fragmentGameTaskQq;

    /**
     * Holds the fragment only weakly, so a queued message does not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    static class RefreshHandler extends Handler {
        WeakReference<AppTaskFramgent> activityRef;

        RefreshHandler(AppTaskFramgent fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppTaskFramgent fragment = activityRef.get();
            if (fragment != null) {
               // Either the task list fetched by loadDataAsync or null when the server sent none.
               List<AppListBean.ApplyTop20ListResultBean> temp  = (List<AppListBean.ApplyTop20ListResultBean>)msg.obj;
                if ( fragment.session != null ) {
                    // Labels are keyed by task id, not position, so a saved label follows its task
                    // if the order changes; task id 42 reads key "Status_42" from the same file
                    // loadData and onActivityResult use.
                    SharedPreferences app_status = ActivityStack.getInstance().currentActivity().getSharedPreferences("APPlist" + fragment.session.sessionId, Context.MODE_PRIVATE);
                    fragment.statusList.clear();
                    if ( temp != null ) {
                        for ( int i = 0 ; i < temp.size() ; i++ ) {
                            fragment.statusList.add(app_status.getString("Status_" + temp.get(i).getId(),"领取任务"));
                        }
                    }
                } else {
                    fragment.statusList.clear();
                    if ( temp != null ) {
                        for ( int i = 0 ; i < temp.size() ; i++ ) {
                            fragment.statusList.add("领取任务");
                        }
                    }
                }
                // what is 0 from onRefresh and 1 from onLoadMore; both replace the whole list
                // rather than append.
                switch (msg.what) {
                    case 0:
                        if (temp != null) {
                            if (fragment.appList != null) {
                                // Cleared in place because the adapter holds this same list
                                // object; replacing the reference would leave the adapter showing
                                // the old one.
                                fragment.appList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            }
                            fragment.appList.addAll(temp);
                        } else {
                            fragment.appList.clear();

                        }
                        fragment.refreshView();
                        break;
                    case 1:
                        if (temp != null) {
                            if (fragment.appList != null) {
                                fragment.appList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            } else {
                                fragment.appList = new ArrayList<>();
                            }
                            fragment.appList.addAll(temp);
                        } else if (fragment.appList != null) {
                            fragment.appList.clear();
                            fragment.adapter.notifyDataSetInvalidated();
                        }
                        fragment.refreshView();
                        break;
                }
                // One final notify after either branch so the rows pick up both the new items and
                // the rebuilt labels.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops both the refresh and load-more indicators, stamps the refresh time, then attaches or
     * detaches the task-log header to match the session and log state.
     */
    private void refreshView() {
        if (fragmentGameTaskLv != null) {
            fragmentGameTaskLv.stopRefresh();
            fragmentGameTaskLv.stopLoadMore();
            fragmentGameTaskLv.setRefreshTime(AppHelper.getNowTime());

        }
        if (session != null) {
            // The header is added only while the list reports exactly one header, so repeated
            // refreshes do not stack copies of it.
            if (fragmentGameTaskLv.getHeaderViewsCount() == 1) {
                fragmentGameTaskLv.addHeaderView(hotHolder.rootView);
            }
        }
        if (taskLogList != null && taskLogList.size() != 0) {
            hotHolder.setData(taskLogList);
        }
        // Logged out or no log list: the task-log header is taken off the list.
        if (session == null || taskLogList == null) {
            if (hotHolder != null) {
                fragmentGameTaskLv.removeHeaderView(hotHolder.rootView);
            }
        }
         adapter.notifyDataSetChanged();
    }

    /**
     * Opens the help screen with type 0; the intent is built from the app-wide context and flagged
     * NEW_TASK.
     */
    @OnClick(R.id.home_qq)
    public void onClick() {
        helpIntent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
        helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helpIntent.putExtra("type", 0);
        startActivity(helpIntent);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The help icon is hidden while the list is dragged or flung and shown again once
        // scrolling stops.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.VISIBLE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        appListApi = new ApplyTop20Request();
        try {
            AppListBean appListBean = appListApi.load("1");
            homeApi = new AppBannerRequest();
            HomeBean homeBean = homeApi.loadFromNetwork("13");
            bannerList = homeBean.getGetAPPBannerResult();
            if (appListBean != null) {
                // appList is replaced here, before initViews creates the adapter, so the adapter
                // wraps this new list.
                appList = appListBean.getApplyTop20ListResult();
            }
            //加载在应用中保存的状态信息
            if (session != null && appList != null) {
                SharedPreferences app_status = getActivity().getSharedPreferences("APPlist" + session.sessionId, Context.MODE_PRIVATE);
                statusList.clear();
                for (int i = 0; i < appList.size(); i++) {
                    statusList.add(app_status.getString("Status_" + appList.get(i).getId(), "领取任务"));
                }
            } else {
                // Without a session every row gets the default label.
                if (appList != null) {
                    for (int i = 0; i < appList.size(); i++) {
                        statusList.add("领取任务");
                    }
                }
            }
            meTaskApi = new ApplyTaskLogRequest();
            if (session != null) {
                // The task log is only requested for a logged-in user; sessionId is sent as a
                // string.
                MeAppTaskBean meAppTaskBean = meTaskApi.loadFromNetwork(session.sessionId + "");

                if (meAppTaskBean != null) {
                    taskLogList = meAppTaskBean.getGetApplyTaskLogResult();
                }
            }

            // Success or failure is judged from the app list bean alone; the banner and task log
            // do not affect it.
            return checkResult(appListBean);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session so a login made elsewhere is seen by later refreshes and row
        // clicks.
        session = DataSupport.findFirst(Session.class);
    }

    @Override
    public View createSuccessView() {

        // Views must be bound before initViews, which uses fragmentGameTaskLv and
        // fragmentGameTaskQq.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_game_task, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

        hotHolder = new AppTaskHotHolder();
        // -1 as an ARGB colour int is opaque white.
        hotHolder.setTitleColor(-1);
        hotHolder.setTitleBackground(R.drawable.wwgdyx);
        // The header is attached up front only when loadData found a session and a task log;
        // refreshView keeps it in step afterwards.
        if (session != null && taskLogList != null) {
            fragmentGameTaskLv.addHeaderView(hotHolder.rootView);
            hotHolder.setData(taskLogList);
            hotHolder.setTitle("我的任务");
        }
        if (bannerList != null && !bannerList.isEmpty()) {
            // The first banner's small picture replaces the help icon image, with home_qq as the
            // placeholder.
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), bannerList.get(0).get_smallpic(), fragmentGameTaskQq, R.drawable.home_qq, 0);
        }

        // The adapter keeps a reference to appList, so RefreshHandler's in-place clear and addAll
        // show up after a notify.
        adapter = new AppTaskAdapter(appList);
        fragmentGameTaskLv.setAdapter(adapter);
        fragmentGameTaskLv.setRefreshEnable(true);
        // Only pull refresh is turned on; load-more and auto-load are off.
        fragmentGameTaskLv.setLoadEnable(false);
        fragmentGameTaskLv.setAutoLoadEnable(false);
        fragmentGameTaskLv.setListViewPlusListener(this);
        fragmentGameTaskLv.setOnScrollListener(this);

    }

    @Override
    public void onRefresh() {
        // type is carried through as message.what, selecting case 0 in RefreshHandler.
        loadDataAsync(0);
    }

    @Override
    public void onLoadMore() {
        // type 1 selects case 1 in RefreshHandler.
        loadDataAsync(1);
    }

    /**
     * Fetches page "1" on a TaskExecutor thread, stores the task log straight into taskLogList,
     * and posts the list to messageHandler for the list and adapter update.
     */
    private void loadDataAsync(final int type) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppListBean bean = appListApi.loadFromNetwork("1");
                    List<AppListBean.ApplyTop20ListResultBean> temp = bean.getApplyTop20ListResult();
                    if (session != null) {
                        MeAppTaskBean meAppTaskBean = meTaskApi.loadFromNetwork(session.sessionId + "");
                        if (meAppTaskBean != null) {
                            taskLogList = meAppTaskBean.getGetApplyTaskLogResult();
                        }
                    }
                    // obtainMessage takes a message from the shared pool instead of allocating
                    // one.
                    Message message = messageHandler.obtainMessage();
                    message.what = type;
                    message.obj = temp;
                    messageHandler.sendMessage(message);

                } catch (IOException e) {
                    // On network failure the toast and refreshView run on the UI thread so the
                    // refresh indicators stop; nothing runs if the fragment has no activity.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ContextUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                                refreshView();
                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The detail screen returns the row position and a status code; codes -1 through 3 map to
     * labels, and any other code leaves the label as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            status = data.getIntExtra("stuats", 0);
            // Only index position is changed; e.g. position 2 with status 1 makes statusList[2]
            // "审核中", and a position past the end changes nothing.
            for (int i = 0; i < statusList.size(); i++) {
                if (i == position) {
                    switch (status) {
                        case -1:
                            statusList.remove(i);
                            statusList.add(i,"领取任务");
                            break;
                        case 0:
                            statusList.remove(i);
                            statusList.add(i,"进行中");
                            break;
                        case 1:
                            statusList.remove(i);
                            statusList.add(i,"审核中");
                        break;
                        case 2:
                            statusList.remove(i);
                            statusList.add(i,"审核被拒");
                            break;
                        case 3:
                            statusList.remove(i);
                            statusList.add(i,"全部完成");
                            break;
                    }
                }
            }
            // adapter may be null if the success view was never built.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (session != null) {
                // Writes every label back under "Status_" plus its task id, the same keys loadData
                // and RefreshHandler read; indices beyond appList are skipped.
                SharedPreferences app_status = getActivity().getSharedPreferences("APPlist" + session.sessionId, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = app_status.edit();
                editor.putInt("Status_size",statusList.size());
                for (int i = 0 ; i < statusList.size(); i++) {
                    if ( i < appList.size()) {
                    editor.putString("Status_" + appList.get(i).getId(), statusList.get(i));
                }
                }
                // apply queues the write asynchronously instead of blocking the caller.
                editor.apply();
            }
        }
    }

    /**
     * One row per task; each row's button label comes from statusList at the same position.
     */
    class AppTaskAdapter extends BaseAdapter {
        List<AppListBean.ApplyTop20ListResultBean> items;

        public AppTaskAdapter(List<AppListBean.ApplyTop20ListResultBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of indexing it.
            return items != null ? (items.size() != 0 ? items.get(position) : null) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through a ViewHolder stored as the view tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_app_weal_task_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_weal_task_iv);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item_weal_task_rl);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_weal_task_name);
                holder.descView = (TextView) convertView.findViewById(R.id.item_weal_task_des);
                holder.resultView = (TextView) convertView.findViewById(R.id.item_weal_task_result);
                holder.buttonView = (TextView) convertView.findViewById(R.id.item_weal_task_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind because a recycled row may carry another row's state.
            holder.buttonView.setVisibility(View.VISIBLE);
            if (items.size() != 0) {
                final AppListBean.ApplyTop20ListResultBean task = items.get(position);
                final AppListBean.ApplyTop20ListResultBean.AppApplyBean app_apply = task.getApp_apply();
                ImageLoader.getInstance().loadImage(ContextUtils.getContext(), app_apply.getAico(), holder.icon, R.drawable.tubiao, 1);
                holder.nameView.setText(app_apply.getAtitle());
                holder.descView.setText(task.getApp_apply().getAword());
                holder.resultView.setText(task.getTitle());
                // Mirrors each label into an int under task id + "a_stauts", using the same codes
                // as onActivityResult. The container click reads that int back, with -1 as its
                // default. 全部完成 writes 3.
                if (statusList.size() != 0 && statusList.get(position) != null) {
                    if (statusList.get(position).equals("审核中")) {
                        SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 1);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_center);


                    } else if (statusList.get(position).equals("审核被拒")) {
                        SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 2);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_failing);


                    } else if (statusList.get(position).equals("全部完成")) {
                        SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 3);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_pass);


                    } else if (statusList.get(position).equals("进行中")) {
                        SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 0);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_conduct_center);


                    } else {
                        SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", -1);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_back_selector);

                    }
                }
                // The button text is the label itself; the button click below compares this text
                // with "领取任务".
                holder.buttonView.setText(statusList.get(position));

                // A final copy so the click listener can read the button text at click time.
                final ViewHolder holderCopy = holder;
                // Logged in: opens the detail screen with status 0, and download -1 when the row
                // still shows "领取任务", else 0. Logged out: opens the login screen.
                holder.buttonView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    if (session != null) {
                                        Intent intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                                        intent.putExtra("_uid", session.sessionId);
                                        intent.putExtra("gid", task.getAid());
                                        intent.putExtra("id", task.getId());
                                        intent.putExtra("position", position);
                                        intent.putExtra("stauts", 0);
                                        if (holderCopy.buttonView.getText().toString().trim().equals("领取任务")) {
                                            intent.putExtra("download", -1);
                                        } else {
                                            intent.putExtra("download", 0);
                                        }
                                        intent.putExtra("type", 0);
                                        LogUtils.e(TAG, "用户id:" + session.sessionId + ",游戏id:" + task.getAid());
                                        startActivityForResult(intent, REQUEST_CODE_DETAIL);
                                    } else {
                                        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                            }
                        }
                );
                // Unlike the button, sends the stored int status for this task, falling back to -1
                // when none has been saved.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        status = SharedPrefsUtils.getInt(ContextUtils.getContext(), task.getId() + "a_stauts", -1);
                        LogUtils.e(TAG, "当前任务状态为------------:" + status);
                        // Reads the session afresh from the database rather than using the
                        // fragment's field.
                        Session session = DataSupport.findFirst(Session.class);
                        if (session != null) {
                            Intent intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("gid", task.getAid());
                            intent.putExtra("id", task.getId());
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", status);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, REQUEST_CODE_DETAIL);
                        } else {
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches the row's child views so binding does not repeat the lookups.
         */
        class ViewHolder {
            ImageView icon;
            TextView nameView;
            TextView descView;
            TextView resultView;
            TextView buttonView;
            RelativeLayout container;
        }
    }
}
