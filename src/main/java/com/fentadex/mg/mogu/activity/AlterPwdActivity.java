/*
 * Changes the password of the signed-in account. loadData reads the stored Session and the device
 * properties, and createView inflates and binds the form. On submit, the three fields are checked
 * on the UI thread before an AlterRequest goes to TaskExecutor. That request sends the
 * device-and-session JSON to the SDK endpoint, gunzips and parses the reply, then posts back to
 * the main handler. There session.password is either restored or replaced and saved.
 * pendingRequest is the shared flag that keeps a second submit from starting while one is in
 * flight.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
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
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;

import java.io.IOException;
import java.io.InputStream;

import org.litepal.crud.DataSupport;

/**
 * 修改登录密码: 旧密码 + 新密码 + 确认密码, 提交到 SDK requestId=3.
 */
public class AlterPwdActivity extends BaseActivity {

    @Bind(R.id.act_alter_et_old_password)
    EditText actAlterEtOldPassword;
    @Bind(R.id.act_alter_et_new_password)
    EditText actAlterEtNewPassword;
    @Bind(R.id.act_alter_et_confirm_password)
    EditText actAlterEtConfirmPassword;
    @Bind(R.id.act_alter_pwd_cb)
    CheckBox actAlterPwdCb;
    @Bind(R.id.act_alter_tv_submit)
    TextView actAlterTvSubmit;

    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;

    /**
     * Null when no account is stored; submitPassword checks this before any request uses it.
     */
    private Session session;
    private DeviceProperties deviceProperties;
    /**
     * Non-null only while a request is in flight; it is set on the UI thread and cleared in the
     * Runnable posted back to it.
     */
    private AlterRequest pendingRequest;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        // findFirst yields null when no Session row exists, which submitPassword reports as not
        // logged in.
        session = DataSupport.findFirst(Session.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_alter_pwd, null);
        ButterKnife.bind(this, view);

        initViews();

        // The checkbox shows or hides only the new and confirm fields; the old-password field
        // keeps the input type the layout gives it.
        actAlterPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    actAlterEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    actAlterEtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    actAlterEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    actAlterEtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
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

        // Repaints the shared title bar for this screen: an orange background, a white centred
        // title, and the right-hand icon hidden but still taking its space.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("修改密码");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_alter_tv_submit})
    public void onViewClicked(View view) {
        // Taps that IoUtils.isFastDoubleClick reports as too close to the previous one are dropped
        // before any validation runs.
        if (IoUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.act_alter_tv_submit:
                submitPassword();
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast shows. For
     * example, with an empty old field and an empty new field, only the old-password message
     * appears. Values are trimmed, so "  abc  " is checked and sent as "abc".
     */
    private void submitPassword() {
        String oldPassword = actAlterEtOldPassword.getText().toString().trim();
        String newPassword = actAlterEtNewPassword.getText().toString().trim();
        String confirmPassword = actAlterEtConfirmPassword.getText().toString().trim();
        if (session == null) {
            Toast.makeText(AlterPwdActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(AlterPwdActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(AlterPwdActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtil.isValidPassword(newPassword)) {
            Toast.makeText(AlterPwdActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(AlterPwdActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if (pendingRequest == null) {
            pendingRequest = new AlterRequest(oldPassword, newPassword);
            TaskExecutor.getInstance().execute(pendingRequest);
        }
    }

    /**
     * Runs on the TaskExecutor thread. It changes the shared session object and hands the outcome
     * back to the UI thread through MyApplication's handler.
     */
    class AlterRequest implements Runnable {
        String oldPassword, newPassword;

        public AlterRequest(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public void run() {
            // The request JSON is built from the session itself. So the MD5 of the typed old and
            // new passwords is written into the session first, and the stored value is kept so it
            // can be put back.
            final String storedPassword = session.password;
            session.password = AppHelper.encodeMd5(oldPassword);
            session.newPassword = AppHelper.encodeMd5(newPassword);

            DataLoader dataLoader = new DataLoader() {
                @Override
                protected String buildPath(String info) {
                    return null;
                }
            };
            // result stays null on an IOException or a null reply; the UI step treats both as no
            // network.
            Result result = null;
            InputStream in = null;
            try {
                in = dataLoader.postForStream(AppConstants.ApiUrls.SDK_REQUEST_3_URL,
                        JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
                // The reply body is gzip-compressed, so it is gunzipped before it is turned into
                // text.
                String json = AppHelper.bytesToText(AppHelper.gunzip(in));
                LogUtils.e("AlterPwdActivity json -> " + json);
                if (json != null) {
                    result = JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path; it may still be null if postForStream threw
                // before returning.
                IoUtils.close(in);
            }
            // A final copy, so the anonymous Runnable below can read the result.
            final Result mResult = result;
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so every outcome allows the user to submit again.
                    pendingRequest = null;
                    if (mResult == null) {
                        // Puts back the password held before the attempt, so the MD5 of the typed
                        // old password does not stay in the session.
                        session.password = storedPassword;
                        Toast.makeText(AlterPwdActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                    } else if (mResult.resultCode == 0) {
                        // On success the session keeps the new password as typed and trimmed,
                        // clears newPassword, saves, and closes the screen.
                        session.password = newPassword;
                        session.newPassword = "";
                        saveSession();
                        Toast.makeText(AlterPwdActivity.this, mResult.description, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        session.password = storedPassword;
                        Toast.makeText(AlterPwdActivity.this, mResult.description, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Writes the session to four places: the static LeygameAppService.session, shared preferences
     * under "account", a file through AppHelper.writeAccountToSdcard, and TSession. Only the
     * TSession update result is returned, and the caller here ignores it.
     */
    private boolean saveSession() {
        LeygameAppService.session = session;
        // The value joins name and password with "&&"; for example, user "u1" with password
        // "abc123" is stored as "u1&&abc123".
        SharedPrefsUtils.putString(this, "account", session.userName + "&&" + session.password);
        TSession tSession = TSession.getInstance(this);
        AppHelper.writeAccountToSdcard(session.userName, session.password);
        return tSession.update(session);
    }
}
