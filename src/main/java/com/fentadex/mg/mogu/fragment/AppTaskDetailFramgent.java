/*
 * Shows the steps of one app trial task as an expandable list, with one group per step and a
 * single detail child under each, and drives the claim, play-time and screenshot-approval flow for
 * the step the user is on. loadData fetches the step list and the current step over the network,
 * then merges each step's server status with locally saved values (commit flag, stop flag,
 * countdown times) into the shared status field. The adapter reads status and currentStep while
 * drawing, and also rewrites them. A per-step countdown, four hours by default, survives leaving
 * the screen: onDestroyView saves the remaining time and the exit time, and startCountdown
 * subtracts the gap. Play progress arrives by local broadcast from MyIntentService, screenshots
 * are picked, compressed and posted as JSON, and each status change is handed to the host activity
 * through sendResult.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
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

import com.c.a.d;
import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.TaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.api.ApplyDetailsTaskRequest;
import com.fentadex.mg.mogu.api.ApplyTaskRequest;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.service.MyIntentService;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.AppStateUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.view.RushBuyCountDownTimerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * 任务详情fragment.
 */
public class AppTaskDetailFramgent extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    /**
     * ButterKnife fills both views in createView. They are null before that, which is why the
     * upload response handler and the submit dialog null-check them before use.
     */
    @Bind(R.id.fragment_task_elv)
    ExpandableListView fragmentTaskElv;

    @Bind(R.id.fragment_task_pb)
    ProgressBar fragmentTaskPb;


    /**
     * Host activity, cast in onAttach, so attaching this fragment to any other activity type
     * throws ClassCastException there. Its intent supplies the task, user, position and status
     * values, and its downloadHolder takes over when the app must be installed or opened.
     */
    private AppTaskDetailActivity activity;

    /**
     * Task id, user id and list position come from the host intent in loadData. They build every
     * preference key and request path used here, so changing them mid-session would point the
     * countdown and commit flags at another task.
     */
    private int taskId;
    private int uid;
    private int position;
    /**
     * Fragment-wide step status. Besides the server codes in the adapter comments, -1 means the
     * current step is not claimed and shows the claim button, and 3 is set once the last step is
     * approved. loadData, the adapter, startTask and the submit dialog all write it.
     */
    private int status;
    /**
     * Package name of the app under trial, read from the fragment arguments. It is used for the
     * install check, the progress cache key and the extras sent to MyIntentService.
     */
    private String pack;
    /**
     * Last running flag received by MyBroadcastReceiver. A false value there also stops
     * MyIntentService.
     */
    private boolean isRunning;

    /**
     * Server step list in step order, so index currentStep - 1 is the current step. TaskFetchTask
     * replaces it after a task is started.
     */
    private List<TaskBean.ApplyDeatilsTaskListResultBean> taskList;
    /**
     * Registered in onAttach and unregistered in onDetach, so progress broadcasts reach this
     * fragment for its whole attached life.
     */
    private MyBroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;
    public static final String LOG_TAG = "GameTaskDetailFramgent";
    /**
     * Created in initView and set on the list again by the submit dialog, which forces every group
     * to redraw with the new commit flag.
     */
    private ApplyTaskAdapter adapter;

    /**
     * Application object from ContextUtils. Its shared cacheMap is read in loadData under pack +
     * ACTION_TYPE to resume play progress from an earlier visit.
     */
    MyApplication app = (MyApplication) ContextUtils.getContext();
    Map<String, String> cache = app.cacheMap;

    /**
     * key值.
     */
    public static final String KEY_POSITION = "position";
    /**
     * Extra key under which sendResult reports status to the host activity's result. Incoming
     * status is read in loadData under the separate key "stauts".
     */
    public static final String KEY_STATUS = "stuats";

    /**
     * Local broadcast action this fragment listens for. It also forms the progress cache key and
     * is passed to MyIntentService as its type extra.
     */
    public static final String ACTION_TYPE = "action.type.thread.app";

    /**
     * 选择图片请求码.
     */
    public static final int REQUEST_PICK_IMAGE = 10010;

    /**
     * 未开始步骤的图标.
     */
    private int[] highlightIcons = new int[]{R.drawable.listh_1, R.drawable.listh_2, R.drawable.listh_3, R.drawable.listh_4, R.drawable.listh_5};

    /**
     * 其余步骤的图标.
     */
    private int[] iconIds = new int[]{R.drawable.list_1, R.drawable.list_2, R.drawable.list_3, R.drawable.list_4, R.drawable.list_5};
    /**
     * Seconds of trial play still owed for the current step. It is seeded from the cache or from
     * the step's required seconds and then updated by broadcasts. uploadClicked opens the
     * screenshot picker only when it is 0 or less.
     */
    private int progress;
    /**
     * One-based index of the current step. It stays 1 on a fresh fragment unless the server
     * reports another step.
     */
    private int currentStep = 1;
    /**
     * Output of updateCountdown, read by getGroupView and startTask when they set the countdown
     * view. Each must be between 0 and 59 to be shown.
     */
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    /**
     * Download flag from the host intent. A value of -1 makes getGroupView claim a not-started
     * current step automatically on the first draw.
     */
    private int download;
    private int unusedCount;
    /**
     * Countdown time left for the current step, set by startCountdown, and the wall-clock time at
     * which it was read. The time left on screen is remainingMillis minus (now - startMillis).
     */
    private long remainingMillis;
    private long startMillis;
    /**
     * Stop flag for the countdown. It starts true, is read from preferences in loadData, is set
     * when the time runs out, and is cleared by startTask. While it is true, getGroupView hides
     * the countdown.
     */
    private boolean isStopped = true;

    /**
     * Handler used to post startCountdown out of loadData.
     */
    Handler mainHandler = new Handler();
    /**
     * Lets the automatic claim in getGroupView run only once. loadData sets it back to true and
     * startTask clears it.
     */
    private boolean firstLoad = true;


    /**
     * The activity and pack must be set here before loadData runs, because loadData reads the
     * activity's intent. Registering the receiver at attach time lets progress broadcasts arrive
     * before the view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppTaskDetailActivity) context;
        pack = getArguments().getString("BUNDLE_KEY_TYPE");

        //开启接收广播
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        receiver = new MyBroadcastReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_TYPE);
        localBroadcastManager.registerReceiver(receiver, actionFilter);
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onAttach. The null checks keep this from failing if
        // onAttach never got that far.
        super.onDetach();
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Missing extras default to 0, except status, which defaults to -1 (unclaimed).
        uid = activity.getIntent().getIntExtra("_uid", 0);
        taskId = activity.getIntent().getIntExtra("id", 0);
        position = activity.getIntent().getIntExtra(KEY_POSITION, 0);
        status = activity.getIntent().getIntExtra("stauts", -1);
        download = activity.getIntent().getIntExtra("download", 0);
        firstLoad = true;
        LogUtils.e(LOG_TAG, "当前选中的position为------------:" + position + ",当前任务状态为:" + status);


        try {
            // The request path is "taskId/uid", so task 12 and user 345 give "12/345". An
            // IOException here or in the second request makes the page show ERROR.
            TaskBean bean = new ApplyDetailsTaskRequest().loadFromNetwork(taskId + "/" + uid);
            taskList = bean.getApplyDeatilsTaskListResult();

            // 第一步审核通过时获取当前步骤
            if (taskList != null && taskList.size() != 0) {
                // The current step is fetched only when the first step is approved. Otherwise
                // currentStep keeps its value. A returned 0 is mapped to the list size, so with
                // three steps it becomes step 3.
                int taskStatus = taskList.get(0).getStatus();
                if (taskStatus == 1) {
                    TaskBean bean1 = new ApplyTaskRequest().loadFromNetwork(taskId + "/" + uid);
                    currentStep = bean1.getGetApplyTaskResult();
                    if (currentStep == 0) {
                        currentStep = taskList.size();
                    }
                }
            }


            //通过缓存获取进展
            String pro = cache.get(pack + ACTION_TYPE);
            // With no cached progress, progress is the current step's required seconds from its
            // app_adtake. Otherwise the cached string is used and must parse as an int.
            if (TextUtils.isEmpty(pro)) {
                if (taskList != null && currentStep > 0 && currentStep <= taskList.size()) {
                    progress = taskList.get(currentStep - 1).getApp_adtake().getSecond();
                }
            } else {
                progress = Integer.parseInt(pro);
            }
            // Commit flag for this task, step and user. It is 1 after an accepted screenshot
            // upload, reset to 0 when the step is rejected, and 0 by default.
            int i = SharedPrefsUtils.getInt(ContextUtils.getContext(), taskId + "_" + currentStep + "app_commit" + uid, 0);
            if (currentStep > 0) {
                // A saved stop flag for this step's zero-based index forces status -1, so the
                // claim button shows again.
                isStopped = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "app_isStop" + (currentStep - 1), false);
                if (isStopped) {
                    status = -1;
                } else {
                    // 根据当前步骤的状态(0:进行中,1:审核通过,2:审核被拒,3:未开始)设置任务状态
                    if (taskList != null && currentStep - 1 < taskList.size()) {
                        // Approved last step gives 3, approved earlier step gives -1, rejected
                        // clears the commit flag and gives 2, not started keeps an incoming -1 or
                        // else gives 0, and in progress gives 1 when screenshots were committed,
                        // else keeps -1 or 0. Example: step 2 of 3 with server status 0 and commit
                        // flag 1 ends with status 1.
                        switch (taskList.get(currentStep - 1).getStatus()) {
                            case 1:
                                if (taskList.size() == currentStep) {
                                    status = 3;
                                } else {
                                    status = -1;
                                }
                                break;
                            case 2:
                                SharedPrefsUtils.putInt(ContextUtils.getContext(), taskId + "_" + currentStep + "app_commit" + uid, 0);
                                status = 2;
                                break;
                            case 3:
                                if (status == -1) {
                                    status = -1;
                                } else {
                                    status = 0;
                                }
                                break;
                            case 0:
                                if (i == 0) {
                                    if (status == -1) {
                                        status = -1;
                                    } else {
                                        status = 0;
                                    }
                                } else {
                                    status = 1;
                                }
                                break;
                        }
                    } else {
                        // A current step past the end of the list falls back to step 1, and status
                        // stays as read from the intent.
                        currentStep = 1;
                    }
                }

            } else {
                // A current step of 0 or less is treated as a finished task.
                status = 3;
            }


            // 在主线程计算剩余时间
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            });


            // checkResult turns the fetched step list into the pager's load result.
            return checkResult(taskList);

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logException(LOG_TAG, e);
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_task, null);
        // Binding must happen before initView, because initView uses the bound list view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new ApplyTaskAdapter();
        fragmentTaskElv.setAdapter(adapter);
        if (currentStep != 0) {
            // Opens the current step's group at index currentStep - 1, so step 2 opens group 1.
            // sendResult then hands the loaded status to the activity right away.
            fragmentTaskElv.expandGroup(currentStep - 1);
        }
        fragmentTaskElv.setOnGroupClickListener(this);
        fragmentTaskElv.setGroupIndicator(null);
        sendResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the countdown when the screen returns, but only for a claimed step (status 0
        // or higher) that has a current step.
        if (status >= 0 && currentStep != 0) {
            startCountdown();
        }
    }


    /**
     * Restores the current step's countdown from two preference keys built from taskId, step and
     * uid: the time left (default four hours, 14,400,000 ms) and the time the view was last left.
     * The gap since leaving is subtracted and written back, so 3 h saved and left 1 h ago gives 2
     * h. It does nothing for status -1, and a result at or below zero sets isStopped.
     */
    private void startCountdown() {
        if (status != -1) {
            LogUtils.e("当前步骤为------------:" + currentStep);
            remainingMillis = SharedPrefsUtils.getLong(ContextUtils.getContext(), taskId + "b" + currentStep + "astart" + uid, 4 * 60 * 60 * 1000L);
            LogUtils.e("缓存时间为------------:" + remainingMillis);
            startMillis = System.currentTimeMillis();
            LogUtils.e("当前时间为------------:" + startMillis);
            long endMillis = SharedPrefsUtils.getLong(ContextUtils.getContext(), taskId + "b" + currentStep + "aEnd" + uid);
            long intervalMillis = 0;
            // An exit time of 0 counts as never left, so nothing is subtracted on a first visit.
            if (endMillis != 0) {
                intervalMillis = startMillis - endMillis;
            }
            LogUtils.e("退出时间为------------:" + endMillis + ":时间的差值为:" + intervalMillis);
            if (intervalMillis > 0 && endMillis != 0) {
                remainingMillis -= intervalMillis;
                // Only the hour, minute and second fields are refreshed here. The view itself is
                // set later in getGroupView.
                updateCountdown(remainingMillis);
                SharedPrefsUtils.putLong(ContextUtils.getContext(), taskId + "b" + currentStep + "astart" + uid, remainingMillis);
            }
            if (remainingMillis <= 0) {
                isStopped = true;
            }
        }
    }


    /**
     * Stores pack under the key onAttach reads. A fragment created any other way has null
     * arguments, so onAttach throws NullPointerException.
     */
    public static AppTaskDetailFramgent newInstance(String param, String pack) {
        AppTaskDetailFramgent fragment = new AppTaskDetailFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", pack);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Splits milliseconds into the hours, minutes and seconds fields. Example: 9,000,000 ms is
     * 9000 s, which becomes 150 min 0 s and then 2 h 30 min. A split happens only above 60, so
     * 60,000 ms leaves seconds at 60. intValue keeps only the low 32 bits of the count.
     */
    private void updateCountdown(Long remainingMillis) {
        hours = 0;
        minutes = 0;
        seconds = remainingMillis.intValue() / 1000;
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes > 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        LogUtils.e("时间表为------------" + hours + "时" + minutes + "分" + seconds + "秒");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the time left minus the time spent on screen since startMillis, along with the
        // exit time, so the next startCountdown can subtract the time away. Example: 2 h left at
        // start and 30 min on screen saves 1.5 h. It is skipped for status -1.
        long endMillis = System.currentTimeMillis();
        if (status > -1) {
            SharedPrefsUtils.putLong(ContextUtils.getContext(), taskId + "b" + currentStep + "astart" + uid, remainingMillis - (endMillis - startMillis));
            SharedPrefsUtils.putLong(ContextUtils.getContext(), taskId + "b" + currentStep + "aEnd" + uid, endMillis);
            LogUtils.e("当前步骤为------------:" + currentStep);
            LogUtils.e("退出时间为------------:" + endMillis);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick is handled. Each returned Uri is loaded scaled, and any
        // that throw IOException or load as null are skipped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picker returns its Uris in the "result" list extra.
                    ArrayList<Uri> result = data.getParcelableArrayListExtra("result");
                    // upload Photo
                    List<Bitmap> bitmapList = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        Bitmap bitmap;
                        try {
                            bitmap = ImageFileUtil.loadScaledBitmap(activity, result.get(i));
                            if (null != bitmap) {
                                bitmapList.add(bitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The progress bar stays visible until the upload response handler hides it.
                    if (fragmentTaskPb != null) {
                        fragmentTaskPb.setVisibility(View.VISIBLE);
                    }
                    if (bitmapList.size() != 0) {
                        // Go to net
                        uploadScreenshots(bitmapList);
                    } else {
                        Toast.makeText(activity, "图片上失败,请重新添加上传", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void setLinkSpans(TextView textView) {
        // The movement method is set first so that links in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan urlSpan : urls) {
                String link = urlSpan.getURL();
                if (link.indexOf("http://") == 0) {
                    LinkSpan linkSpan = new LinkSpan(activity, link);
                    style.setSpan(linkSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
            }
            textView.setText(style);
        }
    }

    /**
     * Clickable span that opens its URL with an ACTION_VIEW intent carrying NEW_TASK. It launches
     * through the enclosing fragment's startActivity.
     */
    public class LinkSpan extends ClickableSpan {
        private Context context;
        private String url;

        public LinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            mIntent.setData(uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogUtils.e(LOG_TAG, "用户当前的任务步骤为:-----------------" + currentStep);
        if (currentStep != 0) {
            if (groupPosition <= currentStep - 1) {
                toggleGroup(parent, groupPosition);
            } else {
                Toast.makeText(ContextUtils.getContext(), "亲~请先完成上一个任务！", Toast.LENGTH_SHORT).show();
            }
        } else {
            toggleGroup(parent, groupPosition);
        }

        return true;
    }

    private void toggleGroup(ExpandableListView parent, int position) {
        if (parent.isGroupExpanded(position)) {
            parent.collapseGroup(position);
        } else {
            parent.expandGroup(position);
        }
    }


    /**
     * App任务截图上传.
     *
     * @param bitmapList
     */
    public void uploadScreenshots(List<Bitmap> bitmapList) {
        // A null or empty list returns before any request. Each bitmap is encoded as JPEG at
        // quality 40 and then Base64 with DEFAULT flags, so the text carries line breaks.
        if (bitmapList == null || bitmapList.size() == 0) {
            return;
        }
        String[] base64 = new String[bitmapList.size()];
        for (int i = 0; i < bitmapList.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapList.get(i).compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            String base64string = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
            base64[i] = base64string;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", taskId);
            jsonObject.put("uid", uid);
            jsonObject.put("no", currentStep);
            LogUtils.e(LOG_TAG, "游戏id:" + taskId + "用户id:" + uid + "步骤:" + currentStep);
            // Up to three screenshots fill screenN, screenT and screenH in order, and unused slots
            // are sent as empty strings. Four or more bitmaps match no branch, so no screen keys
            // are sent.
            if (base64.length == 3) {
                jsonObject.put("screenN", base64[0]);
                jsonObject.put("screenT", base64[1]);
                jsonObject.put("screenH", base64[2]);
            } else if (base64.length == 2) {
                jsonObject.put("screenN", base64[0]);
                jsonObject.put("screenT", base64[1]);
                jsonObject.put("screenH", "");
            } else if (base64.length == 1) {
                jsonObject.put("screenN", base64[0]);
                jsonObject.put("screenT", "");
                jsonObject.put("screenH", "");
            }
            jsonObject.put("result", "");
            uploadPhoto(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Posts the JSON with a new OkHttpClient and returns the enqueued Call, or null if building or
     * enqueuing threw. OkHttp runs the callback off the main thread, so all UI work is posted to
     * the application handler. A network failure is only logged.
     */
    private <T> Call uploadPhoto(String jsonString) {
        Call call = null;
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        try {
            RequestBody body = RequestBody.create(Md5Utils.JSON, jsonString);
            String url = "http://api.host.example:927/MGAppBaseService.svc/UploadApplyPhoto";
            LogUtils.print("请求路径:" + url + "请参数为:" + jsonString);
            Request request = new Request.Builder().url(url).post(body).build();
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.print(e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                if (fragmentTaskPb != null) {
                                    fragmentTaskPb.setVisibility(View.GONE);
                                }
                                String string = null;
                                try {
                                    string = response.body().string();
                                    // The last character is dropped, then only a trailing signed
                                    // integer is kept. Example: a body of {"Result":1} becomes
                                    // {"Result":1 and then 1, and one ending in :-1} gives -1. A
                                    // body without such an integer makes parseInt throw
                                    // NumberFormatException.
                                    string = string.substring(0, string.length() - 1).replaceAll("(?s)^.*?(-?\\d+)$", "$1");
                                    LogUtils.print("返回结果为:" + string);
                                    // Result codes: -1 means the task was not found, 0 means this
                                    // user has not claimed the step, 1 means accepted, and 2 means
                                    // the update failed. Other values show nothing.
                                    switch (Integer.parseInt(string)) {
                                        case -1:
                                            Toast.makeText(ContextUtils.getContext(), ":查找不到任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 0:
                                            Toast.makeText(ContextUtils.getContext(), "该用户没有领取对应的步骤任务", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1:
                                            showSubmitDialog();
                                            // Saving the commit flag as 1 makes the adapter and
                                            // loadData show this step as pending approval.
                                            SharedPrefsUtils.putInt(ContextUtils.getContext(), taskId + "_" + currentStep + "app_commit" + uid, Integer.parseInt(string));
                                            break;
                                        case 2:
                                            Toast.makeText(ContextUtils.getContext(), "修改数据失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(ContextUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                }
            });
            LogUtils.print("asdasdasdad");
        } catch (Exception e) {
            // Any exception while building or enqueuing is shown as a no-network toast, posted
            // because this may not be the main thread.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });

            LogUtils.print(e.toString());
            call = null;
        }
        return call;
    }


    /**
     * 已提交审核成功时会展示提示框.
     */
    protected void showSubmitDialog() {

        // Builds a dialog from the task_fragment_dialog layout and returns early if there is no
        // host activity.
        if (activity == null) {
            return;
        }
        //创建alertBuilder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //获取需要展示的View
        View view = View.inflate(ContextUtils.getContext(), R.layout.task_fragment_dialog, null);

        //加载提示view
        builder.setView(view);

        //初始化控件

        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

        final AlertDialog dialog = builder.create();
        // The dialog cannot be closed with back, so the refresh in the button handler always runs
        // before it closes.
        dialog.setCancelable(false);

        dialog.show();

        // Width comes from the d_width dimension and height is 200 dp, applied after show()
        // together with a transparent background.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = this.getResources().getDimensionPixelOffset(R.dimen.d_width);
        params.height = ContextUtils.dpToPx(200);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(params);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != fragmentTaskElv) {
                    // Setting the same adapter again redraws every group with the new commit flag.
                    // Status 1 (pending approval) is then handed to the activity.
                    fragmentTaskElv.setAdapter(adapter);
                    if (currentStep != 0) {
                        fragmentTaskElv.expandGroup(currentStep - 1);
                    }else{
                        // currentStep is 0 on this branch, so the first group opens.
                        fragmentTaskElv.expandGroup(currentStep); //默认展开第一项
                    }
                }
                status = 1;
                sendResult();
                dialog.dismiss();

            }
        });

    }

    /**
     * One group per step and exactly one child per group. Drawing has side effects: getGroupView
     * and getChildView write the fragment's status, and getGroupView may call startTask and
     * startCountdown and overwrite the hours field.
     */
    class ApplyTaskAdapter extends BaseExpandableListAdapter {

        /**
         * Detail of the last step drawn, overwritten by every getGroupView and getChildView call.
         */
        private TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean appAdtake;

        @Override
        public int getGroupCount() {
            return taskList == null ? 0 : taskList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        public TaskBean.ApplyDeatilsTaskListResultBean getGroupItem(int groupPosition) {
            // Returns null only when there are no steps. An index past the end of the list still
            // throws.
            return getGroupCount() == 0 ? null : taskList.get(groupPosition);
        }

        public TaskBean.ApplyDeatilsTaskListResultBean.AppAdtakeBean getChildItem(int groupPosition, int childPosition) {
            // getChildrenCount is always 1, so this returns the step's app_adtake and never null
            // from that check.
            return getChildrenCount(groupPosition) == 0 ? null : taskList.get(groupPosition).getApp_adtake();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids, which is consistent with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_fragment_task_group, null);
                groupHolder = new GroupHolder();
                groupHolder.nameText = (TextView) convertView.findViewById(R.id.item_fragment_task_name);
                groupHolder.desText = (TextView) convertView.findViewById(R.id.item_fragment_task_des);
                groupHolder.button = (TextView) convertView.findViewById(R.id.item_fragment_task_btn);
                groupHolder.divider = convertView.findViewById(R.id.item_fragment_task_view);
                groupHolder.divider1 = convertView.findViewById(R.id.item_fragment_task_view1);
                groupHolder.icon = (ImageView) convertView.findViewById(R.id.item_fragment_task_icon);
                groupHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_fragment_task_rl);
                groupHolder.countdownView = (RushBuyCountDownTimerView) convertView.findViewById(R.id.item_fragment_task_rbcdtv);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            TaskBean.ApplyDeatilsTaskListResultBean taskBean = taskList.get(groupPosition);
            int taskStatus = taskBean.getStatus();
            // The commit flag is keyed by currentStep, not by groupPosition, so every group reads
            // the current step's flag.
            int i = SharedPrefsUtils.getInt(ContextUtils.getContext(), taskId + "_" + currentStep + "app_commit" + uid, 0);
            //分割线
            if (groupPosition == 0) {
                // The top divider is hidden only on the first group. The bottom divider shows when
                // the group is open, and always on the last group.
                groupHolder.divider.setVisibility(View.GONE);
            } else {
                groupHolder.divider.setVisibility(View.VISIBLE);
            }
            if (isExpanded) {
                groupHolder.divider1.setVisibility(View.VISIBLE);
            } else {
                if (groupPosition != taskList.size() - 1) {
                    groupHolder.divider1.setVisibility(View.GONE);
                } else {
                    groupHolder.divider1.setVisibility(View.VISIBLE);
                }
            }

            // 根据当前步骤的状态(0:进行中,1:审核通过,2:审核被拒,3:未开始)设置按钮
            switch (taskStatus) {
                case 1:
                    // Icons are indexed by group position and each icon array holds five entries,
                    // so a sixth step throws ArrayIndexOutOfBoundsException.
                    groupHolder.icon.setImageResource(iconIds[groupPosition]);
                    groupHolder.button.setText("审核通过");
                    groupHolder.button.setBackgroundResource(R.drawable.btn_audit_pass);
                    break;
                case 0:
                    if (i == 0) {
                        groupHolder.button.setText("进行中");
                        groupHolder.button.setBackgroundResource(R.drawable.btn_conduct_center);
                        // Drawing this group rewrites the fragment's status: 0 while no
                        // screenshots are committed, 1 once they are.
                        status = 0;
                    } else {
                        groupHolder.button.setText("审核中");
                        groupHolder.button.setBackgroundResource(R.drawable.btn_audit_center);
                        status = 1;
                    }
                    groupHolder.icon.setImageResource(iconIds[groupPosition]);
                    break;
                case 2:
                    groupHolder.icon.setImageResource(iconIds[groupPosition]);
                    if (i == 0) {
                        groupHolder.button.setText("审核被拒");
                        groupHolder.button.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else {
                        groupHolder.button.setText("审核中");
                        groupHolder.button.setBackgroundResource(R.drawable.btn_audit_center);
                    }
                    break;
                case 3:
                    // Every step shows not started when currentStep is 1, and so does any step
                    // other than the current one. Only a current step beyond the first shows in
                    // progress or pending approval.
                    if (currentStep == 1 || groupPosition != currentStep - 1) {
                        groupHolder.button.setText("未开始");
                        groupHolder.countdownView.setVisibility(View.GONE);
                        groupHolder.button.setBackgroundResource(R.drawable.btn_task_normal);
                        groupHolder.icon.setImageResource(highlightIcons[groupPosition]);
                    } else {
                        if (i == 1) {
                            groupHolder.button.setText("审核中");
                            groupHolder.button.setBackgroundResource(R.drawable.btn_audit_center);
                            groupHolder.icon.setImageResource(iconIds[groupPosition]);
                            status = 1;
                        } else {
                            groupHolder.button.setText("进行中");
                            groupHolder.button.setBackgroundResource(R.drawable.btn_conduct_center);
                            groupHolder.icon.setImageResource(iconIds[groupPosition]);
                            status = 0;
                        }
                    }
                    break;
            }

            // Steps before the current one always read as approved with the finish background,
            // whatever their server status. With currentStep 3, groups 0 and 1 are marked this
            // way.
            if (groupPosition < currentStep - 1) {
                groupHolder.button.setText("审核通过");
                groupHolder.countdownView.setVisibility(View.GONE);
                groupHolder.countdownView.stop();
                groupHolder.button.setBackgroundResource(R.drawable.btn_back_finish);
                groupHolder.icon.setImageResource(iconIds[groupPosition]);
            } else {
                // The text compared here is the label the switch just set, so approved and
                // not-started groups never show a countdown.
                if ("未开始".equals(groupHolder.button.getText()) || groupHolder.button.getText().equals("审核通过")) {
                    groupHolder.countdownView.setVisibility(View.GONE);
                    groupHolder.countdownView.stop();
                } else {
                    groupHolder.countdownView.setVisibility(View.VISIBLE);
                    groupHolder.countdownView.stop();
                    if (isStopped) {
                        groupHolder.countdownView.stop();
                        groupHolder.countdownView.setVisibility(View.GONE);
                    } else {
                        // Time left is the saved remainder minus the time since startMillis, and
                        // once that reaches zero the display restarts at four hours. Example: 2 h
                        // saved and 10 min on screen gives 1 h 50 min.
                        if (remainingMillis - (System.currentTimeMillis() - startMillis) > 0) {
                            updateCountdown(remainingMillis - (System.currentTimeMillis() - startMillis));
                        } else {
                            updateCountdown(4 * 60 * 60 * 1000L);
                        }
                        // Each field must be 0 to 59 for setTime. A value left at exactly 60 by
                        // updateCountdown hides the countdown instead.
                        if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                            groupHolder.countdownView.setTime(hours, minutes, seconds);
                            groupHolder.countdownView.start();
                        } else {
                            groupHolder.countdownView.stop();
                            groupHolder.countdownView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // An unclaimed current step always ends with the claim label, overriding what was set
            // above.
            if (status == -1 && groupPosition == currentStep - 1) {
                groupHolder.button.setText("领取任务");
                groupHolder.button.setBackgroundResource(R.drawable.btn_back_selector);
                groupHolder.countdownView.setVisibility(View.GONE);
                groupHolder.icon.setImageResource(iconIds[groupPosition]);
            }
            // Automatic claim: with download -1, a not-started current step and no committed
            // screenshots, startTask runs on the first draw only, and later draws just repaint the
            // group as in progress. hours is forced to 4 after startCountdown, so the display
            // shows four hours plus whatever minutes and seconds the last updateCountdown left.
            if (download == -1 && taskStatus == 3 && i == 0 && groupPosition == currentStep - 1) {
                if (firstLoad) {
                    startTask(groupHolder.button, groupHolder.countdownView);
                }
                groupHolder.button.setText("进行中");
                groupHolder.button.setBackgroundResource(R.drawable.btn_conduct_center);
                status = 0;
                startCountdown();
                hours = 4;
                if (remainingMillis > 0) {
                    if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                        groupHolder.countdownView.setTime(hours, minutes, seconds);
                        groupHolder.countdownView.start();
                    } else {
                        groupHolder.countdownView.stop();
                        groupHolder.countdownView.setVisibility(View.GONE);
                    }
                    groupHolder.countdownView.setVisibility(View.VISIBLE);
                } else {
                    groupHolder.countdownView.setVisibility(View.GONE);
                    groupHolder.countdownView.stop();
                }
            }

            appAdtake = taskBean.getApp_adtake();
            groupHolder.nameText.setText(appAdtake.getTitle());
            groupHolder.desText.setText(taskBean.getApp_adtake().getAward());
            // The claim listener is attached only when the final label is the claim text.
            if (groupHolder.button.getText().toString().trim().equals("领取任务")) {
                final GroupHolder finalGroupHolder = groupHolder;
                groupHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startTask(finalGroupHolder.button, finalGroupHolder.countdownView);
                    }
                });
            }

            return convertView;
        }

        private void startTask(TextView button, RushBuyCountDownTimerView countdownView) {
            // Without usage-stats access, only the access dialog is shown and nothing else
            // changes.
            if (!AppStateUtil.hasUsageStatsAccess(activity)) {
                AppStateUtil.showUsageAccessDialog(activity);
            } else {
                // MyIntentService is started only while play seconds are still owed, with the owed
                // count as its end extra.
                if (progress > 0) {
                    Intent intent = new Intent(activity, MyIntentService.class);
                    intent.putExtra("end", progress);
                    intent.putExtra("pack", pack);
                    intent.putExtra("type", ACTION_TYPE);
                    activity.startService(intent);
                }
                // Clearing firstLoad stops getGroupView from claiming again on later draws. The
                // step data is then fetched again through TaskExecutor.
                firstLoad = false;
                TaskExecutor.getInstance().execute(new TaskFetchTask());
                button.setText("进行中");
                button.setBackgroundResource(R.drawable.btn_conduct_center);
                button.setFocusable(false);
                button.setClickable(false);
                status = 0;
                startCountdown();
                // As in getGroupView, hours is set to 4 after startCountdown, before the countdown
                // view is set.
                hours = 4;
                if (remainingMillis > 0) {
                    if (hours < 60 && minutes < 60 && seconds < 60 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                        countdownView.setTime(hours, minutes, seconds);
                        countdownView.start();
                    } else {
                        countdownView.stop();
                        countdownView.setVisibility(View.GONE);
                    }
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.setVisibility(View.GONE);
                    countdownView.stop();
                }
                //保存状态
                isStopped = false;
                int j = currentStep - 1;
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "game_isStop" + j, isStopped);
                sendResult();
            }
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_fragment_task_child, null);
                childHolder = new ChildHolder();
                childHolder.editText = (EditText) convertView.findViewById(R.id.item_fragment_task_child_des);
                childHolder.resultText = (TextView) convertView.findViewById(R.id.item_fragment_task_child_result);
                childHolder.icon = (ImageView) convertView.findViewById(R.id.item_fragment_task_child_icon);
                childHolder.actionButton = (TextView) convertView.findViewById(R.id.item_fragment_task_child_btn);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            appAdtake = taskList.get(groupPosition).getApp_adtake();
            childHolder.editText.setText(appAdtake.getText());
            final TaskBean.ApplyDeatilsTaskListResultBean taskBean = taskList.get(groupPosition);
            final d.a_2 builder = new d.a_2(activity, childHolder.editText);
            builder.b(getResources().getColor(R.color.selected_blue))
                    .a(20.0F)
                    .a(getResources().getColor(R.color.cursor_handle_color))
                    .a()
                    .a(new com.c.a.b() {
                        @Override
                        public void a(CharSequence selectedText) {

                        }
                    });
            ImageLoader.getInstance().display(ContextUtils.getContext(), appAdtake.getImgpic(), childHolder.icon, R.drawable.shili, 1);
            int i = SharedPrefsUtils.getInt(ContextUtils.getContext(), taskId + "_" + currentStep + "app_commit" + uid, 0);
            TaskBean.ApplyDeatilsTaskListResultBean child = taskList.get(groupPosition);
            LogUtils.e(LOG_TAG, "当前状态为:" + child.getStatus() + ",是否提交过:" + i);
            // Button text starts in the default colour on every draw. Only the rejected case
            // changes it to white.
            childHolder.actionButton.setTextColor(Color.parseColor("#25e8ff"));
            // 根据当前步骤的状态(0:进行中,1:审核通过,2:审核被拒,3:未开始)设置提示
            switch (child.getStatus()) {
                case 1:
                    SpannableString string = new SpannableString("      审核通过：感谢参与，请注意查收奖励！");
                    Drawable d = getResources().getDrawable(R.drawable.tongguo);
                    d.setBounds(0, -20, d.getIntrinsicWidth(), d.getIntrinsicHeight() - 20);
                    string.setSpan(new ImageSpan(d), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childHolder.resultText.setText(string);
                    childHolder.actionButton.setVisibility(View.GONE);
                    // Drawing an approved child sets the fragment's status to 3.
                    status = 3;
                    break;
                case 0:
                    // With no committed screenshots, the button leads to uploadClicked. Otherwise
                    // the pending-approval text shows and the button is hidden.
                    if (i != 1) {
                        childHolder.actionButton.setVisibility(View.VISIBLE);
                        SpannableString string1 = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                        Drawable d1 = getResources().getDrawable(R.drawable.hez);
                        d1.setBounds(0, -20, d1.getIntrinsicWidth(), d1.getIntrinsicHeight() - 20);
                        string1.setSpan(new ImageSpan(d1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childHolder.resultText.setText(string1);
                        childHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadClicked(taskBean);
                            }
                        });
                    } else {
                        childHolder.actionButton.setVisibility(View.GONE);
                        SpannableString string1 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        Drawable d1 = getResources().getDrawable(R.drawable.hez);
                        d1.setBounds(0, -20, d1.getIntrinsicWidth(), d1.getIntrinsicHeight() - 20);
                        string1.setSpan(new ImageSpan(d1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childHolder.resultText.setText(string1);
                        childHolder.actionButton.setClickable(false);
                    }
                    break;
                case 2:
                    if (i != 1) {
                        childHolder.actionButton.setVisibility(View.VISIBLE);
                        SpannableString string1;
                        // A server-supplied rejection reason replaces the default text.
                        if (child.getResult() != null) {
                            string1 = new SpannableString("      审核被拒：" + child.getResult());
                        } else {
                            string1 = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");
                        }
                        Drawable d2 = getResources().getDrawable(R.drawable.beiju);
                        d2.setBounds(0, -20, d2.getIntrinsicWidth(), d2.getIntrinsicHeight() - 20);
                        string1.setSpan(new ImageSpan(d2), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childHolder.resultText.setText(string1);
                        childHolder.resultText.setTextColor(Color.parseColor("#1bccca"));
                        childHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
                        childHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadClicked(taskBean);
                            }
                        });
                    } else {
                        childHolder.actionButton.setVisibility(View.GONE);
                        SpannableString string1 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                        Drawable d1 = getResources().getDrawable(R.drawable.hez);
                        d1.setBounds(0, -20, d1.getIntrinsicWidth(), d1.getIntrinsicHeight() - 20);
                        string1.setSpan(new ImageSpan(d1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childHolder.resultText.setText(string1);
                        childHolder.actionButton.setClickable(false);
                    }
                    break;
                case 3:
                    childHolder.actionButton.setVisibility(View.VISIBLE);
                    final SpannableString string2 = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                    Drawable d2 = getResources().getDrawable(R.drawable.hez);
                    d2.setBounds(0, -20, d2.getIntrinsicWidth(), d2.getIntrinsicHeight() - 20);
                    string2.setSpan(new ImageSpan(d2), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childHolder.resultText.setText(string2);
                    childHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uploadClicked(taskBean);
                        }
                    });
                    break;
            }
            // Tapping the sample image opens FullScreenDlgFragment on that single image, starting
            // at index 0.
            final String[] strings = new String[]{appAdtake.getImgpic()};
            childHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FullScreenDlgFragment.newInstance(strings, 0).show(fragmentManager, "");
                }
            });
            return convertView;
        }

        private void uploadClicked(final TaskBean.ApplyDeatilsTaskListResultBean bean) {
            // 判断游戏是否已安装
            if (AppInstallUtils.isInstalled(activity, pack)) {
                if (AppStateUtil.hasUsageStatsAccess(activity)) {
                    //判断任务状态.
                    if (status == -1) {
                        Toast.makeText(ContextUtils.getContext(), "请先领取任务,再进行上传截图", Toast.LENGTH_SHORT).show();
                    } else {
                        if (progress > 0) {
                            // The service is started again only when progress still equals the
                            // step's full required seconds. Either way the dialog shows the
                            // seconds owed, for example 120.
                            if (progress == bean.getApp_adtake().getSecond()) {
                                Intent intent = new Intent(activity, MyIntentService.class);
                                intent.putExtra("end", bean.getApp_adtake().getSecond());
                                intent.putExtra("pack", pack);
                                intent.putExtra("type", ACTION_TYPE);
                                activity.startService(intent);
                            }
                            showTrialDialog(progress);
                        } else {
                            // Session is the first stored LitePal row. No row sends the user to
                            // login, and a row without a bound phone sends them to phone binding.
                            Session session = DataSupport.findFirst(Session.class);
                            if (session != null) {
                                if (session.bindMobile != null && session.bindMobile.length() > 0) {
                                    Intent intent = new Intent(ContextUtils.getContext(), ImageMainActivity.class);
                                    intent.putExtra("action-original", true);
                                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                } else {
                                    Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(intent);
                            }

                        }
                    }

                } else {
                    AppStateUtil.showUsageAccessDialog(activity);
                }
            } else {
                Toast.makeText(activity, "请先安装游戏，再进行试玩提交任务", Toast.LENGTH_SHORT).show();
                // If the app is not installed, the toast is shown and the activity's
                // downloadHolder takes over.
                activity.downloadHolder.handleButtonClick();
            }

        }


        /**
         * View holder kept as the group row's tag so recycled rows skip the findViewById calls.
         */
        class GroupHolder {
            public TextView nameText;
            public TextView desText;
            public TextView button;
            public ImageView icon;
            public RelativeLayout rootLayout;
            public RushBuyCountDownTimerView countdownView;
            public View divider;
            public View divider1;
        }

        /**
         * View holder kept as the child row's tag, like GroupHolder for groups.
         */
        class ChildHolder {
            public EditText editText;
            public TextView resultText;
            public ImageView icon;
            TextView actionButton;
        }

        /**
         * second is the count of owed seconds put into the message. The positive button hands off
         * to the activity's downloadHolder, and the negative button only dismisses.
         */
        public void showTrialDialog(int second) {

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
    }

    /**
     * 更新.
     */
    public void sendResult() {
        //将更新后的结果封装到Intent中.
        Intent intent = new Intent();
        // Each call replaces the activity's result with the current status and list position, so
        // the last call before the activity finishes decides what its caller receives.
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_POSITION, position);
        if (intent != null && activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }


    /**
     * 获取服务器端的最新数据
     */

    class TaskFetchTask implements Runnable {

        @Override
        public void run() {
            // Fetches the current step and the step list again with the same "taskId/uid" path as
            // loadData and writes both fields directly. If the second request throws after the
            // first succeeded, currentStep is still updated while taskList keeps its old value.
            // Unlike loadData, a current step of 0 is stored as it is.
            ApplyTaskRequest api = new ApplyTaskRequest();
            TaskBean bean1 = null;
            try {
                bean1 = api.loadFromNetwork(taskId + "/" + uid);
                ApplyDetailsTaskRequest taskDetailApi2 = new ApplyDetailsTaskRequest();
                String id = taskId + "/" + uid;
                TaskBean taskBean = null;

                taskBean = taskDetailApi2.loadFromNetwork(id);
                taskList = taskBean.getApplyDeatilsTaskListResult();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bean1 != null) {
                currentStep = bean1.getGetApplyTaskResult();
            }
        }
    }

    /**
     * Takes play progress from the ACTION_TYPE broadcast. A missing progress extra gives 0, which
     * lets uploadClicked go on to the image picker. A false or missing isRunning stops
     * MyIntentService.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_TYPE:
                    progress = intent.getIntExtra("progress", 0);
                    isRunning = intent.getBooleanExtra("isRunning", false);
                    if (!isRunning) {
                        Intent intent1 = new Intent(activity, MyIntentService.class);
                        activity.stopService(intent1);
                    }
                    break;
            }
        }
    }

}
