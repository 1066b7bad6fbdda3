/*
 * Implements an account-name registration screen that checks the form, posts the registration to
 * the SDK server and, on success, stores the new session and logs the user in. createView inflates
 * and binds the layout and limits the first character of the user name. A click on the submit
 * button runs submitRegister, which checks the fields and hands a RegisterTask to TaskExecutor.
 * The task calls register off the UI thread; register calls saveSession and reportLogin, then
 * posts the UI outcome back through the application handler. The fields userName and
 * confirmPassword carry the form values from submitRegister to the task.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.fentadex.mg.mogu.bean.sdk.ChannelMessage;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * The bound views are valid only after createView has called ButterKnife.bind, so initViews and
 * the click handlers rely on that order.
 */
public class RegisterAccountActivity extends BaseActivity {


    @Bind(R.id.act_register_account_user)
    EditText actRegisterAccountUser;
    @Bind(R.id.act_register_account_clear2)
    ImageView actRegisterAccountClear2;
    @Bind(R.id.act_register_account_pwd)
    EditText actRegisterAccountPwd;
    @Bind(R.id.act_register_account_confirm_pwd)
    EditText actRegisterAccountConfirmPwd;
    @Bind(R.id.act_register_account_btn)
    TextView actRegisterAccountBtn;
    @Bind(R.id.act_register_account_pb)
    ProgressBar actRegisterAccountpb;
    @Bind(R.id.act_register_phone_register)
    TextView actRegisterPhoneRegister;
    @Bind(R.id.act_register_xieyi)
    TextView actRegisterXieyi;
    /**
     * Rebuilt on every register call and filled with the game id and the isfastPay flag before the
     * request is sent.
     */
    private DeviceProperties deviceProperties;
    /**
     * Set when a registration starts and cleared by the task once register returns.
     */
    private RegisterTask registerTask;
    private String userName;
    private String password;
    private String confirmPassword;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView homeIvMe;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_register_ll_1)
    LinearLayout actRegisterLl1;


    @Override
    public LoadingPager.LoadDataResult loadData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_register_account, null);
        // Binding must come before initViews and before the filter is set, because both use the
        // bound fields.
        ButterKnife.bind(this, view);
        initViews();
        actRegisterXieyi.setText("《示例游戏用户协议》");
        // The filter reads the field's text as it was before the edit. If that text is empty, only
        // a single letter is accepted, so typing "5", or pasting "ab" in one go, is rejected with
        // a toast. Once the first character is a letter, any later input passes. Returning ""
        // drops the change, and returning charSequence keeps it.
        actRegisterAccountUser.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String input = actRegisterAccountUser.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    String tempString = charSequence.toString();
                    if (!tempString.matches("[a-zA-Z]")) {
                        Toast.makeText(RegisterAccountActivity.this, "亲，用户名必须以字母开头哦", Toast.LENGTH_SHORT).show();
                        return "";
                    } else {
                        return charSequence;
                    }
                } else if (!(input.charAt(0) + "").matches("[a-zA-Z]")) {
                    Toast.makeText(RegisterAccountActivity.this, "亲，用户名必须以字母开头哦", Toast.LENGTH_SHORT).show();
                    return "";
                } else {
                    return charSequence;
                }
            }
        }});
        return view;
    }

    @Override
    public void initViews() {
        // The back frame closes the screen without registering.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterAccountActivity.this.finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("账号注册");
        // Clearing the background and centering the text turns the shared header's search box into
        // a plain title.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_register_account_btn, R.id.act_register_phone_register, R.id.act_register_xieyi})
    public void onClick(View view) {

        // The click is ignored when IoUtils.isFastClick reports a repeat tap, which keeps a quick
        // double tap from starting two registrations.
        if (IoUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.act_register_account_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard before submitting so it does not cover the progress
                // bar or the toast.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                submitRegister();
                break;
            case R.id.act_register_phone_register:
                startActivity(new Intent(RegisterAccountActivity.this, RegisterPhoneActivity.class));
                // Closes this screen so phone registration replaces it instead of stacking on top.
                finish();
                break;
            case R.id.act_register_xieyi:
                showAgreementDialog();
                break;
        }
    }

    private void showAgreementDialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_style);
        dialog.show();
        TextView btn = (TextView) dialog.findViewById(R.id.btn);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // A transparent window background lets the dialog layout's own shape show. The attributes
        // are written back unchanged.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(p); // 设置生效
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each check shows its own toast and stops, in this order: user-name format, then all three
     * fields non-empty, then password format for both entries, then equality. The task is queued
     * only when all of them pass, and the progress bar is shown first so the task can hide it
     * later.
     */
    private void submitRegister() {
        userName = actRegisterAccountUser.getText().toString().trim();
        password = actRegisterAccountPwd.getText().toString().trim();
        confirmPassword = actRegisterAccountConfirmPwd.getText().toString().trim();

        if (!TextUtil.isValidUsername(userName)) {
            Toast.makeText(this, "用户名不规范,请重新输入", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            if (!TextUtil.isValidPassword(password) || !TextUtil.isValidPassword(confirmPassword)) {
                Toast.makeText(this, "密码不规范,请重新输入", Toast.LENGTH_SHORT).show();
            } else if (!password.equals(confirmPassword)) {
                Toast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                actRegisterAccountpb.setVisibility(View.VISIBLE);
                registerTask = new RegisterTask();
                TaskExecutor.getInstance().execute(registerTask);
            }
        } else {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 注册
     */
    public Result register(String username, String password) {
        deviceProperties = new DeviceProperties(this);
        deviceProperties.douGameId = "YOUR_GAME_ID";
        Result result;
        Session regSession = new Session();
        regSession.userName = username;
        regSession.bindMobile = "";
        // Only the MD5 of the password goes into the request session.
        regSession.password = AppHelper.encodeMd5(password);


        // The flag is 0 when the channel pay types include 6. For pay types [1, 6] it becomes 0,
        // and for [1, 2] it becomes 1.
        if (ChannelMessage.getPayType().contains(6)) {
            deviceProperties.isfastPay = 0;
        } else {
            deviceProperties.isfastPay = 1;
        }
        // buildPath is never used here because postForStream is given the full URL.
        final DataLoader dataLoader = new DataLoader() {

            @Override
            protected String buildPath(String data) {
                return null;
            }
        };
        InputStream is = null;

        try {
            is = dataLoader.postForStream("http://sdk.example/sdk.action?a=1&b=1&requestId=0", JsonBeanUtil.buildDeviceSessionJson(regSession, deviceProperties).toString());
            // The response body is gzip-compressed, so it is inflated before being turned into
            // text.
            byte[] buffer = AppHelper.gunzip(is);
            final String json = AppHelper.bytesToText(buffer);
            LogUtils.log("register json -> " + json);
            if (json == null) {
                return null;
            }
            // The same JSON is parsed twice, once as the Result code and once as the Session data.
            // Final copies are kept for the posted Runnable.
            final Result resultCopy = result = JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
            final Session sessionCopy = JsonBeanUtil.parseJsonBeanByKey(Session.class, json);

            if (result == null) {
                return null;
            }
            LogUtils.log("register session -> " + sessionCopy);

            // Only a code of 0 together with a parsed session counts as success. Stored Session
            // rows are deleted first so the new one stays the only saved session.
            if (sessionCopy != null && result.resultCode == 0) {
                DataSupport.deleteAll(Session.class);
                LeygameAppService.session = sessionCopy;
                LeygameAppService.session.autoLogin = 1;
                // The in-memory session gets the plain password passed in, not the MD5 value sent
                // to the server. saveSession then writes that value.
                LeygameAppService.session.password = password;
                LeygameAppService.loggedIn = true;
                saveSession();
                // reportLogin blocks on its HTTP call, which is acceptable here only because
                // register runs off the UI thread.
                reportLogin();
            }
            // View changes must happen on the main thread, so the progress bar and toasts are
            // handled through the application handler.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    actRegisterAccountpb.setVisibility(View.GONE);

                    switch (resultCopy.resultCode) {
                        case 0:
                            // The session row is saved here on the main thread after the earlier
                            // deleteAll, and the screen closes whether or not the save succeeds.
                            if (sessionCopy.save()) {
                                LogUtils.log(sessionCopy.userName + ":存储成功----------------------");
                            } else {
                                LogUtils.log("存储失败-----------------------");
                            }
                            finish();
                            break;
                        // A code of -2 means the account already exists or the name is not
                        // allowed. Every other non-zero code shows a generic failure.
                        case -2:
                            Toast.makeText(RegisterAccountActivity.this, "账号已存在或不合法,请重新注册", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RegisterAccountActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
            return result;
        } catch (IOException e) {
            // On a network failure the progress bar is hidden and a no-network toast is shown. The
            // method then falls through to return null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actRegisterAccountpb.setVisibility(View.GONE);
                    Toast.makeText(RegisterAccountActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early null returns.
            IoUtils.close(is);
        }
        return null;
    }

    class RegisterTask implements Runnable {
        @Override
        public void run() {
            // confirmPassword has already been checked to equal password, so either value works.
            // The returned Result is not used.
            register(userName, confirmPassword);
            registerTask = null;
        }
    }

    /**
     * Writes the current session's name and password to external storage, then updates TSession.
     * It returns the result of that update, which the caller ignores.
     */
    private boolean saveSession() {
        TSession tSession = TSession.getInstance(this);
        AppHelper.writeAccountToSdcard(LeygameAppService.session.userName, LeygameAppService.session.password);
        return tSession.update(LeygameAppService.session);
    }

    /**
     * 汇报登陆情况
     */
    private void reportLogin() {
        // The URL puts the session id, the user name, the device IMEI and fixed flags into path
        // segments. The call is synchronous, so it must run off the main thread. Failures are only
        // logged and do not affect the registration.
        OkHttpClient client = new OkHttpClient();
        String url = "http://api.example:927/AppBaseService.svc/CountLog/" + LeygameAppService.session.sessionId + "/" + LeygameAppService.session.userName + "/1" + "/" + AppInstallUtils.getImei(ContextUtils.getContext()) + "/" + "1";
        LogUtils.print("请求结果:" + url);

        Request request = new Request.Builder()
                .get().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                LogUtils.print("请求结果:" + response.body().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
