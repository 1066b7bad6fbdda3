/*
 * Shows a list of game tasks, each with a status button, plus a "my tasks" header and a floating
 * help button. loadData fetches the task list, the banner and, when a session exists, the task
 * logs, and it builds statusList from per-session SharedPreferences. initViews then builds the
 * header and the adapter from those fields. Pull-to-refresh runs loadTasks on TaskExecutor and
 * posts the result to TaskHandler, which rebuilds statusList and taskList on the handler's thread
 * and calls refreshViews. onActivityResult updates one status from the detail screen and writes
 * the whole list back to the same preferences file.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.base.ActivityStack;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.MeGameTaskBean;
import com.fentadex.mg.mogu.bean.TaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.GameTaskLogRequest;
import com.fentadex.mg.mogu.api.TaskListRequest;
import com.fentadex.mg.mogu.holder.GameTaskHotHolder;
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
 * Listens to scroll events to hide the help button while the list moves, and to ListViewPlus
 * refresh and load callbacks to re-fetch tasks.
 */
public class GameTaskFramgent extends BaseFragment implements AbsListView.OnScrollListener, ListViewPlus.RefreshListener {
    public static final String TAG = "GameTaskFramgent";
    @Bind(R.id.fragment_game_task_lv)
    ListViewPlus fragmentGameTaskLv;
    @Bind(R.id.home_qq)
    ImageView fragmentGameTaskQq;

    Activity activity;
    private List<TaskBean.TaskListResultBean> taskList;
    private TaskAdapter adapter;
    private Session session = DataSupport.findFirst(Session.class); // the first load runs before the first onResume
    private TaskListRequest taskRequester;
    private AppBannerRequest homeRequester;
    private List<HomeBean.GetAPPBannerResultBean> banners;
    private Intent intent;
    private GameTaskHotHolder hotHolder;
    private GameTaskLogRequest taskLogRequester;
    private List<MeGameTaskBean.GetGameTaskLogResultBean> taskLogs;
    /**
     * Kept parallel to taskList: entry i is the status text of task i. Every place that replaces
     * taskList rebuilds this list in the same order so the indices stay matched.
     */
    private List<String> statusList = new ArrayList<String>();
    /**
     * Last status code seen, either from a detail-screen result or read from preferences on a row
     * click; -1 until one arrives.
     */
    private int currentStatus = -1;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    private TaskHandler handler = new TaskHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the background error path in loadTasks can post its toast back with
        // runOnUiThread.
        activity = (Activity) context;

    }

    @OnClick(R.id.home_qq)
    public void onClick() {
        intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 0);
        startActivity(intent);

    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        LoadingPager.LoadDataResult loadDataResult = null;
        taskRequester = new TaskListRequest();
        homeRequester = new AppBannerRequest();
        try {
            TaskBean taskBean = taskRequester.load("1");
            taskList = taskBean.getTaskListResult();
            HomeBean homeBean = homeRequester.load("13");
            banners = homeBean.getGetAPPBannerResult();
            if (session != null) {
                taskLogRequester = new GameTaskLogRequest();
                MeGameTaskBean logBean = taskLogRequester.loadFromNetwork(session.sessionId + "");
                if (logBean != null) {
                    taskLogs = logBean.getGetGameTaskLogResult();
                }
            }
            if (session != null && taskList != null && taskList.size() != 0) {
                // Each session has its own preferences file, "game_list" plus sessionId. A task
                // with no stored "Status_"+id key gets the default text, so a never-touched task
                // id 7 shows the same text as a fresh install.
                SharedPreferences sp = getActivity().getSharedPreferences("game_list" + session.sessionId, Context.MODE_PRIVATE);
                statusList.clear();
                for (int w = 0; w < taskList.size(); w++) {
                    String text = sp.getString("Status_" + taskList.get(w).getId(), "领取任务");
                    statusList.add(text);
                    LogUtils.e(TAG, "当前id为:" + taskList.get(w).getId() + "的状态" + statusList.get(w));
                }
            } else if (taskList != null && taskList.size() != 0) {
                for (int r = 0; r < taskList.size(); r++) {
                    statusList.add("领取任务");
                }
            }
            loadDataResult = checkResult(taskBean);
        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout on another screen changes how clicks
        // behave and whether the next refresh fetches logs.
        session = DataSupport.findFirst(Session.class);
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_game_task, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Adds the task-log header only when a session and a non-empty log list both exist at view
     * creation. The first banner's small picture is loaded into the help button. The adapter
     * receives taskList by reference, so TaskHandler's later clear and addAll on that same list
     * show up after a notify.
     */
    private void initViews() {
        hotHolder = new GameTaskHotHolder();
        hotHolder.setTitle("我的任务");
        hotHolder.setTitleColor(Color.WHITE);
        hotHolder.setTitleBackground(R.drawable.wwgdyx);
        if (session != null && taskLogs != null && taskLogs.size() != 0) {
            fragmentGameTaskLv.addHeaderView(hotHolder.itemView);
            hotHolder.bindTasks(taskLogs);
        }
        if (banners != null && !banners.isEmpty()) {
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), banners.get(0).get_smallpic(), fragmentGameTaskQq, R.drawable.home_qq, 0);
        }
        adapter = new TaskAdapter(taskList);
        fragmentGameTaskLv.setAdapter(adapter);
        // Only pull-to-refresh is switched on; loading more and auto-loading are turned off here.
        fragmentGameTaskLv.setRefreshEnable(true);
        fragmentGameTaskLv.setLoadEnable(false);
        fragmentGameTaskLv.setAutoLoadEnable(false);
        fragmentGameTaskLv.setListViewPlusListener(this);
        fragmentGameTaskLv.setOnScrollListener(this);
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Hides the help button during both touch scrolling and fling, and shows it again when
        // scrolling goes idle. The null checks cover calls made while the view is not bound.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.VISIBLE);
                }
                break;
            // 正在滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
            // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onRefresh() {
        // Action 0 means refresh and 1 means load more; the value travels as msg.what into
        // TaskHandler.
        loadTasks(0);
    }

    @Override
    public void onLoadMore() {
        loadTasks(1);
    }


    /**
     * Runs on TaskExecutor and reuses the taskRequester created in loadData, so it depends on
     * loadData having run first. taskLogs is written here on the background thread and read later
     * by refreshViews after the message arrives. The task list itself goes only through the
     * message.
     */
    private void loadTasks(final int action) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskBean activityBean = taskRequester.loadFromNetwork("1");
                    List<TaskBean.TaskListResultBean> activities = activityBean.getTaskListResult();
                    Message msg = handler.obtainMessage();
                    if (session != null) {
                        taskLogRequester = new GameTaskLogRequest();
                        MeGameTaskBean logBean = taskLogRequester.loadFromNetwork(session.sessionId + "");
                        if (logBean != null) {
                            taskLogs = logBean.getGetGameTaskLogResult();
                        }
                    }
                    msg.what = action;
                    msg.obj = activities;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    // On network failure the toast and refreshViews run on the UI thread, which
                    // also stops the refresh indicator that would otherwise keep spinning.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                            refreshViews();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both detail launches use this code, and onActivityResult ignores any result that carries
     * another code.
     */
    private static final int REQUEST_CODE = 0x1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Defaults to row 0 and code 0 when an extra is missing.
            int position = data.getIntExtra("position", 0);
            currentStatus = data.getIntExtra("stuats", 0);
            for (int a = 0; a < statusList.size(); a++) {
                if (a == position) {
                    switch (currentStatus) {
                        case -1:
                            statusList.remove(a);
                            statusList.add(a, "领取任务");
                            break;
                        case 0:
                            statusList.remove(a);
                            statusList.add(a, "进行中");
                            break;
                        case 1:
                            statusList.remove(a);
                            statusList.add(a, "审核中");
                            break;
                        case 2:
                            statusList.remove(a);
                            statusList.add(a, "审核被拒");
                            break;
                        case 3:
                            statusList.remove(a);
                            statusList.add(a, "全部完成");
                            break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (session != null) {
                // Uses the activity on top of ActivityStack to open the same per-session file that
                // loadData reads.
                SharedPreferences sp = ActivityStack.getInstance().currentActivity().getSharedPreferences("game_list" + session.sessionId, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("Status_size", statusList.size());
                if (taskList.size() != 0) {
                    for (int i = 0; i < statusList.size(); i++) {
                        // statusList can hold more entries than taskList, so only indices that
                        // have a task get a "Status_"+id key. "Status_size" records the full
                        // count.
                        if (i < taskList.size()) {
                            String text = statusList.get(i);
                            edit.putString("Status_" + taskList.get(i).getId(), text);
                            LogUtils.e(TAG, "当前id为:" + taskList.get(i).getId() + "的状态" + statusList.get(i));
                        }
                    }
                }
                // apply writes asynchronously, so a read right after it in another process might
                // not see the change.
                edit.apply();
            }
        }
    }

    /**
     * Stops both refresh and load-more indicators and stamps the refresh time. The header is added
     * only when exactly one header is present, which is treated as the list without the task
     * header. The header is removed when the session or the logs are null; an empty but non-null
     * log list leaves it in place. Called from both handler cases and from the network-error path.
     */
    private void refreshViews() {
        if (fragmentGameTaskLv != null) {
            fragmentGameTaskLv.stopRefresh();
            fragmentGameTaskLv.stopLoadMore();
            fragmentGameTaskLv.setRefreshTime(AppHelper.getNowTime());
        }
        if (session != null && fragmentGameTaskLv.getHeaderViewsCount() == 1 && taskLogs != null && taskLogs.size() != 0) {
            fragmentGameTaskLv.addHeaderView(hotHolder.itemView);
        }
        if (taskLogs != null && taskLogs.size() != 0) {
            hotHolder.bindTasks(taskLogs);
        }
        if ((session == null || taskLogs == null) && hotHolder != null) {
            fragmentGameTaskLv.removeHeaderView(hotHolder.itemView);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the same list object as taskList; TaskHandler points tasks at a new list only when
     * taskList was null during a refresh.
     */
    class TaskAdapter extends BaseAdapter {
        List<TaskBean.TaskListResultBean> tasks;

        public TaskAdapter(List<TaskBean.TaskListResultBean> taskList) {
            tasks = taskList;
        }

        @Override
        public int getCount() {
            return tasks != null ? tasks.size() : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row within the task list is clickable; positions past it fall back to
            // BaseAdapter's answer.
            return position < tasks.size() ? true : super.isEnabled(position);
        }

        @Override
        public Object getItem(int position) {
            return tasks != null ? tasks.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the holder stored as the view's tag. The status text at the
         * same position picks the button background. It also writes a numeric code to the
         * "a_stauts" key for the task id: 1, 2, 3 or 0 for the four non-default texts, and -1
         * otherwise. The row click later reads that code back.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TaskViewHolder holder;
            if (convertView == null) {
                holder = new TaskViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_game_weal_task_list, null);

                holder.icon = (ImageView) convertView.findViewById(R.id.item_weal_game_task_iv);

                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_weal_game_task_rl);

                holder.nameView = (TextView) convertView.findViewById(R.id.item_weal_game_task_name);
                holder.descView = (TextView) convertView.findViewById(R.id.item_weal_game_task_des);
                holder.resultView = (TextView) convertView.findViewById(R.id.item_weal_game_task_result);
                holder.actionButton = (TextView) convertView.findViewById(R.id.item_weal_game_task_btn);

                convertView.setTag(holder);
            } else {
                holder = (TaskViewHolder) convertView.getTag();
            }
            // Recycled rows may carry old state, so visibility is reset on every bind.
            holder.actionButton.setVisibility(View.VISIBLE);
            if (tasks.size() != 0) {
                final TaskBean.TaskListResultBean task = tasks.get(position);
                ImageLoader.getInstance().loadImage(ContextUtils.getContext(), task.getGicon(), holder.icon, R.drawable.tubiao, 1);
                holder.nameView.setText(task.getGname());
                holder.descView.setText(task.getAward());
                holder.resultView.setText(task.getTitle());
                // The text is set only when statusList covers this position; otherwise a recycled
                // view keeps its previous text.
                if (position < statusList.size()) {
                    if (statusList.size() != 0 && statusList.get(position) != null) {
                        if (statusList.get(position).equals("审核中")) {
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 1);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_audit_center);
                        } else if (statusList.get(position).equals("审核被拒")) {
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 2);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_audit_failing);

                        } else if (statusList.get(position).equals("全部完成")) {
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 3);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_audit_pass);

                        } else if (statusList.get(position).equals("进行中")) {
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", 0);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_conduct_center);

                        } else {
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), task.getId() + "a_stauts", -1);
                            holder.actionButton.setBackgroundResource(R.drawable.btn_back_selector);
                        }
                    }
                    holder.actionButton.setText(statusList.get(position));
                }
                final TaskViewHolder finalHolder = holder;
                // Uses the session held by the fragment and sends unsigned users to login. The
                // "download" extra is -1 only when the button still shows the default text, and
                // "status" is always 0 here.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (session != null) {
                            Intent intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("gid", task.getGid());
                            intent.putExtra("id", task.getId());
                            intent.putExtra("name", task.getGname());
                            intent.putExtra("icon", task.getGicon());
                            intent.putExtra("position", position);
                            intent.putExtra("status", 0);
                            if (finalHolder.actionButton.getText().toString().trim().equals("领取任务")) {
                                intent.putExtra("download", -1);
                            } else {
                                intent.putExtra("download", 0);
                            }
                            intent.putExtra("type", 0);
                            LogUtils.e(TAG, "用户id:" + session.sessionId + "," + "游戏id:" + task.getGid());
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
                // Unlike the button, this re-queries Session from the database at click time. It
                // passes the code that getView stored for this task, with -1 if none was stored,
                // and "download" is always 0.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentStatus = SharedPrefsUtils.getInt(ContextUtils.getContext(), task.getId() + "a_stauts", -1);
                        LogUtils.e(TAG, "当前任务状态为------------:" + currentStatus);
                        Session session = DataSupport.findFirst(Session.class);
                        if (session != null) {
                            Intent intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("gid", task.getGid());
                            intent.putExtra("id", task.getId());
                            intent.putExtra("name", task.getGname());
                            intent.putExtra("icon", task.getGicon());
                            intent.putExtra("position", position);
                            intent.putExtra("status", currentStatus);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            LogUtils.e(TAG, "用户id:" + session.sessionId + "," + "游戏id:" + task.getGid());
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }

        class TaskViewHolder {
            ImageView icon;
            TextView nameView, descView, resultView;
            TextView actionButton;
            RelativeLayout itemLayout;
        }

    }

    /**
     * Static with a weak reference, so a message still queued after the fragment is gone does not
     * keep it alive; such a message is then dropped.
     */
    static class TaskHandler extends Handler {
        WeakReference<GameTaskFramgent> fragmentRef;

        TaskHandler(GameTaskFramgent f) {
            fragmentRef = new WeakReference<GameTaskFramgent>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            GameTaskFramgent fragment = fragmentRef.get();
            if (fragment != null) {
                List<TaskBean.TaskListResultBean> data = (List<TaskBean.TaskListResultBean>) msg.obj;
                // statusList is rebuilt from preferences before the task list is swapped, so the
                // new indices line up with the new data. With a session and null data it ends up
                // empty; without a session and null data it keeps its old entries.
                if (fragment.session != null) {
                    SharedPreferences sp = ActivityStack.getInstance().currentActivity().getSharedPreferences("game_list" + fragment.session.sessionId, Context.MODE_PRIVATE);
                    fragment.statusList.clear();
                    if (data != null) {
                        for (int w = 0; w < data.size(); w++) {
                            String text = sp.getString("Status_" + data.get(w).getId(), "领取任务");
                            fragment.statusList.add(text);
                        }
                    }
                } else if (data != null) {
                    fragment.statusList.clear();
                    for (int q = 0; q < data.size(); q++) {
                        fragment.statusList.add("领取任务");
                    }
                }
                // Case 0 refills the existing list in place, or creates a new one and points the
                // adapter at it. Case 1 does the same but never repoints the adapter. refreshViews
                // runs again after the switch, so a refresh calls it twice.
                switch (msg.what) {
                    case 0:
                        if (data != null) {
                            if (fragment.taskList != null) {
                                fragment.taskList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            } else {
                                fragment.taskList = new ArrayList<TaskBean.TaskListResultBean>();
                                fragment.adapter.tasks = fragment.taskList;
                            }
                            fragment.taskList.addAll(data);
                        } else {
                            if (fragment.taskList != null) {
                                fragment.taskList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            }
                        }
                        fragment.refreshViews();

                        break;
                    case 1:
                        if (data != null) {
                            if (fragment.taskList != null) {
                                fragment.taskList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            } else {
                                fragment.taskList = new ArrayList<TaskBean.TaskListResultBean>();
                            }
                            fragment.taskList.addAll(data);
                        } else {
                            if (fragment.taskList != null) {
                                fragment.taskList.clear();
                                fragment.adapter.notifyDataSetInvalidated();
                            }
                        }
                        break;
                }
                fragment.refreshViews();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
