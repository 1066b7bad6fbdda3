/*
 * Renders a game's trial task as an expandable list with one group row per step and a single
 * detail child under it, and drives claiming a step, a per-step countdown and screenshot upload.
 * loadData fetches the step list and the user's current step, then folds the server step status
 * together with cached commit and stop flags from SharedPrefsUtils into the static sTaskStatus;
 * createView then builds the adapter from that state. Claiming starts MyIntentService, whose
 * ACTION_THREAD broadcasts lower progress, and submitTask lets the user pick screenshots only once
 * progress reaches zero. Picked images flow through onActivityResult, submitScreenshots and
 * uploadJson, and sendResult reports sTaskStatus and position as the host activity's result.
 * Countdown state lives in remainingMillis and startTime and is saved per game, step and user in
 * onDestroyView.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.TaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.DetailsTaskListRequest;
import com.fentadex.mg.mogu.api.TaskRequest;
import com.fentadex.mg.mogu.service.MyIntentService;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.AppStateUtil;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.RushBuyCountDownTimerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 游戏任务详情页：展示任务步骤列表，处理领取任务、试玩计时和截图上传。
 */
public class GameTaskDetailFramgent extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    /**
     * 定义广播的Intent的action
     */
    public static final String ACTION_SERVICE = "action.type.service";
    /**
     * The only action registered in onAttach; it is also passed to MyIntentService as its type
     * extra and forms the suffix of the key for cached progress in settings.
     */
    public static final String ACTION_THREAD = "action.type.thread";
    /**
     * 打印LOG  TAG
     */
    public static final String TAG = "GameTaskDetailFramgent";
    /**
     * 定义EXTRA常量
     */
    public static final String EXTRA_STATUS = "stuats";
    /**
     * Read from the launching Intent in loadData and written back unchanged by sendResult,
     * together with EXTRA_STATUS.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * 当前步骤剩余的倒计时毫秒数
     */
    private long remainingMillis;
    /**
     * 设置跳转选图页面请求码
     */
    public static final int REQUEST_PICK_IMAGE = 10010;
    /**
     * 显示任务步骤列表
     */
    @Bind(R.id.fragment_task_elv)
    ExpandableListView fragmentTaskElv;
    /**
     * 上传图片时显示的进度条
     */
    @Bind(R.id.fragment_task_pb)
    ProgressBar fragmentTaskPb;

    /***
     * 高亮icon
     */
    private int[] highlightIcons = new int[]{
            R.drawable.listh_1, R.drawable.listh_2,
            R.drawable.listh_3, R.drawable.listh_4,
            R.drawable.listh_5};
    /***
     * 暗淡icon
     */
    private int[] normalIcons = new int[]{
            R.drawable.list_1, R.drawable.list_2,
            R.drawable.list_3, R.drawable.list_4,
            R.drawable.list_5};
    /**
     * Built once in initViews; the result dialog sets it on the list again and RefreshTask calls
     * notifyDataSetChanged on it, so those paths expect createView to have run.
     */
    private TaskAdapter adapter;
    /**
     * 任务步骤列表
     */
    private List<TaskBean.DeatilsTaskListResultBean> tasks;
    /**
     * Row position passed in by the launching screen; this fragment never changes it and only
     * echoes it back through sendResult.
     */
    private int position;
    /**
     * 当前任务步骤 默认值为1
     */
    private int currentStep = 1;
    /**
     * 当前游戏任务状态（-1 未领取，0 进行中，1 审核中，2 审核被拒，3 已完成）
     */
    private static int sTaskStatus;

    /**
     * 游戏包名
     */
    private String type;
    /**
     * 游戏ID
     */
    private int gameId;
    //下载状态
    private int download;
    /**
     * Output of updateCountdown, read by getGroupView and startTask to set the timer view; they
     * are shared by all rows, so they hold whatever the last call computed.
     */
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    /**
     * 所属的Activity
     */
    private GameTaskDetailActivity activity;
    /**
     * 标识任务是否处于停止状态
     */
    private boolean isStopped = true;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment;
     * loadData and RefreshTask use it to hand work back to that thread.
     */
    Handler handler = new Handler();
    /**
     * 用户uid
     */
    private int uid;
    /**
     * 应用内缓存的试玩进度
     */
    MyApplication app = (MyApplication) ContextUtils.getContext();
    /**
     * Map held by the application object; loadData reads the remaining trial seconds for this game
     * from the key type + ACTION_THREAD.
     */
    Map<String, String> settings = app.taskProgress;
    /**
     * Remaining trial seconds for the current step: seeded in loadData, overwritten by each
     * ACTION_THREAD broadcast, and checked by submitTask, which opens the image picker only when
     * it is zero or less.
     */
    private int progress;
    /**
     * Set from the same broadcast; a false value makes the receiver stop MyIntentService.
     */
    private boolean isRunning;
    /**
     * 是否允许进入页面后自动领取一次任务
     */
    private boolean autoStart = true;
    /**
     * 开始时间戳
     */
    private long startTime;
    /**
     * 广播管理器对象
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in onAttach and unregistered in onDestroyView.
     */
    private MyBroadcastReceiver receiver;

    /**
     * The cast requires the host to be a GameTaskDetailActivity, and getArguments must be
     * non-null, as newInstance sets it. The receiver is registered here, before loadData runs, so
     * progress broadcasts from an already running timer service are picked up from the start.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        //1.获取到上下文对象
        this.activity = (GameTaskDetailActivity) activity;
        //2.获取游戏包名
        type = getArguments().getString("BUNDLE_KEY_TYPE");
        //3.获取本地广播管理器
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        //4.创建一个广播接收者
        receiver = new MyBroadcastReceiver();
        //5.定义接收者需要要哪些广播
        IntentFilter intentFilter = new IntentFilter();
        // Only ACTION_THREAD is in the filter, so only those broadcasts reach this receiver.
        intentFilter.addAction(ACTION_THREAD);
        //6.注册广播
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Runs the network requests and decides sTaskStatus, currentStep and progress before the view
     * exists; createView and the adapter then read these fields. The Intent extras are read first
     * because the request path and every preference key are built from gameId and uid.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        LoadingPager.LoadDataResult loadDataResult = null;
        //1.获取用户的Uid
        uid = activity.getIntent().getIntExtra("_uid", 0);
        //2.获取游戏ID和当前position
        gameId = activity.getIntent().getIntExtra("id", 0);
        position = activity.getIntent().getIntExtra(EXTRA_POSITION, 0);
        //获取当前游戏的status
        sTaskStatus = activity.getIntent().getIntExtra("status", -1);
        //3.获取下载状态
        download = activity.getIntent().getIntExtra("download", 0);
        //进入页面后允许自动领取一次任务
        autoStart = true;
        LogUtils.e(TAG, "当前选中的position为------------:" + position + ",当前任务状态为:" + sTaskStatus);
        try {
            //1).加载详情列表数据
            TaskBean taskDeailBean = new DetailsTaskListRequest().loadFromNetwork(gameId + "/" + uid);
            tasks = taskDeailBean.getDeatilsTaskListResult();
            // An empty or missing list returns the checkResult outcome at once, skipping the step
            // lookup, the status mapping and the countdown.
            if (tasks == null || tasks.isEmpty()) {
                return checkResult(tasks);
            }
            //2).如果第一步已审核通过，获取用户当前的步骤
            if (tasks != null && tasks.size() != 0) {
                // The current step is asked from the server only when step one is approved (status
                // 1); otherwise currentStep keeps its default of 1.
                if (tasks.get(0).getStatus() == 1) {
                    TaskBean taskBean = new TaskRequest().loadFromNetwork(gameId + "/" + uid);
                    currentStep = taskBean.getGetTaskResult();
                }
            }
            // A cached value takes precedence over the step's required seconds, so a timer that is
            // already counting keeps its remaining time when the page is reopened.
            String progress = settings.get(type + ACTION_THREAD);
            if (TextUtils.isEmpty(progress)) {
                if (currentStep > 0) {
                    // Math.min clamps the index to the last step: with currentStep 5 and three
                    // steps it reads index 2. With currentStep 0 progress stays at 0.
                    this.progress = tasks.get(Math.min(currentStep, tasks.size()) - 1).getApp_dtake().getSecond();
                }
            } else {
                this.progress = Integer.parseInt(progress);
            }
            // Records the step under a per-game, per-step key; the commit flag read next uses the
            // same gameId_step prefix followed by "game_commit" and uid.
            SharedPrefsUtils.putInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game", currentStep);
            //2.获取commit_状态
            int commitStatus = SharedPrefsUtils.getInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game_commit" + uid, 0);
            // The stop flag is keyed only by the zero-based step index currentStep - 1 and is
            // written by startTask; it reads false when never written.
            if (currentStep > 0) {
                //获取用户停止状态
                isStopped = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "game_isStop" + (currentStep - 1), false);
                // A stopped step is shown as unclaimed, so getGroupView turns its row into the
                // claim button.
                if (isStopped) {//任务已停止，设置为未领取
                    sTaskStatus = -1;
                } else {
                    //步骤超出列表长度时取最后一步，避免角标越界
                    int status = 0;
                    // Clamping here also rewrites currentStep, so later keys and the expanded
                    // group use the last step: with four steps and currentStep 6, status comes
                    // from index 3 and currentStep becomes 4.
                    if (currentStep > tasks.size()) {
                        status = tasks.get(tasks.size() - 1).getStatus();
                        currentStep = tasks.size();
                    } else {
                        status = tasks.get(currentStep - 1).getStatus();
                    }
                    // Maps server step status plus the local commit flag to sTaskStatus. For
                    // example, server status 0 with commit flag 1 gives 1 (under review); status 0
                    // with flag 0 keeps -1 if the caller passed -1 and otherwise becomes 0. A
                    // status outside 0 to 3 leaves sTaskStatus as the Intent supplied it.
                    switch (status) {
                        case 0://进行中
                            if (commitStatus == 0) {
                                if (sTaskStatus == -1) {//用户中途退出，没有领取
                                    sTaskStatus = -1;
                                } else {
                                    sTaskStatus = 0;    //用户还在进行中
                                }
                            } else {//审核中
                                sTaskStatus = 1;
                            }
                            break;
                        case 1://审核通过
                            // Approval of the last step completes the whole task; approval of an
                            // earlier step leaves the next step to be claimed.
                            if (tasks.size() == currentStep) {
                                sTaskStatus = 3;
                            } else {
                                sTaskStatus = -1;
                            }
                            break;
                        case 2://审核拒绝
                            //任务被拒，清除提交状态缓存
                            SharedPrefsUtils.putInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game_commit" + uid, 0);
                            sTaskStatus = 2;
                            break;
                        case 3://未领取
                            if (sTaskStatus == -1) {
                                sTaskStatus = -1;//用户中途退出，没有领取
                            } else {
                                sTaskStatus = 0;    //用户正在进行中，
                            }
                            break;
                    }
                }
            } else {
                // A step number of zero or less from the server is treated as a finished task.
                sTaskStatus = 3;
            }
            // 在请求完成后startCountdown
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            });
            // The result comes from checkResult on the whole bean, not on the list.
            loadDataResult = checkResult(taskDeailBean);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.printException(TAG, e);
            // Only IOException becomes ERROR; any other exception propagates out of this method.
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }

    @Override
    public View createView() {
        // Inflated without a parent; ButterKnife then fills the @Bind fields from this view.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_task, null);
        //1.1 初始化ButterKnife插件
        ButterKnife.bind(this, view);
        //1.2 初始化界面
        initViews();
        return view;
    }

    private void initViews() {
        //2.设置适配器
        adapter = new TaskAdapter();
        fragmentTaskElv.setAdapter(adapter);
        //3.默认展开当前步骤
        if (currentStep != 0) {
            // Group indexes are zero-based while steps are one-based, so step 2 opens group 1.
            fragmentTaskElv.expandGroup(currentStep - 1);
        }
        //4.设置组点击事件监听
        fragmentTaskElv.setOnGroupClickListener(this);
        //5.去掉组指示箭头
        fragmentTaskElv.setGroupIndicator(null);
        //6.向上一个页面返回结果
        sendResult();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown only for a claimed step (sTaskStatus 0 or above) with a non-zero
        // current step.
        if (sTaskStatus >= 0 && currentStep != 0) {
            startCountdown();
        }
    }

    /**
     * 根据缓存的剩余时间和上次退出时间计算当前剩余的倒计时
     */
    private void startCountdown() {
        // Restores the live countdown for a claimed step. remainingMillis defaults to four hours
        // (14,400,000 ms) when nothing is saved; if an exit time exists, the time since then is
        // subtracted and saved back. Example: saved 3,600,000 ms and a last exit 600,000 ms ago
        // give 3,000,000 ms, that is 0 h 50 min 0 s. startTime marks when this value became
        // current, and getGroupView and onDestroyView subtract the time elapsed since it.
        if (sTaskStatus != -1) {
            LogUtils.e("当前步骤为------------:" + currentStep);
            // The key is gameId + "a" + step + "gstart" + uid, for example "12a2gstart345"; the
            // exit time uses "gEnd" in the same place.
            remainingMillis = SharedPrefsUtils.getLong(ContextUtils.getContext(), gameId + "a" + currentStep + "gstart" + uid, 4 * 60 * 60 * 1000L);
            LogUtils.e("缓存时间为------------:" + remainingMillis);
            startTime = System.currentTimeMillis();
            LogUtils.e("当前时间为------------:" + startTime);
            //计算距离上次退出页面的时间间隔
            long endTime = SharedPrefsUtils.getLong(ContextUtils.getContext(), gameId + "a" + currentStep + "gEnd" + uid);
            long spaceTime = 0;
            // A saved exit time of 0 means no earlier exit was recorded, so no time is subtracted.
            if (endTime != 0) {
                spaceTime = startTime - endTime;
            }
            LogUtils.e("退出时间为------------:" + endTime + ":时间的差值为:" + spaceTime);
            if (spaceTime > 0 && endTime != 0) {
                remainingMillis = remainingMillis - spaceTime;
                updateCountdown(remainingMillis);
                //将新的remainingMillis重新更新sp
                SharedPrefsUtils.putLong(ContextUtils.getContext(), gameId + "a" + currentStep + "gstart" + uid, remainingMillis);
            }
            // An expired countdown marks the step stopped, which hides the timer in getGroupView.
            if (remainingMillis <= 0) {
                isStopped = true;
            }
        }
    }
    // 更新倒计时
    private void updateCountdown(Long remainingMillis) {
        // 计算剩余的小时、分钟和秒
        seconds = remainingMillis.intValue() / 1000;
        // Splits milliseconds into whole hours, minutes and seconds, dropping any fraction of a
        // second: 3,725,999 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min 5 s. minutes and
        // hours are reset first because they are fields still holding the previous call's values.
        // Negative input gives negative seconds with zero minutes and hours.
        minutes = 0;
        hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        LogUtils.e("时间表为------------" + hours + "时" + minutes + "分" + seconds + "秒");
    }

    /**
     * Saves the countdown so startCountdown can resume it: the remaining time minus what elapsed
     * since startTime, and the exit time, both under keys for this game, step and user.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        long endTime = System.currentTimeMillis();
        //取消broadcastReceiver注册
        if (broadcastManager != null && receiver != null) {
            // Pairs with the registration done in onAttach.
            broadcastManager.unregisterReceiver(receiver);
        }
        // Only a step with status above -1 (in progress, under review, rejected or completed)
        // saves countdown state.
        if (sTaskStatus > -1) {
            // 保存当前剩余时间和退出时间
            SharedPrefsUtils.putLong(ContextUtils.getContext(), gameId + "a" + currentStep + "gstart" + uid, remainingMillis - (endTime - startTime));
            SharedPrefsUtils.putLong(ContextUtils.getContext(), gameId + "a" + currentStep + "gEnd" + uid, endTime);
            LogUtils.e("当前步骤为------------:" + currentStep);
            LogUtils.e("退出时间为------------:" + endTime);
        }

    }

    /**
     * Only param2 is stored, under "BUNDLE_KEY_TYPE", which onAttach reads as the game's package
     * name.
     */
    public static GameTaskDetailFramgent newInstance(String param1, String param2) {
        GameTaskDetailFramgent fragment = new GameTaskDetailFramgent();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交截图：依次检查游戏安装、使用情况权限、任务状态和剩余试玩时间，再进入选图上传
     *
     * @param resultBean
     */
    private void submitTask(TaskBean.DeatilsTaskListResultBean resultBean) {
        //1.未安装游戏时提示用户安装
        if (!AppInstallUtils.isInstalled(activity, type)) {
            // The checks run in a fixed order: installation, usage-access permission, claim state,
            // remaining trial time, then login and phone binding, and the first that fails decides
            // what the user sees. A missing game also triggers the host activity's download button
            // action.
            Toast.makeText(activity, "请先安装游戏，再进行试玩提交任务", Toast.LENGTH_SHORT).show();
            activity.downloadHolder.handleButtonClick();
        } else {
            //2.判断是否授权应用访问使用情况
            if (!AppStateUtil.hasUsageStatsAccess(activity)) {
                // Without usage-access permission nothing else happens here beyond the dialog from
                // AppStateUtil.
                AppStateUtil.showUsageAccessDialog(activity);
            } else {
                // sTaskStatus -1 means the step has not been claimed yet.
                if (sTaskStatus == -1) {
                    Toast.makeText(ContextUtils.getContext(), "请先领取任务,再进行上传截图", Toast.LENGTH_SHORT).show();
                } else {
                    // progress is the remaining trial seconds; any positive value blocks the
                    // upload and shows how many seconds are left.
                    if (progress > 0) {
                        //3.试玩时间未满，提示剩余时间
                        showRemainingDialog(progress);
                        // progress still equal to the step's full requirement means no broadcast
                        // has lowered it yet, so the timer service is started now: with a 180 s
                        // requirement and progress 180 the service starts, with progress 120 only
                        // the dialog shows.
                        if (progress == resultBean.getApp_dtake().getSecond()) {
                            //尚未开始计时，启动计时服务
                            Intent intent = new Intent(activity, MyIntentService.class);
                            intent.putExtra("end", resultBean.getApp_dtake().getSecond());
                            intent.putExtra("pack", type); //游戏包名
                            intent.putExtra("type", ACTION_THREAD);
                            activity.startService(intent);
                        }
                    } else {
                        //4.检查登录和绑定手机后选择截图
                        Session session = DataSupport.findFirst(Session.class);
                        // LitePal's findFirst returns the first stored Session row or null; null
                        // is treated as logged out.
                        if (session != null) { // 已经登录
                            if (session.bindMobile != null && session.bindMobile.length() > 0) {
                                Intent intent = new Intent(ContextUtils.getContext(), ImageMainActivity.class);
                                intent.putExtra("action-original", true);
                                // The picked images come back through onActivityResult under
                                // REQUEST_PICK_IMAGE.
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                            } else { //没有绑定手机号
                                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context rather than from an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(intent);
                            }
                        } else {//没有登录
                            Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将文本中以http://开头的链接设置为可点击
     *
     * @param tv
     */
    private void linkifyUrls(TextView tv) {
        // Turns existing URLSpans into UrlClickSpans, so links must already be spans in the text.
        // Text that is not Spannable or has no URLSpan is left as it is, with only the movement
        // method set.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        Spannable sp = (Spannable) tv.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        if (urls.length == 0) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for (URLSpan urlSpan : urls) {
            String url = urlSpan.getURL();
            if (url.indexOf("http://") == 0) {
                UrlClickSpan clickSpan = new UrlClickSpan(getActivity(), url);
                // The new span covers the same range as the original URLSpan in the copied text.
                style.setSpan(clickSpan, sp.getSpanStart(urlSpan), sp
                        .getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(style);
    }

    /**
     * Handles only a RESULT_OK return for REQUEST_PICK_IMAGE; other request codes and cancelled
     * picks are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    //接收返回的图片Uri列表
                    ArrayList<Uri> selectedImagePathList = data.getParcelableArrayListExtra("result");
                    List<Bitmap> bitmaps = new ArrayList<>();
                    //遍历所有返回的截图
                    for (int i = 0; i < selectedImagePathList.size(); i++) {
                        Uri uri = selectedImagePathList.get(i);
                        if (uri != null) {
                            //通过Uri获取Bitmap
                            Bitmap bitMap = null;
                            try {
                                // Each image is loaded scaled by ImageFileUtil; a null result or
                                // an IOException drops that image and the loop goes on with the
                                // next one.
                                bitMap = ImageFileUtil.loadScaledBitmap(activity, uri);
                                if (bitMap != null) {
                                    bitmaps.add(bitMap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //显示上传进度条
                    if (fragmentTaskPb != null) {
                        fragmentTaskPb.setVisibility(View.VISIBLE);
                    }
                    //上传截图
                    if (bitmaps.size() != 0) {
                        // The upload runs only when at least one image loaded; otherwise the user
                        // is asked to add the images again.
                        submitScreenshots(bitmaps);
                    } else {
                        Toast.makeText(activity, "图片上失败,请重新添加上传", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Returning true consumes the click, so the list's own expand handling does not toggle the
     * group a second time. With currentStep 2, groups 0 and 1 toggle and group 2 shows a toast.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogUtils.e(TAG, "用户当前的任务步骤为:-----------------" + currentStep);
        //只有当前步骤及之前的步骤可以展开
        if (currentStep != 0) {
            if (groupPosition <= currentStep - 1) {
                toggleGroup(parent, groupPosition);
            } else {
                Toast.makeText(ContextUtils.getContext(), "亲~请先完成上一个任务！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With currentStep 0 every group toggles freely.
            toggleGroup(parent, groupPosition);
        }
        return true;
    }

    /**
     * 切换Group的展开与折叠
     *
     * @param parent
     * @param groupPosition
     */
    private void toggleGroup(ExpandableListView parent, int groupPosition) {
        //展开->折叠，折叠 ->  展开
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
    }

    /**
     * 将最多三张截图转为Base64后提交，不足三张的位置传空字符串
     *
     * @param bitmaps Bitmap类型的List
     */
    public void submitScreenshots(List<Bitmap> bitmaps) {
        // Fills exactly three slots: the first three bitmaps are encoded, any further bitmaps are
        // ignored, and slots past the list's end get "". A null bitmap leaves its slot null, and
        // org.json's put with a null value removes that key from the object.
        String[] screenshots = new String[3];
        for (int i = 0; i < screenshots.length; i++) {
            if (i < bitmaps.size()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    //以最高质量压缩为JPEG
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // JPEG at quality 100 gives the largest file size; Base64.DEFAULT then inserts
                    // line breaks into the encoded text.
                    byte[] byteArray = baos.toByteArray();
                    screenshots[i] = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
                }
            } else {
                screenshots[i] = "";
            }
        }
        //构建Json对象
        JSONObject jsonObject = new JSONObject();
        try {
            // "tid" carries gameId and "no" the one-based currentStep, so the upload targets the
            // step shown as current.
            jsonObject.put("tid", gameId);//游戏的id
            jsonObject.put("uid", uid);
            jsonObject.put("no", currentStep);//步骤
            LogUtils.e(TAG, "游戏id:" + gameId + "用户id:" + uid + "步骤:" + currentStep);
            jsonObject.put("screenN", screenshots[0]);
            jsonObject.put("screenT", screenshots[1]);
            jsonObject.put("screenH", screenshots[2]);
            // "result" is always sent empty.
            jsonObject.put("result", "");
            //上传到服务器
            uploadJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON asynchronously with a new OkHttpClient and returns the enqueued Call, or null
     * if building or enqueuing threw. Both callbacks run on an OkHttp worker thread, so every
     * toast and view change is posted to MyApplication's handler.
     */
    private <T> Call uploadJson(String jsonParams) {
        //使用OkHttp上传Json参数
        final OkHttpClient okHttpClient = new OkHttpClient();
        Call call = null;
        try {
            RequestBody body = RequestBody.create(Md5Utils.MEDIA_TYPE, jsonParams);
            LogUtils.print("请求路径:http://api.gametask.example:927/MGAppBaseService.svc/UploadGamePhoto" + "请参数为:" + jsonParams);
            Request request = new Request.Builder()
                    .url("http://api.gametask.example:927/MGAppBaseService.svc/UploadGamePhoto")
                    .post(body)
                    .build();
            call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.print(e.toString());
                    // On a network failure the progress bar is hidden and a retry toast is shown.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentTaskPb != null) {
                                fragmentTaskPb.setVisibility(View.GONE);
                            }
                            Toast.makeText(ContextUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    String body = null;
                    try {
                        // If reading the body throws, body stays null and is later treated as an
                        // empty string.
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final String resBody = body;
                    //切换到主线程处理结果
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A response outside the 2xx range only shows the retry toast.
                            if (!response.isSuccessful()) {
                                Toast.makeText(ContextUtils.getContext(),"上传失败,请重试",0).show();
                            } else {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                try {
                                    String res = resBody == null ? "" : resBody;
                                    // Takes the last integer in the body that is followed only by
                                    // non-digits: a body {"Result":1} yields "1", and a leading
                                    // minus sign is kept, as in "-1". A body with no digits yields
                                    // "", which parseInt rejects, landing in the
                                    // NumberFormatException branch.
                                    Matcher matcher = Pattern.compile("(-?\\d+)\\D*$").matcher(res);
                                    res = matcher.find() ? matcher.group(1) : "";
                                    LogUtils.print("返回结果为:" + res);
                                    // Codes -1, 0, 1 and 2 are handled; any other number does
                                    // nothing beyond hiding the bar.
                                    switch (Integer.parseInt(res)) {
                                        case -1://查找不到任务
                                            Toast.makeText(ContextUtils.getContext(), ":查找不到任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 0://该用户没有领取对应的步骤任务
                                            Toast.makeText(ContextUtils.getContext(), "该用户没有领取对应的步骤任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1://上传成功
                                            if (activity != null) {
                                                showResultDialog();
                                            }
                                            /** 上传图片之后缓存提交状态 */
                                            SharedPrefsUtils.putInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game_commit" + uid, Integer.parseInt(res));
                                            break;
                                        case 2://修改数据失败
                                            Toast.makeText(ContextUtils.getContext(), "修改数据失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ContextUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });
        } catch (final Exception e) {
            // Covers exceptions thrown while building or enqueuing the request; the toast goes
            // through the application handler like the callbacks' toasts.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(),"上传失败,请重试",0).show();
                }
            });
            LogUtils.print(e.toString());
            call = null;
        }
        return call;
    }

    /**
     * 截图上传成功后弹出提示框，确认后刷新列表并将当前任务状态设置为审核中
     */
    protected void showResultDialog() {
        // Dialog shown after a successful upload. It cannot be dismissed by back or by touches
        // outside, so only its cancel button closes it, and that button is what moves the page to
        // the review state.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogLoginView = View.inflate(ContextUtils.getContext(),
                R.layout.task_fragment_dialog, null);
        builder.setView(dialogLoginView);
        final TextView cancle_btn = (TextView) dialogLoginView.findViewById(R.id.btn_cancel);
        final AlertDialog dialog = builder.create();
        //不可以点击返回键和点击dialog外部让其消失
        dialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing; the window sizing below
        // runs either way.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixes the dialog at 250 by 250 dp with a transparent background, so the inflated layout
        // supplies the visible shape.
        attributes.width = ContextUtils.dpToPx(250);
        attributes.height = ContextUtils.dpToPx(250);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again rebuilds all rows so they read the new commit flag,
                // then the current step is expanded again; with currentStep 0 group 0 is expanded.
                if (fragmentTaskElv != null) {
                    //重新设置ListView的数据适配器
                    fragmentTaskElv.setAdapter(adapter);
                    //刷新的时候重新默认展开当前的任务步骤
                    if (currentStep != 0) {
                        fragmentTaskElv.expandGroup(currentStep - 1);
                    } else {
                        fragmentTaskElv.expandGroup(currentStep);
                    }
                }
                /** 设置当前的任务为审核中显示 */
                sTaskStatus = 1;
                // sTaskStatus was set to 1 just before, so the host receives the under-review
                // status.
                sendResult();
                dialog.dismiss();

            }
        });
    }

    /**
     * Tells the user how many trial seconds remain; "进入游戏" runs the same host download-button
     * action as submitTask, and cancel only closes the dialog.
     */
    public void showRemainingDialog(int second) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("\n当前还需要试玩" + second + "S后，才可提交领取奖励。");
        builder.setPositiveButton("进入游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.downloadHolder.handleButtonClick();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * store the status and position data when back pressed.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        // On a back key-down it always publishes the result first. It returns false with a toast
        // while the upload progress bar is visible and true otherwise, and returns false for every
        // other key or action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendResult();
            if (null != fragmentTaskPb && fragmentTaskPb.getVisibility() == View.VISIBLE) {
                Toast.makeText(ContextUtils.getContext(), "正在上传图片,请稍后...", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the host activity's result to RESULT_OK with the current status and position; once the
     * fragment is detached getActivity is null and nothing is set.
     */
    public void sendResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STATUS, sTaskStatus);
        intent.putExtra(EXTRA_POSITION, position);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * 自定义的点击超链接的点击事件
     */
    public class UrlClickSpan extends ClickableSpan {
        /**
         * Holds the URL that onClick opens with an ACTION_VIEW intent, started through the
         * fragment's startActivity.
         */
        private Context context;
        private String url;

        public UrlClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            //用浏览器打开链接
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 自定义对应的TaskAdapter 适配器，用来显示任务步骤列表
     */
    class TaskAdapter extends BaseExpandableListAdapter {
        /**
         * The adapter exposes one group per entry of tasks and exactly one child per group, the
         * step's app_dtake detail. This field is overwritten on every getGroupView call and only
         * carries the step's title into the row.
         */
        private TaskBean.DeatilsTaskListResultBean.AppDtakeBean item;

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Zero when tasks is null, so the list shows nothing until loadData has filled it.
            return tasks == null ? 0 : tasks.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;//因为是一对一的关系
        }

        public TaskBean.DeatilsTaskListResultBean getGroupItem(int groupPosition) {
            // Returns null only for an empty list; a position past the end throws from List.get.
            return getGroupCount() == 0 ? null : tasks.get(groupPosition);
        }

        public TaskBean.DeatilsTaskListResultBean.AppDtakeBean getChildItem(int groupPosition, int childPosition) {
            // getChildrenCount is always 1, so this always returns the step's detail.
            return getChildrenCount(groupPosition) == 0 ? null : tasks.get(groupPosition).getApp_dtake();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they change meaning when RefreshTask replaces the list.
            return false;
        }

        /**
         * Builds a step row in layers: the server status sets label and icon, then earlier steps
         * are forced to approved, then the countdown is chosen, then an unclaimed current step
         * becomes the claim button, and finally the auto-claim case may override all of that.
         * Later layers overwrite earlier ones, so their order decides what the row shows. It also
         * writes sTaskStatus, so drawing rows changes what sendResult reports.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // A recycled row keeps its holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_fragment_task_group, null);
                holder = new GroupViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.item_fragment_task_name);
                holder.tvAward = (TextView) convertView.findViewById(R.id.item_fragment_task_des);
                holder.lineTop = convertView.findViewById(R.id.item_fragment_task_view);
                holder.lineBottom = convertView.findViewById(R.id.item_fragment_task_view1);
                holder.tvButton = (TextView) convertView.findViewById(R.id.item_fragment_task_btn);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_fragment_task_icon);
                holder.rlContainer = (RelativeLayout) convertView.findViewById(R.id.item_fragment_task_rl);
                holder.countdownView = (RushBuyCountDownTimerView) convertView.findViewById(R.id.item_fragment_task_rbcdtv);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            final TaskBean.DeatilsTaskListResultBean resultBean = tasks.get(groupPosition);
            // The commit flag read next is keyed by currentStep, not groupPosition, so every row
            // reads the current step's flag.
            int status = resultBean.getStatus();
            //提交状态：0 未提交，1 已提交审核中
            final int commitStatus = SharedPrefsUtils.getInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game_commit" + uid, 0);
            if (groupPosition == 0) {//如果是第一步，那么隐藏头部连线
                holder.lineTop.setVisibility(View.GONE);
            } else {
                holder.lineTop.setVisibility(View.VISIBLE);
            }
            // The bottom connector shows under an expanded row and always under the last row.
            if (isExpanded) {//展开或为最后一项时显示底部连线
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else {
                if (groupPosition != tasks.size() - 1) {
                    holder.lineBottom.setVisibility(View.GONE);
                } else {
                    holder.lineBottom.setVisibility(View.VISIBLE);
                }
            }
            // Status 0 is in progress, 1 approved, 2 rejected and 3 unclaimed; with a commit flag
            // of 1, statuses 0 and 2 show "审核中" instead.
            switch (status) {
                //根据不同的status设置不同的条目图标和文字效果
                case 0: // 进行中
                    if (commitStatus == 0) {
                        holder.tvButton.setText("进行中");
                        holder.tvButton.setBackgroundResource(R.drawable.btn_conduct_center);
                    } else {
                        holder.tvButton.setText("审核中");
                        holder.tvButton.setBackgroundResource(R.drawable.btn_audit_center);
                    }
                    // normalIcons and highlightIcons hold five entries each, so these lookups need
                    // groupPosition below 5.
                    holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                    break;
                case 1:
                    holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                    holder.tvButton.setBackgroundResource(R.drawable.btn_back_finish);
                    holder.tvButton.setText("审核通过");
                    break;
                case 2:
                    holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                    if (commitStatus == 0) {
                        holder.tvButton.setText("审核被拒");
                        holder.tvButton.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else {
                        holder.tvButton.setText("审核中");
                        holder.tvButton.setBackgroundResource(R.drawable.btn_audit_center);
                    }
                    break;
                case 3://未领取
                    // For an unclaimed step, other rows, and every row while currentStep is 1,
                    // show "未开始" with the highlight icon. Only the current row of a later step
                    // takes the cached state, and it sets sTaskStatus to match.
                    if (currentStep == 1 || groupPosition != (currentStep - 1)) {
                        holder.tvButton.setText("未开始");
                        holder.countdownView.setVisibility(View.GONE);
                        holder.countdownView.stop();
                        holder.tvButton.setBackgroundResource(R.drawable.btn_task_normal);
                        holder.ivIcon.setImageResource(highlightIcons[groupPosition]);
                    } else { //代表当前的步骤是当前任务缓存的
                        if (commitStatus == 1) {
                            holder.tvButton.setText("审核中");
                            holder.tvButton.setBackgroundResource(R.drawable.btn_audit_center);
                            holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                            sTaskStatus = 1;
                        } else {
                            holder.tvButton.setText("进行中");
                            holder.tvButton.setBackgroundResource(R.drawable.btn_conduct_center);
                            holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                            sTaskStatus = 0;
                        }

                    }
                    break;
            }

            // Every row before the current step is forced to "审核通过" whatever its server status,
            // and its timer is stopped.
            if (groupPosition < (currentStep - 1)) {
                holder.tvButton.setText("审核通过");
                holder.countdownView.setVisibility(View.GONE);
                holder.countdownView.stop();
                holder.tvButton.setBackgroundResource(R.drawable.btn_back_finish);
                holder.ivIcon.setImageResource(normalIcons[groupPosition]);
            } else if (holder.tvButton.getText().equals("未开始") || holder.tvButton.getText().equals("审核通过")) {
                // Rows labelled "未开始" or "审核通过" never run a timer.
                holder.countdownView.setVisibility(View.GONE);
                holder.countdownView.stop();
            } else {
                holder.countdownView.setVisibility(View.VISIBLE);
                //1.先判断任务是否已停止
                if (isStopped) {
                    // A stopped step shows no timer even though its row is visible.
                    holder.countdownView.stop();
                    holder.countdownView.setVisibility(View.GONE);
                } else {
                    //2.计算当前剩余的时间
                    if (remainingMillis - (System.currentTimeMillis() - startTime) > 0) {
                        // Live remaining time is remainingMillis minus the time since startTime.
                        // If that is not positive the full four hours is shown instead:
                        // remainingMillis 10,000 with 15,000 ms elapsed falls back to 4 h 0 min 0
                        // s.
                        updateCountdown(remainingMillis - (System.currentTimeMillis() - startTime));
                    } else {
                        updateCountdown(4 * 60 * 60 * 1000L);
                    }
                    //3.时间合法时显示倒计时
                    if (hours >= 60 || minutes >= 60 || seconds >= 60 || hours < 0 || minutes < 0 || seconds < 0) {
                        // A value out of range, such as negative seconds, hides the timer instead
                        // of passing it to setTime.
                        holder.countdownView.stop();
                        holder.countdownView.setVisibility(View.GONE);
                    } else {
                        holder.countdownView.setTime(hours, minutes, seconds);
                        holder.countdownView.start();
                    }
                }
            }
            //当前步骤未领取时显示领取任务按钮
            if (sTaskStatus == -1 && groupPosition == (currentStep - 1)) {
                // An unclaimed current step always ends as the claim button, overriding the label
                // and timer chosen above.
                holder.tvButton.setText("领取任务");
                holder.tvButton.setBackgroundResource(R.drawable.btn_back_selector);
                holder.countdownView.setVisibility(View.GONE);
                holder.ivIcon.setImageResource(normalIcons[groupPosition]);
                holder.countdownView.stop();
            }
            //下载状态为-1且当前步骤未领取、未提交时，直接作为进行中处理
            if (download == -1 && status == 3 && commitStatus == 0 && groupPosition == (currentStep - 1)) {
                //首次进入该页面时自动领取一次
                if (autoStart) {
                    // autoStart limits this call to once per loadData, since startTask clears it;
                    // rows drawn later still get the in-progress label and timer below.
                    startTask(holder.tvButton, holder.countdownView, resultBean.getApp_dtake().getSecond());
                }
                // Whether or not startTask ran, the current row shows in progress and sTaskStatus
                // becomes 0.
                holder.tvButton.setText("进行中");
                holder.tvButton.setBackgroundResource(R.drawable.btn_conduct_center);
                sTaskStatus = 0;
                startCountdown();//计算当前剩余的时间
                // Forces hours to 4 after startCountdown; minutes and seconds keep whatever the
                // last updateCountdown call left, so the shown time is 4 h plus those values.
                hours = 4;   //这里显示领取任务4小时内
                //如果当前的时间小于0 ，就不显示当前时间
                if (remainingMillis > 0) {
                    // The range check runs after hours is forced to 4, so only leftover negative
                    // or out-of-range minutes or seconds can hide the timer.
                    if (hours >= 60 || minutes >= 60 || seconds >= 60 || hours < 0 || minutes < 0 || seconds < 0) {
                        holder.countdownView.stop();
                        holder.countdownView.setVisibility(View.GONE);
                    } else {
                        holder.countdownView.setTime(hours, minutes, seconds);
                        holder.countdownView.start();
                    }
                    holder.countdownView.setVisibility(View.VISIBLE);
                } else {
                    holder.countdownView.setVisibility(View.GONE);
                    holder.countdownView.stop();
                }
            }
            // Title and award always come from the step's detail, whatever the status.
            item = resultBean.getApp_dtake();//条目标题
            holder.tvTitle.setText(item.getTitle());
            holder.tvAward.setText(resultBean.getApp_dtake().getAward());//获得的奖励
            // The click listener is attached only while the label is the claim button; tapping
            // calls startTask with the step's required seconds.
            if (holder.tvButton.getText().toString().trim().equals("领取任务")) {
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTask(holder.tvButton, holder.countdownView, resultBean.getApp_dtake().getSecond());
                    }
                });
            }
            return convertView;
        }

        /**
         * Claims the step. Without usage-access permission it only shows the access dialog.
         * Otherwise it starts MyIntentService when end is positive, refreshes the list and step on
         * a TaskExecutor thread, turns the button into an unclickable in-progress label, sets
         * sTaskStatus to 0, restarts the countdown, saves the step as not stopped and publishes
         * the result.
         */
        private void startTask(TextView tvButton, RushBuyCountDownTimerView countdownView, int end) {
            //判断是否授权应用访问使用情况
            if (!AppStateUtil.hasUsageStatsAccess(activity)) {
                AppStateUtil.showUsageAccessDialog(activity);
            } else {
                if (end > 0) {
                    // The service gets the same three extras as in submitTask: required seconds,
                    // package name and ACTION_THREAD.
                    Intent intent = new Intent(activity, MyIntentService.class);
                    intent.putExtra("end", end);
                    intent.putExtra("pack", type); //游戏包名
                    intent.putExtra("type", ACTION_THREAD);
                    activity.startService(intent);
                }
                // Once cleared, getGroupView's auto-claim does not call startTask again until the
                // next loadData.
                autoStart = false;
                TaskExecutor.getInstance().execute(new RefreshTask());
                tvButton.setText("进行中");
                tvButton.setBackgroundResource(R.drawable.btn_conduct_center);
                //防止用户多次点击
                tvButton.setFocusable(false);
                // Turning off focus and clicks blocks repeat taps on this button view.
                tvButton.setClickable(false);
                sTaskStatus = 0;//设置当前任务状态为 进行中
                startCountdown();//计算当前剩余的时间
                // Same fixed four-hour display as the auto-claim path; the timer is shown only
                // while remainingMillis is positive.
                hours = 4;   //这里显示领取任务4小时内
                //如果当前的时间小于0 ，就不显示当前时间
                if (remainingMillis > 0) {
                    countdownView.setTime(hours, minutes, seconds);
                    countdownView.start();
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.setVisibility(View.GONE);
                    countdownView.stop();
                }
                isStopped = false;
                //将点击的状态保存在sp中
                int pos = currentStep - 1;
                // The key is "game_isStop" plus the zero-based step index, for example
                // "game_isStop1" for step 2; loadData reads it with the same index.
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "game_isStop" + pos, isStopped);
                sendResult();
            }
        }

        /**
         * Fills a step's detail: the description with clickable links, the example image, and a
         * result line whose icon and text follow the server status and the commit flag. The submit
         * button is shown and wired to submitTask for in-progress and rejected steps without a
         * pending submission, and for every unclaimed step.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_fragment_task_child, null);
                holder = new ChildViewHolder();
                holder.etDescription = (EditText) convertView.findViewById(R.id.item_fragment_task_child_des);
                holder.tvResult = (TextView) convertView.findViewById(R.id.item_fragment_task_child_result);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_fragment_task_child_icon);
                holder.tvButton = (TextView) convertView.findViewById(R.id.item_fragment_task_child_btn);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            final TaskBean.DeatilsTaskListResultBean.AppDtakeBean item = getChildItem(groupPosition, childPosition);
            holder.etDescription.setText(item.getText()); //显示步骤的介绍
            //将文本中的链接设置为可点击跳转
            linkifyUrls(holder.etDescription);
            // Loads the step's example image with R.drawable.shili as the placeholder.
            ImageLoader.getInstance().display(ContextUtils.getContext(), item.getImgpic(), holder.ivIcon,R.drawable.shili);
            //提交状态：0 未提交，1 已提交审核中
            int commitStatus = SharedPrefsUtils.getInt(ContextUtils.getContext(), gameId + "_" + currentStep + "game_commit" + uid, 0);
            //获取当前列表的任务步骤
            final TaskBean.DeatilsTaskListResultBean resultBean = tasks.get(groupPosition);
            //设置默认文本颜色
            holder.tvButton.setTextColor(Color.parseColor("#25e8ff"));
            // The text colour is reset before the switch because a recycled row may still have the
            // white colour set for a rejected step.
            switch (resultBean.getStatus()) {
                case 0:
                    holder.tvButton.setVisibility(View.GONE);
                    if (commitStatus == 1) { //已提交，审核中
                        String content = "      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！";
                        SpannableString spanString = new SpannableString(content);
                        Resources res = getResources();
                        Drawable drawable = res.getDrawable(R.drawable.hez);
                        // The icon is drawn 20 px higher than its natural bounds so it lines up
                        // with the text.
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan span = new ImageSpan(drawable);
                        // Each message starts with six spaces; the ImageSpan replaces the first
                        // four of them with the icon, leaving two as a gap before the text.
                        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvResult.setText(spanString);
                        // The button is already hidden in this branch; it is also made
                        // unclickable.
                        holder.tvButton.setClickable(false);
                    } else {
                        holder.tvButton.setVisibility(View.VISIBLE);
                        String content = "      提交截图：按说明完成任务后，请上传截图提交审核！";
                        SpannableString spanString = new SpannableString(content);
                        Resources res = getResources();
                        Drawable drawable = res.getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        ImageSpan span = new ImageSpan(drawable);
                        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvResult.setText(spanString);
                        holder.tvButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitTask(resultBean);
                            }
                        });
                    }
                    break;
                case 1: //审核通过
                    String content = "      审核通过：感谢参与，请注意查收奖励！";
                    SpannableString spanString = new SpannableString(content);
                    Resources res = getResources();
                    Drawable drawable = res.getDrawable(R.drawable.tongguo);
                    drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                    ImageSpan span = new ImageSpan(drawable);
                    spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvResult.setText(spanString);
                    holder.tvButton.setVisibility(View.GONE);
                    //当前步骤审核通过，状态设置为已完成
                    if (groupPosition == (currentStep - 1)) {
                        // Drawing the current step's approved detail marks the whole task finished
                        // for sendResult.
                        sTaskStatus = 3;
                    }
                    break;
                case 2://审核拒绝
                    holder.tvButton.setVisibility(View.GONE);
                    if (commitStatus == 1) { //已重新提交，审核中
                        content = "      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！";
                        spanString = new SpannableString(content);
                        res = getResources();
                        drawable = res.getDrawable(R.drawable.hez);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        span = new ImageSpan(drawable);
                        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvResult.setText(spanString);
                        holder.tvButton.setClickable(false);
                    } else {
                        holder.tvButton.setVisibility(View.VISIBLE);
                        // A reason supplied by the server replaces the generic rejection message
                        // when present.
                        if (resultBean.getResult() != null) {
                            content = "      审核被拒：" + resultBean.getResult();
                        } else {
                            content = "      审核被拒：截图不符合规则，请阅读任务详情后重新上传！";
                        }
                        spanString = new SpannableString(content);
                        res = getResources();
                        drawable = res.getDrawable(R.drawable.beiju);
                        drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                        span = new ImageSpan(drawable);
                        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvResult.setText(spanString);
                        holder.tvResult.setTextColor(Color.parseColor("#1bccca"));
                        holder.tvButton.setTextColor(Color.parseColor("#ffffff"));
                        holder.tvButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitTask(resultBean);
                            }
                        });
                    }
                    break;
                case 3: //提交截图
                    holder.tvButton.setVisibility(View.VISIBLE);
                    content = "      提交截图：按说明完成任务后，请上传截图提交审核！";
                    spanString = new SpannableString(content);
                    res = getResources();
                    drawable = res.getDrawable(R.drawable.hez);
                    drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 20);
                    span = new ImageSpan(drawable);
                    spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvResult.setText(spanString);
                    holder.tvButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitTask(resultBean);
                        }
                    });
                    break;
            }

            // Wrapped in a one-element array because the full-screen dialog takes an array of
            // images and a start index.
            String[] imgs = new String[]{item.getImgpic()};
            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 点击全屏显示示例大图
                     */
                    FragmentManager fm = (getActivity().getSupportFragmentManager());
                    // Opens the example image full screen, starting at index 0.
                    FullScreenDlgFragment fs = FullScreenDlgFragment.newInstance(imgs, 0);
                    fs.show(fm, "");
                }
            });
            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 父条目的ViewHolder
         */
        class GroupViewHolder {
            /**
             * Caches a group row's views so recycled rows skip findViewById.
             */
            TextView tvTitle;
            TextView tvAward;
            View lineTop;
            View lineBottom;
            TextView tvButton;
            ImageView ivIcon;
            RelativeLayout rlContainer;
            RushBuyCountDownTimerView countdownView;
        }

        /**
         * 子条目的ViewHolder
         */
        class ChildViewHolder {
            /**
             * Caches a child row's views so recycled rows skip findViewById.
             */
            EditText etDescription;
            TextView tvResult;
            ImageView ivIcon;
            TextView tvButton;
        }
    }

    /**
     * 接收试玩计时服务发送的进度广播
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Receives updates from the trial timer service. An ACTION_THREAD broadcast replaces
         * progress, which becomes 0 when the extra is missing and then lets submitTask open the
         * picker; a broadcast with isRunning false also stops MyIntentService.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                //由后台服务向当前页面发送消息动作的广播
                case ACTION_SERVICE:
                    intent.getStringExtra("status");
                    break;
                case ACTION_THREAD:
                    progress = intent.getIntExtra("progress", 0);
                    isRunning = intent.getBooleanExtra("isRunning",false);
                    if (!isRunning){
                        Intent serviceIntent = new Intent(activity, MyIntentService.class);
                        activity.stopService(serviceIntent);
                    }
                    break;
            }
        }
    }

    /**
     * 重新获取任务步骤列表和当前步骤
     */
    class RefreshTask implements Runnable {
        /**
         * Runs on a TaskExecutor thread: it fetches the current step, then the step list, and
         * posts both to handler so tasks and currentStep change on that thread before the adapter
         * redraws. An IOException is only printed, leaving the old data in place.
         */
        @Override
        public void run() {
            DetailsTaskListRequest taskDetailApi = new DetailsTaskListRequest();
            TaskRequest taskStepApi = new TaskRequest();
            try {
                final TaskBean taskBean = taskStepApi.loadFromNetwork(gameId + "/" + uid);
                final TaskBean taskBean1 = taskDetailApi.loadFromNetwork(gameId + "/" + uid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tasks = taskBean1.getDeatilsTaskListResult();
                        // A null step response keeps the previous currentStep, while the list is
                        // replaced unconditionally.
                        if (taskBean != null) {
                            currentStep = taskBean.getGetTaskResult();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
