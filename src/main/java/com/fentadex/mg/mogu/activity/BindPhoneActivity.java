/*
 * Binds or unbinds a phone number on the stored account Session through SMS verification. The
 * "band" intent extra picks the mode: 1 unbinds, and any other value binds. The send button
 * requests a code and registers an SMS receiver that fills the code in automatically. The submit
 * button posts the phone and code. Every call runs on a SmsRequestThread that invokes sendRequest,
 * which posts JSON built from the stored Session, DeviceProperties and an OperateType. It then
 * returns to the main thread to update the stored bindMobile or start the resend countdown driven
 * by CountdownHandler.
 */
package com.fentadex.mg.mogu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.OperateType;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.receiver.SMSBroadcastReceiver;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.act_bind_phone_code)
    EditText actBindPhoneCode;
    @Bind(R.id.act_bind_phone_send)
    TextView actBindPhoneSend;
    @Bind(R.id.act_bind_phone_et)
    EditText actBindPhoneEt;
    @Bind(R.id.act_bind_phone_commint)
    TextView actBindPhoneCommint;
    @Bind(R.id.act_bind_phone_pb)
    ProgressBar actBindPhonepb;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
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
    /**
     * Mode flag from the "band" extra: 1 means unbind and anything else means bind. It chooses the
     * title, the submit label and which request is sent.
     */
    private int bandFlag;
    /**
     * Filled by buildRequestJson on first use so later requests reuse the same Session row.
     */
    private Session session;
    /**
     * Written by each SmsRequestThread constructor and passed by its run method as sendRequest's
     * requestId: 0 asks for a bind code, 3 for an unbind code, 1 binds and 2 unbinds.
     */
    private int operateType;
    private DeviceProperties deviceProperties;
    private String phone;
    private String verifyCode;
    /**
     * A new receiver is created on each valid send click. onStop and onDestroy unregister it and
     * set it to null, so the second of those calls skips it.
     */
    private SMSBroadcastReceiver smsReceiver;

    /**
     * The only message id CountdownHandler reacts to; any other what value is ignored.
     */
    private static final int MSG_COUNTDOWN = 103;
    private static final int PERMISSION_REQUEST_CODE = 1;//requestCode
    private static String[] PERMISSIONS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_SMS,

    };

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // sendRequest and buildRequestJson dereference deviceProperties, so it must be built
        // before any request thread runs.
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_bind_phone, null);
        // Views are bound before initViews runs, because initViews dereferences the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a cancel with an empty
        // Intent unless a later setResult replaces it.
        setResult(0, new Intent());
        // When a Session row exists, its bindMobile is used to prefill the phone field, so an
        // unbind can reuse the number on file.
        Session session = DataSupport.findFirst(Session.class);
        if (session != null&&session.bindMobile!="") {
            actBindPhoneEt.setText(session.bindMobile);
        }
        return view;
    }

    /*************************注册短信事件**************************************/
    private void registerSmsReceiver() {
        //设置动态广播接收器
        IntentFilter smsIntentFilter = new IntentFilter();
        smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The maximum priority asks the system to deliver the SMS broadcast to this receiver ahead
        // of lower-priority receivers.
        smsIntentFilter.setPriority(Integer.MAX_VALUE);//保证优先级最大
        smsReceiver = new SMSBroadcastReceiver();
        registerReceiver(smsReceiver, smsIntentFilter);
        // The submit label is refreshed at send time from the current bandFlag.
        if (bandFlag == 1) {
            actBindPhoneCommint.setText("解除绑定");
        } else {
            actBindPhoneCommint.setText("绑定手机");
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume; the default of 0 selects bind mode when the extra is missing.
        bandFlag = getIntent().getIntExtra("band", 0);
        LogUtils.log("传值过来的数据为:----" + bandFlag);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is why the field is cleared right after.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }


    @Override
    public void initViews() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // Uses bandFlag as it stands when initViews runs.
        if (bandFlag == 1) {
            homeTvSousuo.setText("解绑手机");
        } else {
            homeTvSousuo.setText("绑定手机");

        }
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);

    }

    /******************************************权限的申请************************************/
    public static void requestSmsPermission(Activity activity) {
        // Check if we have the SMS receive permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        // requestPermissions returns at once and the user's answer arrives later, so the caller
        // goes on to request the code whatever the user chooses.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS,
                    PERMISSION_REQUEST_CODE
            );
        }
    }


    @OnClick({R.id.act_bind_phone_send, R.id.act_bind_phone_commint})
    public void onClick(View view) {
        //双击无效
        if (IoUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_bind_phone_send:
                //申请权限
                requestSmsPermission(BindPhoneActivity.this);
                phone = actBindPhoneEt.getText().toString().trim();
                // Empty or invalid input returns before any receiver is registered or any request
                // is sent.
                if (TextUtils.isEmpty(phone) || !TextUtil.isValidPhone(phone)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //注册监听短信
                    registerSmsReceiver();
                    if (bandFlag == 1) {
                        requestUnbindCode();
                    } else {
                        requestBindCode();
                    }
                    //设置自动填入验证码
                    smsReceiver.setOnCodeReceivedListener(new SMSBroadcastReceiver.OnCodeReceivedListener() {
                        @Override
                        public void onCodeReceived(String code) {
                            actBindPhoneCode.setText(code);
                        }
                    });
                    // This break sits inside the else; the if branch returns, so the send case
                    // never falls into the submit case.
                    break;
                }

            case R.id.act_bind_phone_commint:
                phone = actBindPhoneEt.getText().toString().trim();
                verifyCode = actBindPhoneCode.getText().toString().trim();
                // Writes the trimmed code back so the field shows exactly what is sent.
                actBindPhoneCode.setText(verifyCode);
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // sendRequest hides the bar again, both in its main-thread result callback and in
                // its IOException handler.
                actBindPhonepb.setVisibility(View.VISIBLE);
                if (bandFlag == 1) {
                    unbindPhone();
                } else {
                    bindPhone();
                }

                break;
        }
    }


    /************************************************解绑请求验证码**********************************************/
    private void requestUnbindCode() {
        // Trace: crud 3 with "a" = "2" and "b" = phone, and operateType 3. sendRequest posts to
        // requestId=14 and reports through case 3, where -2 means the number is not bound.
        new SmsRequestThread(3, "2", phone, 3, 1).start();
    }

    /**********************************************************绑定请求验证码**************************************************************/
    private void requestBindCode() {
        // Same as the unbind code request but with "a" = "1" and operateType 0. Case 0 reads -2 as
        // the number already being bound.
        new SmsRequestThread(3, "1", phone, 0, 1).start();
    }

    /*****************************************************绑定手机*************************************************************/
    private void bindPhone() {
        // crud 1 with "a" = phone and "b" = verifyCode. operateType 1 posts to requestId=15; on
        // resultCode 0 the number is stored and the screen closes.
        new SmsRequestThread(1, phone, verifyCode, 1, 2).start();

    }

    /******************************************************解绑手机********************************************************************/
    private void unbindPhone() {
        // operateType 2 posts to requestId=16; on success the stored number is cleared and the
        // screen closes.
        new SmsRequestThread(3, phone, verifyCode, 2, 50001).start();
    }

    /**
     * Runs on a background thread and blocks on the POST. It returns the parsed Result, or null
     * when adding the operation fails, the response text is null or an IOException occurs.
     */
    public Result sendRequest(final OperateType o, final int requestId) {
        final Session localSession;
        final String url;
        InputStream in = null;
        // Set on the shared deviceProperties before buildRequestJson serialises it.
        deviceProperties.douGameId = "10004";
        // Read separately from the cached session field; this fresh row is the one installed into
        // LeygameAppService on success.
        localSession = DataSupport.findFirst(Session.class);
        final JSONObject content = buildRequestJson();
        Result result;
        try {
            content.put(o.getShortName(), o.buildJson());
        } catch (JSONException e) {
            return null;
        }
        DataLoader dataLoader = new DataLoader() {
            @Override
            protected String buildPath(String result) {
                return null;
            }
        };
        try {
            // requestId picks the endpoint: 1 goes to requestId=15, 2 goes to 16, and 3 and 0 (the
            // two code requests) share 14.
            switch (requestId) {
                case 1:
                    url = "http://sdk.appsdk.example/sdk.action?a=1&b=1&requestId=15";
                    in = dataLoader.postForStream(url, content.toString());
                    break;
                case 2:
                    url = "http://sdk.appsdk.example/sdk.action?a=1&b=1&requestId=16";
                    in = dataLoader.postForStream(url, content.toString());
                    break;
                case 3:
                case 0:
                    url = "http://sdk.appsdk.example/sdk.action?a=1&b=1&requestId=14";
                    in = dataLoader.postForStream(url, content.toString());
                    break;
            }
            // The response body is gzip-compressed, so it is unpacked and turned into text before
            // parsing.
            String text = AppHelper.bytesToText(AppHelper.gunzip(in));
            LogUtils.log("get channel message json -> " + text);
            if (text == null) {
                return null;
            }
            result = JsonBeanUtil.parseJsonBeanByKey(Result.class, text);
            // Any resultCode of 0, even from a code request, marks the service logged in with the
            // stored session and saves it through updateLocalSession.
            if (localSession != null && result.resultCode == 0) {
                LeygameAppService.session = localSession;
                LeygameAppService.loggedIn = true;
                updateLocalSession();
            }
            final Result finalResult = result;
            // Widgets and the stored Session are touched only inside this runnable, which is
            // posted to the application's handler.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    actBindPhonepb.setVisibility(View.GONE);
                    int resultCode = finalResult.resultCode;
                    switch (requestId) {
                        case 1:
                            //绑定手机请求
                            if (resultCode == 0) {
                                LeygameAppService.session.bindMobile=phone;
                                ContentValues values = new ContentValues();
                                values.put("bindMobile", "" + phone);
                                // Rows whose bindMobile is empty receive the new number; the
                                // in-memory service session was updated just before.
                                DataSupport.updateAll(Session.class, values, "bindMobile = ?", "");
                                BindPhoneActivity.this.finish();
                            } else if (resultCode == -2) {
                                Toast.makeText(ContextUtils.getContext(), "此手机号码已绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextUtils.getContext(), "绑定失败,请重新绑定", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            //解绑手机
                            if (resultCode == 0) {
                                LeygameAppService.session.bindMobile="";
                                ContentValues values = new ContentValues();
                                values.put("bindMobile", "" );
                                // Only rows holding this exact phone are cleared, the reverse of
                                // the bind update.
                                DataSupport.updateAll(Session.class, values, "bindMobile = ?", phone);
                                finish();
                            } else if (resultCode == -2) {
                                Toast.makeText(ContextUtils.getContext(), "此手机号码未绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextUtils.getContext(), "解绑失败,请重新绑定", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            if (resultCode == 0) {
                                // Starts the resend countdown; CountdownHandler then reposts
                                // itself once a second.
                                handler.sendEmptyMessage(MSG_COUNTDOWN);
                                Toast.makeText(BindPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();

                            } else if (resultCode == -2) {
                                Toast.makeText(ContextUtils.getContext(), "此手机号码未绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextUtils.getContext(), "短信发送失败,请重新获取", Toast.LENGTH_SHORT).show();

                            }
                            break;
                        case 0:
                            if (resultCode == 0) {
                                handler.sendEmptyMessage(MSG_COUNTDOWN);
                                Toast.makeText(BindPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();

                            } else if (resultCode == -2) {
                                // In bind mode a -2 means the number already belongs to an
                                // account, the opposite of the message in case 3.
                                Toast.makeText(ContextUtils.getContext(), "此手机号码已绑定过账号", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextUtils.getContext(), "短信发送失败,请重新获取", Toast.LENGTH_SHORT).show();

                            }
                            break;
                    }
                }
            });

        } catch (IOException e) {
            // The catch runs on the worker thread, so UI changes go through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actBindPhonepb.setVisibility(View.GONE);
                    Toast.makeText(BindPhoneActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on every exit, including the early null returns inside the try.
            IoUtils.closeQuietly(in);
        }
        return result;
    }

    /**
     * An inner, non-static thread, so it can write operateType and call sendRequest on the
     * enclosing activity.
     */
    class SmsRequestThread extends Thread {
        private int requestId;
        private OperateType operation;

        /**
         * crud goes to the OperateType. arg0 and arg1 become keys "a" and "b" of a JSON string
         * stored in attach0, and "b" is left out when arg1 is null or empty. type becomes the
         * activity-wide operateType.
         */
        public SmsRequestThread(int crud, String arg0, String arg1, int type, int id) {
            operateType = type;
            requestId = id;
            operation = new OperateType();
            operation.crud = crud;
            LogUtils.log("phone2" + arg0);
            JSONObject json = new JSONObject();
            try {
                json.put("a", arg0);
                if (arg1 != null && !arg1.equals("")) {
                    json.put("b", arg1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            operation.attach0 = json.toString();

        }

        @Override
        public void run() {
            // Reads operateType from the activity when run executes, so it sees the value stored
            // by the most recently constructed thread.
            sendRequest(operation, operateType);
        }
    }

    /**
     * Static handler holding the activity weakly to avoid leaking it.
     */
    static class CountdownHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while delayed messages are still queued;
         * once the reference is cleared, a message does nothing.
         */
        WeakReference<BindPhoneActivity> activityRef;

        CountdownHandler(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_COUNTDOWN:
                        // Example: starting from 60, the label shows 60, 59 and so on down to 1,
                        // one second apart. The tick that finds 0 then resets the counter to 60
                        // and re-enables the button, 61 messages in all.
                        if (activity.countdown > 0) {
                            activity.actBindPhoneSend.setText("重新获取(" + activity.countdown + ")");
                            activity.actBindPhoneSend.setTextColor(Color.parseColor("#cccccc"));
                            // Blocking clicks keeps a second code request from starting while the
                            // timer runs.
                            activity.actBindPhoneSend.setClickable(false);
                            activity.handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);//1秒发送一次
                            activity.countdown--;


                        } else {
                            // Restores the start value so the next successful code request counts
                            // down from 60 again.
                            activity.countdown = 60;//还原
                            activity.actBindPhoneSend.setText("获取验证码");
                            activity.actBindPhoneSend.setTextColor(Color.parseColor("#f27e30"));
                            activity.actBindPhoneSend.setClickable(true);
                        }

                        break;
                }

            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread constructing the
     * activity, the main thread, so handleMessage may update views.
     */
    private Handler handler = new CountdownHandler(this);

    /**
     * Seconds left on the resend timer; only CountdownHandler changes it.
     */
    private int countdown = 60;

    private JSONObject buildRequestJson() {
        JSONObject content = new JSONObject();
        try {
            // Loads the Session once and keeps it in the field for later requests.
            if (session == null) session = DataSupport.findFirst(Session.class);
            // With no stored Session, neither session nor device data is added, and the request
            // carries only the operation.
            if (session != null) {
                content.put(session.getShortName(), session.buildJson());
                content.put(deviceProperties.getShortName(), deviceProperties.buildJson());
            }
        } catch (JSONException e) {
            // A JSONException keeps whatever was added so far, and the object is still returned.
            e.printStackTrace();
        }
        return content;
    }

    private boolean updateLocalSession() {
        // Copies LeygameAppService.session, which sendRequest set just before, into TSession and
        // passes its userName and password to AppHelper.writeAccountToSdcard. sendRequest ignores
        // the returned boolean.
        TSession ts = TSession.getInstance(this);
        AppHelper.writeAccountToSdcard(LeygameAppService.session.userName, LeygameAppService.session.password);
        return ts.update(LeygameAppService.session);
    }
}
