/*
 * Drives a six-digit payment-password screen in three modes chosen by the "type" extra: setting a
 * password, changing it in two steps, or paying. loadData loads the stored Session and device
 * properties, and createView reads the intent extras and wires the views. The submit button then
 * routes through onViewClicked to onSubmit. Setting, changing and no-order payment run on a
 * PasswordTask, which posts to the SDK endpoint on a background thread and handles the reply on
 * the main thread; an order payment instead uses an asynchronous OkHttp form post. The oldPwdStep
 * flag and the PAY_PASSWORD preference carry the old password between the two steps of a change.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.bean.sdk.Charge;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.PayPsdInputView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * loadData and createView override BaseActivity hooks; createView depends on loadData having
 * already run, because it writes into the deviceProperties object that loadData creates.
 */
public class PayPasswordActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;

    @Bind(R.id.act_pay_password_tv_des)
    TextView actPayPasswordTvDes;
    @Bind(R.id.act_platform_money_ppi)
    PayPsdInputView actPlatformMoneyPpi;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;

    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_get_back_pay_password)
    TextView actGetBackPayPassword;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.act_platform_money_btn)
    TextView actPlatformMoneyBtn;

    /**
     * True while the change mode waits for the old password. onSubmit clears it after the first
     * step, and the back button or a rejected change sets it again. In modes 0 and 2 nothing
     * clears it, so back always closes the screen there.
     */
    private boolean oldPwdStep;
    private int payMode;// 支付模式: 0-设置密码, 1-修改密码, 2-平台币支付
    /**
     * Order number from the "order" extra; when non-empty, payment goes through submitPayment
     * instead of payWithCharge.
     */
    private String orderId;
    /**
     * Charge description from the "json" extra, handed to payWithCharge as the second task
     * argument in the no-order payment path.
     */
    private String json;
    /**
     * First stored Session row, or null when none is stored; a null session sends every button
     * click to the login screen.
     */
    private Session session;
    private DeviceProperties deviceProperties;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        // Built here so createView can later override some of its fields for order payments.
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        // The result is always SUCCESS, even when no Session row exists; the null case is handled
        // later at click time.
        session = DataSupport.findFirst(Session.class);

        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_pay_password, null);
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this, view);
        oldPwdStep = true;
        // A missing extra defaults to 0, the set-password mode.
        payMode = getIntent().getIntExtra("type", 0);
        json = getIntent().getStringExtra("json");
        orderId = getIntent().getStringExtra("order");
        // Only an order payment overrides these device fields; other modes send the values created
        // in loadData.
        if (!TextUtils.isEmpty(orderId)) {
            deviceProperties.douGameId = getIntent().getStringExtra("douGameId");
            deviceProperties.channelId = getIntent().getStringExtra("channelId");
            deviceProperties.packageName = getIntent().getStringExtra("packageName");
        }

        actPlatformMoneyPpi.setFocusable(true);
        actPlatformMoneyPpi.setFocusableInTouchMode(true);
        // requestFocus runs before the listener below is attached, so this first focus does not
        // toggle the keyboard through it.
        actPlatformMoneyPpi.requestFocus();
        actPlatformMoneyPpi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility rather than forcing it to
                    // show.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // initListeners reads payMode, so it must come after the extras are read above.
        initListeners();
        updateHints();
        return view;
    }

    /**
     * Sets the prompt and button label for the current mode and attaches a keyboard watcher. It is
     * called once from createView, so only one watcher is added. In mode 1, oldPwdStep is still
     * true at that point, so the first-step label is shown.
     */
    private void updateHints() {
        if (payMode == 0) {
            actPayPasswordTvDes.setText("请设置支付密码，保障账户安全！");
            actPlatformMoneyBtn.setText("确定");
        } else if (payMode == 2) {
            actPayPasswordTvDes.setText("请输入支付密码进行支付:");
            actPlatformMoneyBtn.setText("确定");
        } else {
            actPayPasswordTvDes.setText("请输入旧支付密码，以验证身份");
            if (oldPwdStep) {
                actPlatformMoneyBtn.setText("下一步");
            } else {
                actPlatformMoneyBtn.setText("确定");
            }
        }
        actPlatformMoneyPpi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the sixth character is entered, the keyboard visibility is toggled, which
                // normally closes it; other lengths leave it alone.
                if (s.length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

    }

    /**
     * Posts the session id, the order id and the already-hashed password as form fields u, o and
     * p. The call is queued, so this returns before any answer, and every outcome arrives in the
     * callbacks below.
     */
    private void submitPayment(String pwd) {
        OkHttpClient client = new OkHttpClient();
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // A null sessionId is sent as the text "null" because of the string concatenation.
            builder
                    .add("u", session.sessionId + "")
                    .add("o", orderId)
                    .add("p", pwd);
            FormBody formBody = builder.build();
            LogUtils.i("请求路径:" + "http://pay.example/pay/notifyurl.aspx" + "请参数为:" + formBody.toString());
            client.newCall(new Request.Builder()
                    .url("http://pay.example/pay/notifyurl.aspx")
                    .post(formBody)
                    .build()
            ).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtils.e(e.toString());
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "网络链接异常,请检查网络重新上传 :" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    String text = null;
                    // The body is read here, on the callback thread, because string() blocks and
                    // can be consumed only once. If reading fails, body stays null.
                    if (response.isSuccessful()) {
                        try {
                            text = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    final String body = text;
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // If body is null, the JSONObject constructor throws inside this try,
                            // which only prints the trace, so the user sees nothing.
                            if (response.isSuccessful()) {//请求成功执行
                                try {
                                    String result = body;
                                    LogUtils.i(tag, result);
                                    JSONObject object = new JSONObject(result);
                                    int r = object.getInt("r");
                                    String m = object.getString("m");
                                    // Only r == 1 counts as paid: the caller gets RESULT_OK with
                                    // resultCode 0 and the screen closes. Any other value, e.g. r
                                    // = 0, clears the digits and shows the server message m.
                                    switch (r) {
                                        case 1:// 支付成功
                                            Intent intent = new Intent();
                                            intent.putExtra("resultCode", 0);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:// 支付失败
                                            actPlatformMoneyPpi.setText("");
                                            Toast.makeText(ContextUtils.getContext(), m, Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Non-2xx HTTP status: a generic failure toast, and the digits are
                                // kept.
                                Toast.makeText(ContextUtils.getContext(), "支付失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        } catch (final Exception e) {
            // Reached only for exceptions thrown while building or queueing the request; network
            // errors after that point come through onFailure.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.e(e.toString());
        }
    }

    /**
     * Wires the back control and styles the title bar, with the title text chosen by payMode.
     */
    @Override
    public void initListeners() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the second step of a change, back returns to the old-password step and clears
                // the digits instead of leaving.
                if (oldPwdStep) {// 第一步直接退出
                    finish();
                } else {
                    actPayPasswordTvDes.setText("请输入旧支付密码,以验证身份");
                    actPlatformMoneyBtn.setText("下 一 步");
                    actPlatformMoneyPpi.setText("");
                    oldPwdStep = true;
                }
            }
        });

        back.setImageResource(R.drawable.ht_a);
        if (payMode == 0) {
            homeTvSousuo.setText("设置支付密码");
        } else if (payMode == 2) {
            homeTvSousuo.setText("平台币支付");
        } else {
            homeTvSousuo.setText("修改支付密码");
        }
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        flBack.setVisibility(View.VISIBLE);
        homeIvXz.setVisibility(View.INVISIBLE);

    }


    /**
     * Without a stored session, both buttons open LoginActivity instead of acting.
     */
    @OnClick({R.id.act_get_back_pay_password, R.id.act_platform_money_btn})
    public void onViewClicked(View view) {
        if (session == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.act_get_back_pay_password:// 找回密码

                    startActivity(new Intent(this, GetBackPassWordActivity.class));
                    break;
                case R.id.act_platform_money_btn:// 确定
                    onSubmit();
                    break;
            }
        }
    }

    private void onSubmit() {
        // Every submit path requires exactly six characters after trimming.
        String input = actPlatformMoneyPpi.getText().toString().trim();
        // The six digits are kept in the PAY_PASSWORD preference so that the second step can send
        // them as the old password.
        if (payMode == 1 && oldPwdStep) {// 下一步(跳过网络请求判断直接进入下一步直接输入新密码)
            if (TextUtils.isEmpty(input) || (input.length() != 6)) {
                Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            } else {
                //把旧密码传入下一步
                SharedPrefsUtils.putString(this, "PAY_PASSWORD", input);
                actPayPasswordTvDes.setText("请输入新支付密码");
                actPlatformMoneyBtn.setText("确\t\t定");
                actPlatformMoneyPpi.setText("");
                oldPwdStep = false;// 标记为false,本次输入旧密码结束
                // ISNEXT records the flag, which is now false.
                SharedPrefsUtils.putBoolean(this, "ISNEXT", oldPwdStep);
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            if (session == null) {
                AppHelper.showToast(this, "请先登录游戏");
            } else {
                // Read for every mode but used only by the change branch.
                String pwd = SharedPrefsUtils.getString(this, "PAY_PASSWORD");// 旧密码
                if (payMode == 0) {// 设置密码
                    if (TextUtils.isEmpty(input) || (input.length() != 6)) {
                        Toast.makeText(this, "请设置支付密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Mode 0 sends the input through verifyOldPassword; the empty second
                        // argument is not read in that mode.
                        new PasswordTask(PayPasswordActivity.this, input, "", 0).execute();
                    }
                } else if (payMode == 1) {// 修改密码
                    if (TextUtils.isEmpty(input) || (input.length() != 6)) {
                        Toast.makeText(PayPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The old password saved in the first step and the new input go to
                        // changePassword.
                        new PasswordTask(PayPasswordActivity.this, pwd, input, 1).execute();
                    }
                } else {// 支付
                    if (TextUtils.isEmpty(input) || (input.length() != 6)) {
                        Toast.makeText(PayPasswordActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(orderId)) {// 无订单号时走平台币支付
                            new PasswordTask(PayPasswordActivity.this, input, json, 2).execute();
                        } else {// 有订单号时提交订单支付
                            // Order payments hash here, sending the uppercased Md5Utils encoding;
                            // the PasswordTask paths hash inside the request methods instead.
                            submitPayment(Md5Utils.encode(input).toUpperCase());
                        }
                    }
                }
            }
        }
    }

    private void showToast(String text) {
        // Uses the application context, so the toast can outlive the finishing activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置支付密码
     *
     * @param password 支付密码
     */
    public Result verifyOldPassword(String password) {
        // Runs on the PasswordTask background thread for mode 0. The hash is written into the
        // shared session before it is serialised, so the request carries it, and the session keeps
        // that value afterwards.
        session.secondPwd = Md5Utils.encode(password).toUpperCase();

        // Stays null on an I/O error or an empty reply, which handleResult reports as a failed
        // request.
        Result result = null;
        LogUtils.d("login -> ");
        DataLoader dataLoader = new DataLoader() {
            @Override
            protected String buildPath(String result) {
                return null;
            }
        };
        InputStream in = null;
        // Blocking POST of the session and device JSON; the reply is gunzipped and decoded before
        // parsing. The requestId in the query differs per operation: 27 here, 28 for a change, 30
        // for a payment.
        try {
            in = dataLoader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=" + 27, JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            String isRealName = AppHelper.bytesToText(AppHelper.gunzip(in));
            LogUtils.d("login isRealName -> " + isRealName);
            if (isRealName != null) {
                result = JsonBeanUtil.parseJsonBeanByKey(Result.class, isRealName);
                // The same reply text is parsed twice, once as Result and once as Session. The
                // global session is replaced only when both parse and resultCode is 0.
                if (result != null) {
                    Session s = JsonBeanUtil.parseJsonBeanByKey(Session.class, isRealName);
                    if (s != null && result.resultCode == 0) {
                        LeygameAppService.session = s;
                        syncSession();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether the request succeeded or threw.
            IoUtils.close(in);
        }
        return result;
    }

    /**
     * 将旧支付密码和新支付密码提交到服务器
     *
     * @param oldPassword 旧支付密码
     * @param newPassword 新支付密码
     */
    public Result changePassword(String oldPassword, String newPassword) {
        // Both hashes are stored in the session before it is serialised, so one request carries
        // the old and the new password.
        session.secondPwd = Md5Utils.encode(oldPassword).toUpperCase();
        session.newSecondPwd = Md5Utils.encode(newPassword).toUpperCase();

        Result result = null;

        DataLoader dataLoader = new DataLoader() {
            @Override
            protected String buildPath(String result) {
                return null;
            }
        };
        InputStream in = null;
        try {
            in = dataLoader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=" + 28, JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            String isRealName = AppHelper.bytesToText(AppHelper.gunzip(in));
            LogUtils.d("login isRealName -> " + isRealName);
            if (isRealName != null) {
                result = JsonBeanUtil.parseJsonBeanByKey(Result.class, isRealName);
                if (result != null) {
                    Session s = JsonBeanUtil.parseJsonBeanByKey(Session.class, isRealName);
                    // As in verifyOldPassword, the global session is replaced and synced only on
                    // resultCode 0 with a parsable Session.
                    if (s != null && result.resultCode == 0) {
                        LeygameAppService.session = s;
                        syncSession();

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(in);
        }
        return result;
    }

    /**
     * 使用支付密码进行平台币支付
     *
     * @param password 支付密码
     * @param json     充值信息
     */
    public Result payWithCharge(String password, String json) {
        // The Charge comes from the json passed as the task's second argument, and its password
        // field receives the hashed digits.
        Charge charge = JsonBeanUtil.parseJsonBeanByKey(Charge.class, json);
        charge.password = Md5Utils.encode(password).toUpperCase();

        Result result = null;

        DataLoader dataLoader = new DataLoader() {
            @Override
            protected String buildPath(String result) {
                return null;
            }
        };
        // The body groups session, device and charge under each bean's short name, while the other
        // two requests use buildDeviceSessionJson.
        JSONObject object = new JSONObject();
        try {
            object.put(session.getShortName(), session.buildJson());
            object.put(deviceProperties.getShortName(), deviceProperties.buildJson());
            object.put(charge.getShortName(), charge.buildJson());
        } catch (JSONException e) {
            // Only the stack trace is printed here; the request still goes out with whatever
            // entries were added before the failure.
            e.printStackTrace();
        }
        InputStream in = null;
        try {
            in = dataLoader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=" + 30, object.toString());
            String isRealName = AppHelper.bytesToText(AppHelper.gunzip(in));
            LogUtils.d("login isRealName -> " + isRealName);
            if (isRealName != null) {
                result = JsonBeanUtil.parseJsonBeanByKey(Result.class, isRealName);
                if (result != null) {
                    Session s = JsonBeanUtil.parseJsonBeanByKey(Session.class, isRealName);
                    if (s != null && result.resultCode == 0) {
                        LeygameAppService.session = s;
                        syncSession();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case; a null result reaches handleResult as a failed
            // request.
            IoUtils.close(in);
        }
        return result;
    }


    /**
     * Writes the account name and password of the newly parsed LeygameAppService.session through
     * AppHelper, then updates TSession with this activity's own session field. It is called on the
     * background thread after a successful request.
     */
    private boolean syncSession() {
        TSession tSession = TSession.getInstance(this);
        AppHelper.writeAccountToSdcard(LeygameAppService.session.userName, LeygameAppService.session.password);
        return tSession.update(session);
    }

    /**
     * Runs one of the three SDK requests off the main thread and handles its Result on the main
     * thread. p1 is always the plain password to hash; p2 is empty, the new password or the charge
     * json, depending on mode.
     */
    class PasswordTask extends AsyncTask<Void, Void, Result> {
        Context context;
        String password;
        String secondPassword;
        int mode;

        public PasswordTask(Context context, String p1, String p2, int mode) {
            this.context = context;
            this.password = p1;
            this.secondPassword = p2;
            this.mode = mode;
        }

        @Override
        protected Result doInBackground(Void... arg0) {
            return runRequest(arg0);
        }

        protected Result runRequest(Void... params) {
            // Mode 0 sets, mode 1 changes, and any other value pays with the charge json.
            return mode == 0 ? verifyOldPassword(password)
                    : (mode == 1 ? changePassword(password, secondPassword) : payWithCharge(password, secondPassword));
        }

        @Override
        protected void onPostExecute(Result result) {
            handleResult(result);
        }

        /**
         * A null result, from an I/O error or an empty reply, shows only a generic failure toast
         * and keeps the screen open.
         */
        protected void handleResult(Result result) {
            LogUtils.d("AsyncTask完成");
            if (result != null) {
                switch (result.resultCode) {
                    // resultCode 0 always finishes the screen after the mode-specific step below.
                    case 0:
                        if (mode == 2) {// 充值
                            Intent intent = new Intent();
                            intent.putExtra("resultCode", result.resultCode);
                            setResult(RESULT_OK, intent);
                        } else if (mode == 0) {// 设置密码
                            SharedPrefsUtils.putBoolean(context, "settingpay", true);
                            showToast("设置成功");
                        } else {// 修改密码
                            showToast("修改成功");
                        }
                        // In mode 1 this saves the new password as the stored one for the next
                        // change; in other modes the task's second argument is written instead.
                        SharedPrefsUtils.putString(context, "PAY_PASSWORD", secondPassword);
                        finish();

                        break;
                    default:
                        if (mode == 2) {// 充值
                            actPlatformMoneyPpi.setText("");
                            showToast("支付失败");
                        } else if (mode == 1) {// 验证旧密码
                            showToast("旧密码错误,请重新输入");
                            actPayPasswordTvDes.setText("请输入旧支付密码,已验证身份");
                            actPlatformMoneyBtn.setText("下 一 步");
                            actPlatformMoneyPpi.setText("");
                            oldPwdStep = true;
                        } else { // 设置密码
                            actPlatformMoneyPpi.setText("");
                            showToast("设置失败，请重新设置");
                        }
                        break;
                }
            } else {
                showToast("请求失败");
            }
        }
    }

}
