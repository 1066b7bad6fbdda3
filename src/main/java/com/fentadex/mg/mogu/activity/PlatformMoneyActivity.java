/*
 * Shows a screen for choosing a platform-coin top-up amount, either from six preset radio buttons
 * or by typing one, then checks it and passes it on. The `amount` string is the shared state: a
 * radio click sets it from that button's text, a click on the edit field resets it to "0", and the
 * confirm button uses the typed text instead whenever that text is not blank. A valid amount opens
 * WebChangeActivity for a result if a stored Session exists, or opens LoginActivity if not. A
 * RESULT_OK from that request closes this screen.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.UIUtils;

import org.litepal.crud.DataSupport;

/**
 * 平台币充值金额选择界面
 */
public class PlatformMoneyActivity extends BaseActivity {

    /**
     * Written into amount when the edit field is clicked, so confirming with an empty field fails
     * the minimum check.
     */
    private static final int defaultAmount = 0;
    /**
     * Holds the current choice as text; createView fills it from the preset 20 button before the
     * user can act.
     */
    private String amount;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.act_platform_money_tv)
    TextView actPlatformMoneyTv;
    @Bind(R.id.act_platform_money_et_money)
    EditText actPlatformMoneyEtMoney;
    @Bind(R.id.act_platform_money_tv_watch)
    Button actPlatformMoneyTvWatch;
    @Bind(R.id.money_group)
    RadioGroup moneyGroup;
    @Bind(R.id.rd_10)
    RadioButton rd10;
    @Bind(R.id.rd_20)
    RadioButton rd20;
    @Bind(R.id.rd_30)
    RadioButton rd30;
    @Bind(R.id.rd_40)
    RadioButton rd40;
    @Bind(R.id.rd_50)
    RadioButton rd50;
    @Bind(R.id.rd_60)
    RadioButton rd60;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Nothing is fetched, so SUCCESS is returned at once.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_platform_money, null);
        // Binding has to come before any use of the annotated fields below, because they are null
        // until it runs.
        ButterKnife.bind(this, view);
        // check() does not fire the click handler, so onClick(rd20) is called by hand to make
        // amount match the button shown as selected.
        moneyGroup.check(R.id.rd_20);
        onClick(rd20);
        // initViews runs after binding because it configures the bound title and input views.
        initViews();
        return view;
    }

    @Override
    public void initViews() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("平台币充值");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        // Removes the title text's own background, which leaves the orange bar set on the line
        // above visible behind it.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
        actPlatformMoneyEtMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_NONE hides the keyboard and is consumed; any other action
                // returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick({R.id.act_platform_money_tv_watch, R.id.rd_10, R.id.rd_20, R.id.rd_30, R.id.rd_40, R.id.rd_50, R.id.rd_60, R.id.act_platform_money_et_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_platform_money_tv_watch:
                // Non-blank typed text overrides the radio choice; otherwise amount keeps the last
                // preset value, or "0" after the field was clicked.
                if (!TextUtils.isEmpty(actPlatformMoneyEtMoney.getText().toString().trim())) {
                    amount = actPlatformMoneyEtMoney.getText().toString().trim();
                }
                int parsedAmount;
                try {
                    // Input such as "5.5", "abc" or a number beyond int range throws here, shows
                    // the toast, and the break leaves without navigating.
                    parsedAmount = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    Toast.makeText(UIUtils.getContext(), "金额非法，请重新输入", Toast.LENGTH_SHORT).show();
                    break;
                }
                // For example, typed "3" parses to 3 and is rejected here, and so is "0".
                if (parsedAmount < 5) {
                    Toast.makeText(UIUtils.getContext(), "亲,充值金额不能少于5元", Toast.LENGTH_SHORT).show();
                } else if (amount.equals("0") || amount.startsWith("0")) {
                    Toast.makeText(UIUtils.getContext(), "金额非法，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), "当前选择的金额为:" + amount + "元", Toast.LENGTH_SHORT).show();
                    // A stored Session row is taken as the sign that the user is logged in.
                    Session session = DataSupport.findFirst(Session.class);
                    if (session != null) {
                        Intent intent = new Intent(UIUtils.getContext(), WebChangeActivity.class);
                        intent.putExtra("amount", amount);
                        // The amount goes as a string under the key "amount", and request code 0
                        // is what onActivityResult matches.
                        startActivityForResult(intent, 0);
                    } else {
                        // Nothing is awaited from login, so the user has to press confirm again
                        // afterwards.
                        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rd_10:
                amount = rd10.getText().toString().trim();
                // Clearing the field stops old typed text from overriding this preset when confirm
                // is pressed.
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_20:
                amount = rd20.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_30:
                amount = rd30.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_40:
                amount = rd40.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_50:
                amount = rd50.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.rd_60:
                amount = rd60.getText().toString().trim();
                actPlatformMoneyEtMoney.setText("");
                break;
            case R.id.act_platform_money_et_money:
                // Clears the preset selection so the radio group and amount cannot disagree while
                // the user types.
                moneyGroup.clearCheck();
                amount = "" + defaultAmount;
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the screen open so the user can try again.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
}
