/*
 * Runs the password-recovery screen: the user types a phone number, asks for a verification code,
 * then submits the code with a new password. Both actions check the input on the UI thread, then
 * hand a RetrieveRequest to TaskExecutor. The request posts a device and session JSON body,
 * gunzips and parses the reply into a Result, and sends a message to RetrieveHandler. The handler
 * runs on the UI thread and turns each message into a resend countdown, an error toast, or a toast
 * followed by closing the screen. The field countdownSeconds is shared between ticks of that
 * countdown.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RetrievePwdActivity extends BaseActivity {
    /**
     * Seconds still to show on the resend label. Each tick counts it down by one, and it is reset
     * to 60 once it reaches 0. So a cycle shows 60 down to 1 and re-enables the label about 60
     * seconds after the first tick.
     */
    private int countdownSeconds = 60;
    /**
     * Message codes read by RetrieveHandler: 103 drives the countdown, 104 shows the server
     * description, and 105 shows it and closes the screen.
     */
    private static final int countdownWhat = 103;
    private static final int errorWhat = 104;
    private static final int finishWhat = 105;

    @Bind(R.id.act_retrieve_et_phone)
    EditText actRetrieveEtPhone;
    @Bind(R.id.act_retrieve_tv_send_code)
    TextView actRetrieveTvSendCode;
    @Bind(R.id.act_retrieve_et_code)
    EditText actRetrieveEtCode;
    @Bind(R.id.act_retrieve_et_password)
    EditText actRetrieveEtPassword;
    @Bind(R.id.act_retrieve_tv_submit_password)
    TextView actRetrieveTvSubmitPassword;
    @Bind(R.id.act_retrieve_pwd_cb)
    CheckBox actRetrievePwdCb;

    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;

    private Uri uri;
    /**
     * The request most recently handed to TaskExecutor. RetrieveRequest.run sets it back to null
     * on the worker thread when it ends.
     */
    private RetrieveRequest pendingRequest;
    /**
     * This Handler is created with the activity, so handleMessage runs on the main looper and may
     * touch views that worker threads must not.
     */
    private Handler handler = new RetrieveHandler(this);
    private Intent intent;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_retrieve_pwd, null);
        // Binding must come before initViews and the listener below, because both use the bound
        // fields.
        ButterKnife.bind(this, view);

        initViews();

        actRetrievePwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (b) {
                    actRetrieveEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    actRetrieveEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        return view;
    }

    @Override
    public void initViews() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reuses the shared title bar: an orange background, a back icon, and a centred white
        // title in place of the search box.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("找回密码");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // INVISIBLE rather than GONE keeps the icon's space, so the title stays centred.
        homeIvXz.setVisibility(View.INVISIBLE);

    }

    /**
     * A single Runnable serves both server calls. A password of "0" marks a send-code request, and
     * any other password marks a reset request.
     */
    class RetrieveRequest implements Runnable {
        String phone, password, code;

        public RetrieveRequest(String phone, String password, String code) {
            this.phone = phone;
            this.password = password;
            this.code = code;
        }

        @Override
        public void run() {
            DeviceProperties mDeviceProperties = new DeviceProperties(RetrievePwdActivity.this);

            // The phone goes into bindMobile and the typed code into userName. Only the MD5 of the
            // password is sent, so a send-code request sends the MD5 of "0".
            Session mSession = new Session();
            mSession.bindMobile = phone;
            mSession.userName = code;
            mSession.password = AppHelper.encodeMd5(password);

            // buildPath returns null because this loader is only used for postForStream with a
            // full URL.
            DataLoader dataLoader = new DataLoader() {
                @Override
                protected String buildPath(String info) {
                    return null;
                }
            };

            try {
                if (password.equals("0")) {//发送验证码
                    // The reply is gzip-compressed. It is unpacked, turned into text, logged, and
                    // parsed into a Result before its resultCode is read.
                    byte[] jsonRaw = AppHelper.gunzip(dataLoader.postForStream("http://sdk.gameportal.example/sdk.action?a=1&b=1&requestId=18",
                            JsonBeanUtil.buildDeviceSessionJson(mSession, mDeviceProperties).toString()));
                    String devicePostStr = AppHelper.bytesToText(jsonRaw);
                    LogUtils.e("RetrievePwdActivity json -> " + devicePostStr);
                    Result mResult = JsonBeanUtil.parseJsonBeanByKey(Result.class, devicePostStr);
                    LogUtils.e("RetrievePwdActivity result -> " + mResult.toString());
                    Message message = handler.obtainMessage();
                    message.obj = mResult;
                    // A resultCode of 0 starts the resend countdown, and anything else shows the
                    // error. In both cases the Result travels as message.obj.
                    if (mResult.resultCode == 0) {
                        message.what = countdownWhat;
                    } else {
                        message.what = errorWhat;
                    }
                    handler.sendMessage(message);
                } else {
                    byte[] jsonRaw = AppHelper.gunzip(dataLoader.postForStream("http://sdk.gameportal.example/sdk.action?a=1&b=1&requestId=4",
                            JsonBeanUtil.buildDeviceSessionJson(mSession, mDeviceProperties).toString()));
                    String devicePostStr = AppHelper.bytesToText(jsonRaw);
                    LogUtils.e("RetrievePwdActivity json -> " + devicePostStr);
                    Result mResult = JsonBeanUtil.parseJsonBeanByKey(Result.class, devicePostStr);
                    LogUtils.e("RetrievePwdActivity result -> " + mResult.toString());
                    Message message = handler.obtainMessage();
                    message.obj = mResult;
                    if (mResult.resultCode == 0) {
                        // A successful reset is the only outcome that closes the screen.
                        message.what = finishWhat;
                    } else {
                        message.what = errorWhat;
                    }
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            pendingRequest = null;
        }
    }


    @OnClick({R.id.act_retrieve_tv_send_code, R.id.act_retrieve_tv_submit_password})
    public void onViewClicked(View view) {
        // Returns early whenever IoUtils.isFastDoubleClick reports true, before either action can
        // queue a request.
        if (IoUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.act_retrieve_tv_send_code:
                sendCode();
                break;
            case R.id.act_retrieve_tv_submit_password:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String phone = actRetrieveEtPhone.getText().toString().trim();
        String password = actRetrieveEtPassword.getText().toString().trim();
        String code = actRetrieveEtCode.getText().toString().trim();
        // Checks run in order: phone, password present, password valid, code present. Only the
        // first failure shows a toast. For example, a valid phone with an empty password warns
        // about the password, and the code is never checked.
        if (TextUtils.isEmpty(phone) || !TextUtil.isValidPhone(phone)) {
            Toast.makeText(RetrievePwdActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(RetrievePwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtil.isValidPassword(password)) {
                    Toast.makeText(RetrievePwdActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(RetrievePwdActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The network call runs on TaskExecutor, because it blocks.
                        pendingRequest = new RetrieveRequest(phone, password, code);
                        TaskExecutor.getInstance().execute(pendingRequest);
                    }
                }
            }
        }
    }

    private void sendCode() {
        String phone = actRetrieveEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !TextUtil.isValidPhone(phone)) {
            Toast.makeText(RetrievePwdActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Passes "0" as the password and an empty code so that run() takes the send-code
            // branch.
            pendingRequest = new RetrieveRequest(phone, "0", "");
            TaskExecutor.getInstance().execute(pendingRequest);
        }
    }

    /**
     * The handler is static and holds the activity weakly, so queued or delayed messages do not
     * keep a closed screen alive. Once the screen is collected, messages are ignored.
     */
    static class RetrieveHandler extends Handler {
        WeakReference<RetrievePwdActivity> activityRef;

        RetrieveHandler(RetrievePwdActivity activity) {
            this.activityRef = new WeakReference<RetrievePwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            final RetrievePwdActivity activity = activityRef.get();
            if (activity != null) {
                // Delayed countdown ticks are empty messages, so result is null there. The
                // countdown branch never reads it.
                Result result = (Result) message.obj;
                switch (message.what) {
                    case countdownWhat: {
                        if (activity.countdownSeconds > 0) {
                            activity.actRetrieveTvSendCode.setText("重新获取(" + activity.countdownSeconds + ")");
                            activity.actRetrieveTvSendCode.setTextColor(Color.parseColor("#cccccc"));
                            activity.actRetrieveTvSendCode.setClickable(false);
                            // Schedules the next tick one second later, then decrements. With 2
                            // left, the label shows 2 and then 1, and the next tick finds 0,
                            // restores the label and makes it clickable again.
                            activity.handler.sendEmptyMessageDelayed(countdownWhat, 1000);
                            activity.countdownSeconds--;
                        } else {
                            activity.countdownSeconds = 60;
                            activity.actRetrieveTvSendCode.setText("获取验证码");
                            activity.actRetrieveTvSendCode.setTextColor(Color.parseColor("#f27e30"));
                            activity.actRetrieveTvSendCode.setClickable(true);
                        }
                        break;
                    }

                    case finishWhat:
                        // The toast shows the server's description text for both success and
                        // error.
                        Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;

                    case errorWhat:
                        Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }
    }
}
