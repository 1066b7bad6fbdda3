/*
 * Drives a two-step phone registration screen: step one (actRegisterLl1) checks the phone number
 * and an SMS code, and step two (actRegisterLl2) collects and submits a password. Click handlers
 * on the UI thread check the input and hand each network call to TaskExecutor as a Runnable task.
 * Each task posts its UI changes back through MyApplication.getHandler(). The tasks share
 * phoneNumber, verifyCode and confirmPassword through fields, so the code must be requested and
 * verified before the password form can be submitted. An SMS receiver is registered in onResume
 * and removed in onStop, and while it is registered it can fill in the code field by itself.
 */
package com.fentadex.mg.mogu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.SmsBean;
import com.fentadex.mg.mogu.bean.sdk.ChannelMessage;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.CheckPhoneRequest;
import com.fentadex.mg.mogu.api.MsgCodeRequest;
import com.fentadex.mg.mogu.api.CheckMsgCodeApi;
import com.fentadex.mg.mogu.receiver.SMSBroadcastReceiver;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * The layout comes from createView instead of setContentView, so ButterKnife binds the fields
 * below against that inflated view.
 */
public class RegisterPhoneActivity extends BaseActivity {


    @Bind(R.id.act_register_code_btn)
    TextView actRegisterCodeBtn;  //重新获取验证码
    @Bind(R.id.act_register_btn)
    TextView actRegisterBtn;
    @Bind(R.id.act_register2_phone_pwd)
    EditText actRegister2PhonePwd;  //输入密码
    @Bind(R.id.act_register2_confirm_pwd)
    EditText actRegister2ConfirmPwd;  //确认密码
    @Bind(R.id.act_register2_btn)
    TextView actRegister2Btn;
    @Bind(R.id.act_register_xy)
    TextView actRegisterXieyi;//协议
    @Bind(R.id.act_register_zhu_ce)
    TextView actRegisterZhuCe;//注册
    @Bind(R.id.act_register_phone)
    EditText actRegisterPhone;//手机号码
    @Bind(R.id.act_register_code)
    EditText actRegisterCode;//验证码

    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * The message "what" used by CountdownHandler; it only tells tick messages apart from any
     * others, which are ignored.
     */
    private static final int COUNTDOWN_MSG_WHAT = 103;

    @Bind(R.id.back)
    ImageView homeIvMe;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;

    @Bind(R.id.act_register_ll_1)
    RelativeLayout actRegisterLl1;
    @Bind(R.id.act_register_ll_2)
    LinearLayout actRegisterLl2;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_register_pb)
    ProgressBar actRegisterpb;
    @Bind(R.id.fl_back)
    FrameLayout flBack;

    /**
     * Non-null only between onResume and onStop; the code-button click sets its listener, so that
     * click relies on the receiver being registered.
     */
    private SMSBroadcastReceiver smsReceiver;

    //注册信息
    private String phoneNumber;
    private String verifyCode;
    private String confirmPassword;
    /**
     * Each task field is set when its task is queued and cleared at the end of its run().
     */
    private RegisterTask registerTask;
    private SendCodeTask sendCodeTask;
    private VerifyCodeTask verifyCodeTask;

    /**
     * Rebuilt on every registerAccount call, so each registration sends fresh device data.
     */
    private DeviceProperties deviceProperties;

    /**
     * 倒计时秒数
     */
    private int countdownSeconds = 60;

    /**
     * 短信验证码倒计时
     */
    private Handler countdownHandler = new CountdownHandler(this);

    /**
     * Holds the activity through a WeakReference so that delayed tick messages don't keep a
     * finished activity alive; once it is collected, ticks are dropped.
     */
    static class CountdownHandler extends Handler {
        WeakReference<RegisterPhoneActivity> activityRef;

        CountdownHandler(RegisterPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means the activity is gone, so the tick is ignored and the chain of
            // delayed messages ends.
            RegisterPhoneActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case COUNTDOWN_MSG_WHAT:
                        // Each tick shows the current value and then decrements it. Starting at
                        // 60, the button shows 60, 59, … 1 about once a second, and the tick after
                        // it shows 1 takes the else branch, about 60 seconds in all.
                        if (activity.countdownSeconds > 0) {
                            activity.actRegisterCodeBtn.setText("重新获取(" + activity.countdownSeconds + ")");
                            activity.actRegisterCodeBtn.setTextColor(Color.parseColor("#cccccc"));
                            activity.actRegisterCodeBtn.setClickable(false);
                            // Queues the next tick before decrementing; this self-rescheduling is
                            // the only thing that drives the countdown.
                            activity.countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG_WHAT, 1000);
                            activity.countdownSeconds--;
                        } else {
                            // Resets to 60 so that the next successful send starts a full
                            // countdown again, and makes the button clickable once more.
                            activity.countdownSeconds = 60;
                            activity.actRegisterCodeBtn.setText("获取验证码");
                            activity.actRegisterCodeBtn.setTextColor(Color.parseColor("#f27e30"));
                            activity.actRegisterCodeBtn.setClickable(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // No data has to be fetched before showing the form, so the loading pager goes straight to
        // the content.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        // Inflates with the application context from ContextUtils; ButterKnife.bind must run
        // before initViews, which uses the bound fields.
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_register, null);
        ButterKnife.bind(this, view);
        initViews();
        actRegisterXieyi.setText("《示例游戏用户协议》");
        return view;
    }

    @Override
    public void initViews() {
        // Back acts as a step-back: on the password step it returns to the phone/code step instead
        // of closing the screen.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actRegisterLl1.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    actRegisterLl1.setVisibility(View.VISIBLE);
                    actRegisterLl2.setVisibility(View.GONE);
                }
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("手机注册");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    /**
     * Passed to ActivityCompat.requestPermissions along with REQUEST_RECEIVE_SMS as the request
     * code.
     */
    private static String[] RECEIVE_SMS_PERMISSIONS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_SMS
    };

    // 请求接收短信权限 REQUEST_RECEIVE_SMS
    private static final int REQUEST_RECEIVE_SMS = 1;

    /**
     * Asks only when RECEIVE_SMS is not yet granted. The request is asynchronous, so the caller
     * carries on without waiting for the user's answer.
     */
    public static void requestReceiveSmsPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, RECEIVE_SMS_PERMISSIONS, REQUEST_RECEIVE_SMS);
        }
    }

    @OnClick({R.id.act_register_code_btn, R.id.act_register_btn, R.id.act_register_xy, R.id.act_register2_btn, R.id.act_register_zhu_ce})
    public void onClick(View v) {
        // Clicks are dropped whenever IoUtils.isFastClick() reports a fast click, so a double tap
        // can't queue a second network task.
        if (!IoUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.act_register_code_btn:
                    // The permission prompt and the code request start together; sending the code
                    // does not depend on the permission being granted.
                    requestReceiveSmsPermission(RegisterPhoneActivity.this);
                    requestVerifyCode();
                    // Sets the receiver's listener so that a code arriving by SMS is written
                    // straight into the code field; this replaces any listener set earlier.
                    smsReceiver.setOnCodeReceivedListener(new SMSBroadcastReceiver.OnCodeReceivedListener() {
                        @Override
                        public void onCodeReceived(String code) {
                            actRegisterCode.setText(code);
                        }
                    });
                    break;
                case R.id.act_register_btn:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    verifyPhoneCode();
                    break;
                case R.id.act_register_xy:
                    showAgreementDialog();
                    break;
                case R.id.act_register2_btn:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    submitRegisterForm();
                    break;
                case R.id.act_register_zhu_ce:
                    // Switches to account-name registration and finishes this screen so that back
                    // does not return here.
                    Intent intent = new Intent(this, RegisterAccountActivity.class);
                    startActivity(intent);
                    this.finish();
                    break;
            }
        }
    }

    /**
     * 协议
     */
    private void showAgreementDialog() {
        // Builds the agreement dialog from a layout; findViewById is called after show() so that
        // the content view is already in place.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_style);
        dialog.show();
        TextView dialog_text = (TextView) dialog.findViewById(R.id.btn);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //窗口背景设置为透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attributes are read and set back unchanged; only the transparent background drawable
        // changes how the window looks.
        window.setAttributes(params);
        dialog_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交注册表单
     */
    private void submitRegisterForm() {
        // Checks run in order: both fields not empty, both valid by TextUtil.isValidPassword, then
        // equal, and each failure shows its own toast and stops.
        String password = actRegister2PhonePwd.getText().toString().trim();
        confirmPassword = actRegister2ConfirmPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            boolean isValidPassword = TextUtil.isValidPassword(password)
                    && TextUtil.isValidPassword(confirmPassword);
            if (isValidPassword) {
                if (password.equals(confirmPassword)) {
                    actRegisterpb.setVisibility(View.VISIBLE);
                    // The progress bar shown here is hidden again by registerAccount, both on the
                    // server-response path and on IOException.
                    registerTask = new RegisterTask();
                    TaskExecutor.getInstance().execute(registerTask);
                } else {
                    Toast.makeText(RegisterPhoneActivity.this, "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegisterPhoneActivity.this, "密码不规范,请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterPhoneActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs registerAccount off the UI thread, with the phoneNumber kept from step one and the
     * confirmPassword kept by submitRegisterForm.
     */
    class RegisterTask implements Runnable {
        @Override
        public void run() {
            registerAccount("" + phoneNumber, confirmPassword);
            registerTask = null;
        }
    }

    //注册方法
    public Result registerAccount(String bindMobile, final String password) {
        // Builds the request from a new DeviceProperties with a fixed douGameId and a Session
        // holding the generated user name, phone and hashed password.
        deviceProperties = new DeviceProperties(this);
        deviceProperties.douGameId = "10004";
        Session regSession = new Session();
        //生成随机字符串拼接在手机号码后面
        String surname = "";
        // Appends two random letters: each value is drawn from 97 to 122 and cast to char, giving
        // 'a' to 'z'. For example, a phone of 5551234 and draws of 120 and 113 give the user name
        // mg5551234xq.
        for (int i = 0; i < 2; ++i) {
            int randomLowerCaseLetter = (int) (Math.random() * (122 - 97 + 1) + 97);
            surname += (char) randomLowerCaseLetter;
        }
        regSession.userName = "mg" + bindMobile + surname;
        regSession.bindMobile = bindMobile;
        // Only the MD5 of the password is sent in the request body.
        regSession.password = AppHelper.encodeMd5(password);
        // isfastPay becomes 0 when the channel pay types include 6, and 1 otherwise.
        if (ChannelMessage.getPayType().contains(6)) {
            deviceProperties.isfastPay = 0;
        } else {
            deviceProperties.isfastPay = 1;
        }
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String paramMap) {
                return null;
            }
        };
        // Kept outside the try so that the finally block can close the stream on every path,
        // including an IOException.
        InputStream inputStream = null;
        try {
            String parm = JsonBeanUtil.buildDeviceSessionJson(regSession, deviceProperties).toString();
            String requestUrl = "http://sdk.vendor.example/sdk.action?a=1&b=1&requestId=0";
            inputStream = loader.postForStream(requestUrl, parm);
            // The response body is gunzipped before being read as text, so the server reply is
            // expected to be gzip-compressed.
            String json = AppHelper.bytesToText(AppHelper.gunzip(inputStream));
            LogUtils.log("register json -> " + json);
            if (json != null) {
                // Result and Session are both parsed by key from the same JSON reply, and a null
                // Result ends the method with a null return.
                final Result result = JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
                final Session session = JsonBeanUtil.parseJsonBeanByKey(Session.class, json);
                // On success (session present and resultCode 0), the push registration uses the
                // server's user name; otherwise it uses the locally generated one.
                if (result != null) {
                    LogUtils.log("register session -> " + session);
                    if (session != null && result.resultCode == 0) {
                        // Clears every stored Session row first, so that only the new account
                        // stays saved after session.save() runs in the posted block below.
                        DataSupport.deleteAll(Session.class);
                        LeygameAppService.session = session;
                        LeygameAppService.session.autoLogin = 1;
                        // Puts the password argument itself, not its MD5, into the global session
                        // before it is saved to the device.
                        LeygameAppService.session.password = password;
                        LeygameAppService.loggedIn = true;
                        // Saves and reports on this worker thread; reportRegisterLog makes a
                        // blocking HTTP call, so it has to stay off the UI thread.
                        saveSessionLocally();
                        reportRegisterLog();
                    }
                    //推送注册初始化
                    XGPushManager.registerPush(this, (session != null && result.resultCode == 0 ? session : regSession).userName, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object token, int flag) {
                            LogUtils.log("TPush", " 注册成功，设备token为：" + token);
                        }

                        @Override
                        public void onFail(Object token, int errCode, String msg) {
                            LogUtils.log("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
                    // View changes are posted to the application handler because this method runs
                    // in RegisterTask off the UI thread.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            actRegisterpb.setVisibility(View.GONE);
                            // On failure the form goes back to step one so that the user can
                            // request and verify a new code.
                            if (result.resultCode == 0) {
                                // session.save() writes the new session to the local database, and
                                // finishing the screen hands control back to the caller.
                                boolean save = session.save();
                                if (save) {
                                    LogUtils.log(session.userName + ":存储成功----------------------");
                                } else {
                                    LogUtils.log("存储失败-----------------------");
                                }
                                finish();
                            } else {
                                Toast.makeText(RegisterPhoneActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
                                actRegisterLl1.setVisibility(View.VISIBLE);
                                actRegisterLl2.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Returns the parsed Result whatever its resultCode. A null json, a null
                    // Result or an IOException fall through to the null return below.
                    return result;
                }
            }
        } catch (IOException e) {
            // The IOException path only hides the progress bar and shows a no-network toast; the
            // form stays on the password step.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actRegisterpb.setVisibility(View.GONE);
                    Toast.makeText(RegisterPhoneActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return null;
    }

    //注册上报
    private void reportRegisterLog() {
        // Sends a blocking GET with a new OkHttpClient whose path carries sessionId, userName, a
        // fixed 1, the IMEI and another fixed 1.
        OkHttpClient okHttpClient = new OkHttpClient();
        String imei = AppInstallUtils.getImei(ContextUtils.getContext());
        // Reads LeygameAppService.session, so it must run only after registerAccount has filled
        // that session in.
        String finalString = "http://api.vendor.example:927/MGAppBaseService.svc/CountLog/" + LeygameAppService.session.sessionId + "/" + LeygameAppService.session.userName + "/1/" + imei + "/1";
        // 日志中不输出会话ID
        LogUtils.e("请求结果:" + finalString.replace(String.valueOf(LeygameAppService.session.sessionId), "***"));
        // The response body is logged only when the request succeeds; an IOException is printed
        // and registration still goes ahead.
        Request request = new Request.Builder().get().url(finalString).build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                LogUtils.e("请求结果:" + response.body().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the user name and password through AppHelper, then updates the TSession singleton
     * from the global session and returns the update's result.
     */
    private boolean saveSessionLocally() {
        TSession session = TSession.getInstance(RegisterPhoneActivity.this);
        AppHelper.writeAccountToSdcard(LeygameAppService.session.userName, LeygameAppService.session.password);
        return session.update(LeygameAppService.session);
    }

    //发送验证码
    private void requestVerifyCode() {
        // Stores the trimmed phone in the shared field that SendCodeTask reads from its worker
        // thread.
        phoneNumber = actRegisterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber) && TextUtil.isValidPhone(phoneNumber)) {
            sendCodeTask = new SendCodeTask();
            TaskExecutor.getInstance().execute(sendCodeTask);
        } else {
            Toast.makeText(RegisterPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First asks the server whether the number is already registered, and only requests an SMS
     * code when it is not.
     */
    class SendCodeTask implements Runnable {
        @Override
        public void run() {
            final MsgCodeRequest msgCodeApi = new MsgCodeRequest();
            CheckPhoneRequest checkApi = new CheckPhoneRequest();
            try {
                // A registered number shows a toast and returns at once, so no code is sent.
                SmsBean smsBean = checkApi.loadFromNetwork(phoneNumber);
                final boolean get = smsBean.CheckPhoneResult;
                //判断号码是否注册过
                if (get) {
                    //注册过 ,提示
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterPhoneActivity.this, "该账号已注册", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (get) {
                    LogUtils.e("判断是否注册过:-----------------" + get);
                    return;
                } else {
                    //发送验证码
                    final String get1 = msgCodeApi.loadFromNetwork(phoneNumber).getGetMsgCodeResult().get_res();
                    // The reply code is a string, parsed to int on the UI side: 0 starts the
                    // countdown, -1 and -2 report the daily limit, -3 and -4 report errors, and
                    // any other value shows nothing.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            switch (Integer.parseInt(get1)) {
                                case 0:
                                    Toast.makeText(RegisterPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();
                                    // Starts the countdown only on a confirmed send, so the button
                                    // stays clickable after any failure.
                                    countdownHandler.sendEmptyMessage(COUNTDOWN_MSG_WHAT);
                                    break;
                                case -1:
                                    Toast.makeText(RegisterPhoneActivity.this, "验证码次数已达上限,请明天再试", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    Toast.makeText(RegisterPhoneActivity.this, "验证码次数已达上限,请明天再试", Toast.LENGTH_SHORT).show();
                                    break;
                                case -3:
                                    Toast.makeText(RegisterPhoneActivity.this, "校验失败", Toast.LENGTH_SHORT).show();
                                    break;
                                case -4:
                                    Toast.makeText(RegisterPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                                    break;

                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendCodeTask = null;
        }
    }

    //验证手机号及验证码
    private void verifyPhoneCode() {
        // The phone is re-read here, so a number edited after the code was sent is what gets
        // verified and later registered.
        phoneNumber = actRegisterPhone.getText().toString().trim();
        verifyCode = actRegisterCode.getText().toString().trim();
        // Writes the trimmed code back into the field, because VerifyCodeTask reads the code from
        // the view again.
        actRegisterCode.setText(verifyCode);

        if (!TextUtils.isEmpty(phoneNumber) && TextUtil.isValidPhone(phoneNumber)) {
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                // Only the field checks happen here; the check against the server runs in
                // VerifyCodeTask.
                verifyCodeTask = new VerifyCodeTask();
                TaskExecutor.getInstance().execute(verifyCodeTask);
            } else {
                Toast.makeText(RegisterPhoneActivity.this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    class VerifyCodeTask implements Runnable {
        @Override
        public void run() {
            // Reads the code field from the worker thread, picking up the trimmed text that
            // verifyPhoneCode set.
            verifyCode = actRegisterCode.getText().toString().trim();
            CheckMsgCodeApi verifyMsgCodeApi = new CheckMsgCodeApi();
            try {
                // Sends the phone and the code joined into one string to the check API.
                final boolean verified = verifyMsgCodeApi.loadFromNetwork(phoneNumber + verifyCode).isCheckMsgCodeResult();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the check moves the form to the password step, which is the only
                        // way to reach submitRegisterForm.
                        if (verified) {
                            actRegisterLl1.setVisibility(View.GONE);
                            actRegisterLl2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(RegisterPhoneActivity.this, "验证码错误,请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            verifyCodeTask = null;
        }
    }

    // 注册短信广播监听器
    private void registerSmsReceiver() {
        // 已注册时不重复注册
        if (smsReceiver != null) {
            return;
        }
        // Listens for the system SMS-received broadcast so that SMSBroadcastReceiver can pull the
        // code out of incoming messages.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SMS_RECEIVED_ACTION);
        // Asks for the highest priority so that this receiver is offered the SMS broadcast before
        // lower-priority receivers.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SMSBroadcastReceiver();
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onResume() {
        // Registering in onResume and removing in onStop pairs up with the null guard, so a resume
        // without a stop doesn't register twice.
        super.onResume();
        // 注册短信广播监听器
        registerSmsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 解除短信广播监听器
        if (smsReceiver != null) {
            // Setting the field back to null lets the next onResume register a new receiver.
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
