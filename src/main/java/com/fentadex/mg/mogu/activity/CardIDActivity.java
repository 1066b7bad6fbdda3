/*
 * Collects and submits a player's real name and identity-card number, or shows the stored pair
 * read-only. loadData reads the first stored Session and the "type" extra, and createView binds
 * the layout and fills the form from them. A submit click checks both fields, then hands a
 * CardSubmitTask to TaskExecutor. The task calls verifyRealName, which posts the data with device
 * properties and parses the reply. The outcome is handled on the application handler, where
 * success saves the card number, returns it to the caller with RESULT_OK and closes the screen.
 */
package com.fentadex.mg.mogu.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

public class CardIDActivity extends BaseActivity {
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
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.act_card_id_tv)
    TextView actCardIdTv;
    @Bind(R.id.act_card_id_et_name)
    EditText actCardIdEtName;
    @Bind(R.id.act_card_id_et_phone)
    EditText actCardIdEtPhone;
    @Bind(R.id.act_card_id_submit)
    Button actCardIdSubmit;
    /**
     * 1 selects read-only display of the stored name and card number; any other value, including
     * the default 0 when the extra is absent, gives an empty editable form.
     */
    private int type;
    private DeviceProperties deviceProperties;
    /**
     * First Session row from the LitePal database; verifyRealName writes the entered values into
     * it and may replace it with the session parsed from the server reply.
     */
    private Session session;
    /**
     * Task most recently handed to TaskExecutor; the task sets this back to null after posting its
     * outcome.
     */
    private CardSubmitTask submitTask;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        session = DataSupport.findFirst(Session.class);
        type = getIntent().getIntExtra("type", 0);
        deviceProperties = new DeviceProperties(ContextUtils.getContext());
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View v = View.inflate(ContextUtils.getContext(), R.layout.act_card_id, null);
        ButterKnife.bind(this, v);
        initViews();

        bindUserInfo();
        return v;
    }

    private void bindUserInfo() {
        actCardIdTv.setText(Html.fromHtml("为响应文化部印发的《规范网络游戏运营》有关要求，及您的个人权益保障，请完成实名认证后继续游戏。<font color=\"#ff5400\">认证成功后，不可更改。</font>"));

        // In read-only mode both fields show the stored values and are made non-focusable so they
        // can't be edited, and the submit button is removed from the layout.
        if (type == 1) {
            actCardIdEtName.setText(session.realNamel);
            actCardIdEtName.setFocusable(false);
            actCardIdEtPhone.setText(session.idCard);
            actCardIdEtPhone.setFocusable(false);
            actCardIdSubmit.setVisibility(View.GONE);
        } else {
            actCardIdEtName.setText("");
            actCardIdEtName.setFocusable(true);
            actCardIdEtPhone.setText("");
            actCardIdEtPhone.setFocusable(true);
            actCardIdSubmit.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.act_card_id_submit)
    public void onViewClicked() {
        // Only leading and trailing whitespace is trimmed, so a space inside the name makes it
        // fail the pattern below.
        String realName = actCardIdEtName.getText().toString().trim();
        String cardID = actCardIdEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardID)) {
            Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("^[\\u4e00-\\u9fa5]{1,9}$", realName)) {
            Toast.makeText(this, "用户名字不规范,请重新输入", Toast.LENGTH_LONG).show();
        } else if (!Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)", cardID)) {
            Toast.makeText(this, "身份证验证错误,请输入正确的身份证", Toast.LENGTH_LONG).show();
        } else {
            submitTask = new CardSubmitTask(realName, cardID);
            TaskExecutor.getInstance().execute(submitTask);
        }

    }

    @Override
    public void initViews() {
        // 标题
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("实名认证");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the parsed Result, or null when no reply text or Result can be read or the request
     * throws IOException; in that last case a no-network toast is shown through runOnUiThread.
     */
    public Result verifyRealName(String realName, String cardID, int requestId) {
        Result result = null;
        DataLoader loader = new DataLoader() {
            @Override
            protected String buildPath(String uri) {
                return null;
            }
        };
        InputStream is = null;
        try {
            deviceProperties = new DeviceProperties(ContextUtils.getContext());
            // The entered values go into the session object first because the request body is
            // built from that session.
            session.realNamel = realName;
            session.idCard = cardID;
            LogUtils.info("----------password: ***");
            is = loader.postForStream("http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=" + 26,
                    JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties).toString());
            String json = AppHelper.bytesToText(AppHelper.gunzip(is));
            LogUtils.info("login json -> " + json);
            if (json == null) {
                return null;
            }
            result = JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
            if (result == null) {
                return null;
            }
            Session session = JsonBeanUtil.parseJsonBeanByKey(Session.class, json);
            LogUtils.info("register session -> " + session);
            if (result == null) {
                return null;
            }
            // Only a reply with resultCode 0 and a parsable Session replaces the held session and
            // the one shared through LeygameAppService; otherwise the old object, already holding
            // the new name and card, stays in place.
            if (session != null && result.resultCode == 0) {
                this.session = session;
                LeygameAppService.session = this.session;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.info("登录失败-----------");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CardIDActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
        return result;
    }

    /**
     * Carries the checked input away from the click handler; run waits for verifyRealName and then
     * posts the UI outcome to the application handler.
     */
    class CardSubmitTask implements Runnable {
        public String realName;
        public String idCard;

        public CardSubmitTask(String realName, String idCard) {
            this.realName = realName;
            this.idCard = idCard;
        }

        @Override
        public void run() {
            LogUtils.info("姓名:" + realName + ",身份证:***");
            final Result result = verifyRealName(realName, idCard, 0);
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A null result (network or parse failure) and a non-zero resultCode both lead
                    // to the retry toast.
                    if (result != null && result.resultCode == 0) {
                        LogUtils.e(tag, result.toString());
                        Toast.makeText(ContextUtils.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        ContentValues values = new ContentValues();
                        values.put("idCard", idCard);
                        // Only the idCard column of the first stored Session row is written to the
                        // database here; the name is not.
                        DataSupport.update(Session.class, values, DataSupport.findFirst(Session.class).id);
                        // The card number is added to the intent that started this screen and sent
                        // back as the result, so the caller can read it under "cardID".
                        Intent result1 = getIntent();
                        result1.putExtra("cardID", idCard);
                        setResult(RESULT_OK, result1);
                        finish();
                    } else {
                        Toast.makeText(ContextUtils.getContext(), "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            submitTask = null;
        }
    }
}
