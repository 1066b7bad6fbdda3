/*
 * Sets a new payment password after the user confirms the login password. loadData reads the
 * device properties and the first stored Session. A submit click checks both fields and queues
 * ChangePwdTask on TaskExecutor. The task writes hashed values into that session, posts a
 * device-and-session JSON, gunzips and parses the reply, then reports the outcome on the UI
 * thread. The session and device properties filled by loadData are read by the task, so a submit
 * relies on loadData having run.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;

import java.io.IOException;

import org.litepal.crud.DataSupport;

/**
 * 找回支付密码
 */
public class GetBackPassWordActivity extends BaseActivity {
    private ChangePwdTask changePwdTask;
    @Bind(R.id.act_get_back_et_login_password)
    EditText actGetBackEtLoginPassword;
    @Bind(R.id.act_get_back_et_pay_password)
    EditText actGetBackEtPayPassword;
    @Bind(R.id.act_get_back_submit)
    TextView actGetBackSubmit;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;

    private DeviceProperties deviceProperties;
    private Session session;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        // The stored session later becomes the request body, after the task writes the new
        // password fields into it.
        session = DataSupport.findFirst(Session.class);
        // Nothing here can fail over the network, so the page always reports SUCCESS.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_get_back_pay_password, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        return view;
    }


    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);

        homeTvSousuo.setText("找回支付密码");
        // Resource 0 clears the title text's background.
        homeTvSousuo.setBackgroundResource(0);

        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        // Only the share icon is hidden; the other title icon keeps its layout state.
        homeIvXz.setVisibility(View.INVISIBLE);

    }

    @OnClick(R.id.act_get_back_submit)
    public void onViewClicked() {
        // Because of trim, a field holding only spaces counts as empty and is rejected.
        String loginPwd = actGetBackEtLoginPassword.getText().toString().trim();
        String payPwd = actGetBackEtPayPassword.getText().toString().trim();
        if (TextUtils.isEmpty(loginPwd)) {
            Toast.makeText(this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(payPwd)) {
            Toast.makeText(this, "新支付密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Every valid click queues a new task, and changePwdTask holds only the latest one.
            changePwdTask = new ChangePwdTask(loginPwd, payPwd);
            TaskExecutor.getInstance().execute(changePwdTask);
        }
    }

    class ChangePwdTask implements Runnable {
        String loginPassword, payPassword;

        public ChangePwdTask(String loginPwd, String payPwd) {
            this.loginPassword = loginPwd;
            this.payPassword = payPwd;
        }

        @Override
        public void run() {
            // The two passwords go through different helpers: AppHelper.encodeMd5 for the login
            // password, and Md5Utils.encode then uppercase for the new pay password.
            session.password = AppHelper.encodeMd5(loginPassword);
            session.newSecondPwd = Md5Utils.encode(payPassword).toUpperCase();

            DataLoader dataLoader = new DataLoader() {
                @Override
                protected String buildPath(String json) {
                    return null;
                }
            };
            try {
                // The reply arrives gzip-compressed, so it is gunzipped and turned into text
                // before Result is parsed out of it by key.
                String result = AppHelper.bytesToText(AppHelper.gunzip(dataLoader.postForStream(
                        "http://sdk.service.example/sdk.action?a=1&b=1&requestId=36",
                        JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString())));
                LogUtils.e("RetrievePwdActivity json -> " + result);
                final Result result1 = JsonBeanUtil.parseJsonBeanByKey(Result.class, result);
                LogUtils.e("RetrievePwdActivity result -> " + result1.toString());
                // Toast and finish must run on the main thread, so the parsed result is handed
                // over through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // resultCode 0 means success and closes the screen; any other code shows
                        // the server's description and keeps the form open.
                        if (result1.resultCode == 0) {
                            Toast.makeText(GetBackPassWordActivity.this, "新支付密码设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GetBackPassWordActivity.this, result1.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                // A network failure is only printed; the user gets no message and stays on the
                // form.
                e.printStackTrace();
            }
            // The field is cleared on both the success and the IOException paths once the request
            // ends.
            changePwdTask = null;
        }
    }
}
