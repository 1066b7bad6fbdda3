/*
 * Shows a login form, pre-filled from the "account" preference, and signs the user in on a
 * background thread. loadData fetches a banner list whose first entry, when present, enables the
 * register dialog and supplies its contact number. createView and initListeners then bind and
 * style the views. login validates the fields and hands a LoginRunnable to TaskExecutor, which
 * calls requestLogin to post device and session JSON, parse the gzipped reply, and on success fill
 * the shared LeygameAppService.session, persist it and report the login. The runnable then posts
 * back to the main handler to hide the spinner, register for push, store the credentials and
 * finish.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.ChannelMessage;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.receiver.NetChangeReceiver;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * Implements TextWatcher so that both input fields share one afterTextChanged, which drives the
 * visibility of the user-name clear icon.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.act_login_user)
    EditText actLoginUser;
    @Bind(R.id.act_login_ed_clear1)
    ImageView actLoginEdClear1;
    @Bind(R.id.act_login_pwd)
    EditText actLoginPwd;
    @Bind(R.id.act_login_btn)
    TextView actLoginBtn;
    @Bind(R.id.act_login_zhu_ce)
    TextView actLoginZhuCe;
    @Bind(R.id.act_login_wang_ji)
    TextView actLoginWangJi;
    @Bind(R.id.act_login_pwd_cb)
    CheckBox actLoginPwdCb;
    @Bind(R.id.act_login_pb)
    AVLoadingIndicatorView actLoginpb;

    /*背景颜色*/
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /*返回*/
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView homeIvMe;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    /**
     * Holds the runnable while a login request is in flight; the runnable clears this field itself
     * after posting its result.
     */
    private LoginRunnable loginTask;
    private DeviceProperties deviceProperties;
    private Intent intent;
    private NetChangeReceiver netChangeReceiver;
    /**
     * First banner entry from loadData. It stays null when the request fails or returns an empty
     * list, and the register link then shows a maintenance toast instead of the dialog.
     */
    private HomeBean.GetAPPBannerResultBean banner;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        AppBannerRequest homeApi = new AppBannerRequest();
        try {
            HomeBean homeBean = homeApi.load("54");
            if (homeBean != null && homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty()) {
                banner = homeBean.getGetAPPBannerResult().get(0);
            }
            // An IOException is only printed, and the page still reports SUCCESS so the form
            // shows, with banner left null.
            return checkResult(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_login, null);
        ButterKnife.bind(this, view);

        // The saved value has the form user&&password, written by LoginRunnable after a successful
        // login; e.g. "bob&&secret" fills the fields with bob and secret and puts the cursor after
        // bob.
        String str = SharedPrefsUtils.getString(this, "account");

        if (str != null && str.length() > 0) {
            String[] psns = str.split("&&");
            actLoginUser.setText(psns[0]);
            actLoginUser.setSelection(psns[0].length());
            actLoginPwd.setText(psns[1]);
            actLoginEdClear1.setVisibility(View.VISIBLE);
        }
        // The caller gets RESULT_CANCELED with an empty Intent; nothing in this class sets another
        // result before finish.
        setResult(RESULT_CANCELED, new Intent());
        // Both fields report to this activity's afterTextChanged, so the clear icon follows
        // whichever field was edited last.
        actLoginUser.addTextChangedListener(this);
        actLoginPwd.addTextChangedListener(this);
        initListeners();
        // Checked shows the password as plain text; unchecked masks it again.
        actLoginPwdCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                actLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                actLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        return view;
    }

    @Override
    public void initListeners() {
        actLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action on the password field submits the same way as the login
                // button. Returning true consumes the action, and any other action falls back to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    login();
                    return true;
                }
                return false;
            }
        });


        flBack.setOnClickListener(view -> {
            finish();
        });
        //初始化界面
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("用户登录");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // INVISIBLE hides the icon but keeps its space in the title bar layout.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_login_user, R.id.act_login_ed_clear1, R.id.act_login_btn, R.id.act_login_zhu_ce, R.id.act_login_wang_ji, R.id.act_login_pwd})
    public void onClick(View view) {
        // When IoUtils.isFastClick reports a rapid repeat, the click is ignored, which keeps a
        // double tap from queuing a second login.
        if (IoUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_login_btn:
                InputMethodManager imm1 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                login();
                break;
            // Clearing the user name also empties the password field and hides the clear icon.
            case R.id.act_login_ed_clear1:
                actLoginUser.setText("");
                actLoginEdClear1.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                actLoginPwd.setText("");
                break;
            case R.id.act_login_zhu_ce:
                // banner is set only by a successful loadData with a non-empty list.
                if (banner == null) {
                    Toast.makeText(this, "系统升级维护中，暂时无法注册", Toast.LENGTH_SHORT).show();
                } else {
                    showRegisterDialog();
                }
                break;

            case R.id.act_login_wang_ji:
                intent = new Intent(this, RetrievePwdActivity.class);
                startActivity(intent);
                // The form finishes when password recovery opens, so going back from that screen
                // does not return here.
                finish();
                break;


        }
    }

    /**
     * 登录
     */
    public void login() {
        String account = actLoginUser.getText().toString().trim();
        String pwd = actLoginPwd.getText().toString().trim();
        // Checks run in order and only the first failure is shown: empty account, then empty
        // password, then the account checked with TextUtil.isValidPassword. For example, an empty
        // account with an empty password only reports the account.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(ContextUtils.getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(ContextUtils.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtil.isValidPassword(account)) {
            Toast.makeText(ContextUtils.getContext(), "用户名不合法", Toast.LENGTH_SHORT).show();
        } else {
            if (actLoginpb != null) {
                actLoginpb.setVisibility(View.VISIBLE);
                actLoginpb.show();
            }
            loginTask = new LoginRunnable(account, pwd);
            // The network work runs on TaskExecutor's thread because requestLogin and
            // reportCountLog block on I/O.
            TaskExecutor.getInstance().execute(loginTask);
        }
    }

    class LoginRunnable implements Runnable {
        public String userName;
        public String password;

        public LoginRunnable(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void run() {
            LogUtils.info("登录账号:" + userName + ",密码位:***");
            // requestLogin runs on this worker thread; the third argument 0 is stored as
            // session.autoLogin on success.
            final Result result = requestLogin(userName, password, 0);
            // UI changes are posted to the main handler because this method runs off the main
            // thread.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (actLoginpb != null) {
                        actLoginpb.setVisibility(View.GONE);
                        actLoginpb.hide();
                    }
                    // Success needs a non-null Result with resultCode 0. A null result from a
                    // network failure also lands in the else branch, so the network toast from
                    // requestLogin is followed by this one.
                    if (result != null && result.resultCode == 0) {
                        // Push registration uses the user name from the session that requestLogin
                        // just replaced; its callbacks only log.
                        XGPushManager.registerPush(LoginActivity.this, LeygameAppService.session.userName, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                LogUtils.warn("TPush", " 注册成功，设备token为：" + data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                LogUtils.warn("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            }
                        });
                        LogUtils.debug(tag, result.toString());
                        LeygameAppService.session.save();
                        // Stored in the user&&password form that createView splits when the screen
                        // opens again.
                        SharedPrefsUtils.putString(LoginActivity.this, "account", userName + "&&" + password);
                        finish();

                    } else {
                        Toast.makeText(ContextUtils.getContext(), "账号或密码错误,请重新登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cleared right after posting, before the posted block has necessarily run.
            loginTask = null;
        }
    }

    /**
     * Sends the credentials with device properties and returns the parsed Result. It returns null
     * on a network error or an unreadable reply, and returns a Result with a non-zero code on
     * rejection.
     */
    public Result requestLogin(String userName, String password, int autoLogin) {
        // post parameters
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        deviceProperties.douGameId = "10004";
        InputStream content = null;
        // The shared session is replaced and every stored Session row is deleted before the
        // request, so a failed login leaves no earlier session in memory or in the database.
        LeygameAppService.session = new Session();
        DataSupport.deleteAll(Session.class);
        LeygameAppService.session.userName = userName;
        // The request carries the MD5 of the password; on success the parsed session receives the
        // form's plain password instead.
        LeygameAppService.session.password = AppHelper.encodeMd5(password);
        LeygameAppService.session.token = XGPushConfig.getToken(this);
        LogUtils.info("----------password: ***");
        if (ChannelMessage.getPayType().contains(6)) {
            deviceProperties.isfastPay = 0;
        } else {
            deviceProperties.isfastPay = 1;
        }

        // Anonymous DataLoader used only for postForStream with a full URL; its buildPath returns
        // null.
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String content) {
                return null;
            }
        };
        try {
            content = loader.postForStream("http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=1", JsonBeanUtil.buildDeviceSessionJson(LeygameAppService.session, deviceProperties).toString());
            // The reply body is gzip data, unpacked and decoded to text before parsing.
            String json = AppHelper.bytesToText(AppHelper.gunzip(content));
            LogUtils.info("login json -> " + json);
            if (null != json) {
                // Result and Session are both parsed from the same JSON by key.
                Result r = JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
                if (null != r) {
                    Session s = JsonBeanUtil.parseJsonBeanByKey(Session.class, json);
                    LogUtils.info("register session -> " + s);
                    // attach1 "0" stores settingpay false and any other non-null value stores
                    // true; null leaves the preference as it was.
                    if (r.attach1 != null) {
                        if (r.attach1.equals("0")) {
                            SharedPrefsUtils.putBoolean(this, "settingpay", false);
                        } else {
                            SharedPrefsUtils.putBoolean(this, "settingpay", true);
                        }
                    }
                    // Only with both a parsed session and resultCode 0 is the shared session
                    // replaced, marked logged in, saved and reported. A non-zero code is still
                    // returned for the caller to reject.
                    if (null != s && r.resultCode == 0) {
                        LeygameAppService.session = s;
                        LeygameAppService.session.autoLogin = autoLogin;
                        LeygameAppService.session.password = password;
                        LeygameAppService.loggedIn = true;

                        // saveSession and reportCountLog run here on the worker thread, before
                        // LoginRunnable posts its UI update.
                        saveSession();
                        reportCountLog();
                    }
                    return r;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.info("登录失败-----------");
            // Network errors hide the spinner and show a toast from the UI thread, then fall
            // through to return null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (actLoginpb != null) {
                        actLoginpb.setVisibility(View.GONE);
                        actLoginpb.hide();
                    }
                    Toast.makeText(LoginActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // The stream is closed on every path; it is still null if postForStream threw.
            IoUtils.close(content);
        }
        return null;
    }

    /**
     * 登录上报
     */
    private void reportCountLog() {
        OkHttpClient client = new OkHttpClient();
        // Path segments are the session id, user name, literal 1, app version name and literal 2.
        String reqUrl = "http://api.gameapp.example:927/AppBaseService.svc/CountLog/" + LeygameAppService.session.sessionId + "/" + LeygameAppService.session.userName + "/1/" + AppInstallUtils.getVersionName(ContextUtils.getContext()) + "/2";
        LogUtils.debug("请求结果:" + reqUrl);
        Request request = new Request.Builder()
                .get()
                .url(reqUrl)
                .build();
        try {
            // Synchronous call that blocks the worker thread running requestLogin. Failures are
            // only printed and never change the login outcome.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                LogUtils.debug("请求结果:" + response.body().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both fields: any non-empty text shows the user-name clear icon and empty text
        // hides it.
        if (s.length() > 0) {
            actLoginEdClear1.setVisibility(View.VISIBLE);
        } else {
            actLoginEdClear1.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when banner is non-null, since both the message and the chat link read
     * banner.get_gid().
     */
    private void showRegisterDialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_register_dialog);
        TextView content = ((TextView) dialog.findViewById(R.id.item_register_dialog_tv_content));
        TextView cancle = (TextView) dialog.findViewById(R.id.item_register_dialog_tv_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.item_register_dialog_tv_confirm);
        cancle.setOnClickListener((View v) -> {
            dialog.dismiss();

        });
        dialog.show();
        // Window changes come after show(). The transparent background and zero decor padding
        // remove the default dialog frame, and the width is fixed at 300 dp converted to pixels.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog上下左右的空白
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ContextUtils.dpToPx(300);
        dialogWindow.setAttributes(params);
        content.setText("系统升级维护中，暂时无法注册，详情请联系客服QQ:" + banner.get_gid());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppInstallUtils.isQqInstalled reports the app, a chat URI built from
                // banner.get_gid() is opened; otherwise a toast asks the user to install it. The
                // dialog closes either way.
                if (AppInstallUtils.isQqInstalled(LoginActivity.this)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + banner.get_gid() + "&version=1";
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(qqIntent);
                } else {
                    Toast.makeText(LoginActivity.this, "请先安装QQ，再联系客服", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called after requestLogin has put the parsed session into LeygameAppService.session. Writes
     * its user name and password through AppHelper.writeAccountToSdcard, updates the TSession
     * record and returns update's result, which the caller ignores.
     */
    private boolean saveSession() {
        TSession tsession = TSession.getInstance(this);
        AppHelper.writeAccountToSdcard(LeygameAppService.session.userName, LeygameAppService.session.password);
        return tsession.update(LeygameAppService.session);
    }

}
