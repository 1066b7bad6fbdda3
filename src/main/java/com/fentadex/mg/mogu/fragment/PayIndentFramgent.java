/*
 * Runs a game top-up order screen where the user enters a game account and an amount, sees the
 * discounted price, and submits the order. The game data sits in a static field set by newInstance
 * or setGameInfo, and createSuccessView uses it to fill the labels. A text watcher reprices on
 * every edit of the amount. When the account field loses focus, or a history entry is picked,
 * CheckFirstPayTask asks the server about that account and posts the reply back to set isFirstPay,
 * the discount label and the price. Submit checks the input, then opens WrChargeActivity for a
 * result or LoginActivity, and the result decides which help image is shown in a dialog.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.WrChargeActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.IsftirdPayResultBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.IsftirdPayRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.ClearEditText;
import com.fentadex.mg.mogu.view.adapter.PopupListAdapter;
import com.fentadex.mg.mogu.view.adapter.PopupWindowHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PayIndentFramgent extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindowHelper.PopupInitListener {
    @Bind(R.id.fragment_pay_indent_tv)
    TextView fragmentPayIndentTv;
    @Bind(R.id.fragment_pay_indent_cet_account)
    AutoCompleteTextView fragmentPayIndentCetAccount;
    @Bind(R.id.fragment_pay_indent_tv_record)
    TextView fragmentPayIndentTvRecord;
    @Bind(R.id.fragment_pay_indent_tv_chit)
    TextView fragmentPayIndentTvChit;
    @Bind(R.id.fragment_pay_indent_cet_money)
    ClearEditText fragmentPayIndentCetMoney;
    @Bind(R.id.fragment_pay_indent_tv_num)
    TextView fragmentPayIndentTvNum;
    @Bind(R.id.fragment_pay_indent_tv_lose)
    TextView fragmentPayIndentTvLose;
    @Bind(R.id.fragment_pay_indent_tv_original_lose)
    TextView fragmentPayIndentTvOriginalLose;
    @Bind(R.id.fragment_pay_indent_tv_new_money)
    TextView fragmentPayIndentTvNewMoney;
    @Bind(R.id.fragment_pay_indent_tv_raw_money)
    TextView fragmentPayIndentTvRawMoney;
    @Bind(R.id.fragment_pay_indent_tv_submit)
    TextView fragmentPayIndentTvSubmit;
    @Bind(R.id.fragment_pay_indent_tv_des)
    TextView fragmentPayIndentTvDes;
    private Activity activity;
    /**
     * Static, so every instance of this fragment shares it and the last newInstance or setGameInfo
     * call wins; onDestroy nulls it, which is why every reader checks for null first.
     */
    private static DetailBean.GetGameInfoResultBean gameInfo;
    /**
     * Matched in onActivityResult to recognise the reply from WrChargeActivity.
     */
    public static final int REQUEST_CODE_CHARGE = 10015;
    private PopupWindowHelper popup;
    private Session session;
    /**
     * Rows for the drop-down list built in initPopupView; onItemClick indexes into it by position,
     * so the list and the adapter rows must stay in the same order.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Written only from the server reply in CheckFirstPayTask. It picks the multiplier in
     * updatePriceText and starts false, so until a reply arrives the price uses _fagio.
     */
    private boolean isFirstPay = false;
    /**
     * Holds the most recently started check; run() sets it back to null whether it ends early,
     * succeeds or hits an IOException.
     */
    private CheckFirstPayTask checkTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity or this cast throws; the stored reference is used as the
        // Intent context and for runOnUiThread in the IOException path.
        activity = (Activity) context;
    }

    /**
     * The game data goes into the shared static field, not into fragment arguments, so the
     * returned instance does not keep its own copy.
     */
    public static PayIndentFramgent newInstance(DetailBean.GetGameInfoResultBean param1) {
        PayIndentFramgent fragment = new PayIndentFramgent();
        gameInfo = param1;
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Reports success at once with no loading work, since all data comes from the static game
        // info.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createSuccessView() {
        // The layout is inflated with no parent, and binding must come before any bound field is
        // used below.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_pay_indent, null);
        ButterKnife.bind(this, view);
        if (gameInfo != null) {
            if (gameInfo._unit != null) {
                fragmentPayIndentTvChit.setText(gameInfo._unit + "?");
            }
            fragmentPayIndentCetAccount.setHint("请输入" + gameInfo.userwritt + "用户名");
            fragmentPayIndentTv.setText(gameInfo.userwritt + "用户名");
            fragmentPayIndentTvDes.setText(gameInfo._atext);
            // Example: _fagio 85 gives 85 / 10.0F = 8.5, so s is "8.5 折" with length 5; the 16dp
            // span covers 0..3 ("8.5") and the 14dp span covers 3..5 (" 折").
            String s = gameInfo._fagio / 10.0F + " 折";
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                    0, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(14)),
                    s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragmentPayIndentTvLose.setText(spannableString);
            // Example: _fagio 85 and _agio 90 give "(首冲8.5折/续充9.0折)".
            fragmentPayIndentTvOriginalLose.setText("(首冲" + gameInfo._fagio / 10.0F + "折/续充" + gameInfo._agio / 10.0F + "折)");
        }
        // Listeners are attached after binding because they read the bound views.
        setupListeners();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared static makes a check that is still running stop at its null guard
        // instead of updating labels.
        gameInfo = null;
    }

    private void setupListeners() {
        fragmentPayIndentCetMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Every edit, including clearing the field, reprices at once with the trimmed
                // text.
                updatePriceText(trim);


            }
        });

        // The account suggestions are read from preferences once, when the view is built; names
        // saved later appear only after the view is rebuilt.
        setHistoryAdapter("history", fragmentPayIndentCetAccount);
        fragmentPayIndentCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // ButterKnife.unbind nulls bound fields after onDestroyView, so a late focus event
                // must not touch the view.
                if (fragmentPayIndentCetAccount != null) {
                    if (!hasFocus) {
                        // Losing focus is taken as the account being finished: it is saved to
                        // history and then checked on the server.
                        saveHistory("history", fragmentPayIndentCetAccount);
                        String s = fragmentPayIndentCetAccount.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            checkTask = new CheckFirstPayTask(s);
                            TaskExecutor.getInstance().execute(checkTask);
                        }
                    } else {
                        // The account help image is shown automatically only once
                        boolean pay_dialog = SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "pay_dialog");
                        // The preference flag makes the help image open automatically only the
                        // first time the field gains focus.
                        if (!pay_dialog) {
                            if (gameInfo != null) {
                                if (!TextUtils.isEmpty(gameInfo.accimg)) {
                                    showImageDialog(gameInfo.accimg);
                                    // The flag is set only after an image was actually shown, so a
                                    // game with no accimg does not use up the one automatic
                                    // showing.
                                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "pay_dialog", true);
                                }
                            }
                        }


                    }
                }
            }
        });
    }

    /**
     * Reprices from the amount text: the discounted total goes to the new-money label and the
     * entered amount, struck through, to the raw-money label. The text must parse as a number or
     * Double.parseDouble throws.
     */
    private void updatePriceText(String money) {
        if (!TextUtils.isEmpty(money)) {
            if (gameInfo != null) {
                String newMoneyText;
                if (isFirstPay) {
                    // Example: amount "100" with multiplier 85 gives 100 * 85 / 100 = 85.0, shown
                    // as "85.0元"; the last character, "元", gets the smaller 14dp span.
                    newMoneyText = (Double.parseDouble(money) * gameInfo._agio / 100) + "元";
                } else {
                    newMoneyText = (Double.parseDouble(money) * gameInfo._fagio / 100) + "元";
                }

                SpannableString spannableString = new SpannableString(newMoneyText);
                spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                        0, newMoneyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(14)),
                        newMoneyText.length() - 1, newMoneyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                fragmentPayIndentTvNewMoney.setText(spannableString);

                String oldMoneyText = money + "元";

                SpannableString spannableString1 = new SpannableString(oldMoneyText);
                spannableString1.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                        0, oldMoneyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(14)),
                        oldMoneyText.length() - 1, oldMoneyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                fragmentPayIndentTvRawMoney.setText(spannableString1);
                // setFlags replaces all paint flags with only strike-through rather than adding to
                // the existing ones.
                fragmentPayIndentTvRawMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            // With an empty amount both labels fall back to "0元" and no discount is computed.
            fragmentPayIndentTvNewMoney.setText("0元");
            fragmentPayIndentTvRawMoney.setText("0元");
            fragmentPayIndentTvRawMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.fragment_pay_indent_tv_submit, R.id.fragment_pay_indent_fl, R.id.fragment_pay_indent_fl_chit})
    public void onViewClicked(View view) {
        // The session is read again from the LitePal table on every click; no row means no
        // logged-in user, and submit then goes to the login screen.
        session = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.fragment_pay_indent_tv_submit:
                String s = fragmentPayIndentCetAccount.getText().toString().trim();
                String s1 = fragmentPayIndentCetMoney.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(ContextUtils.getContext(), "游戏账号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(s1)) {
                    Toast.makeText(ContextUtils.getContext(), "购买数量不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The amount must parse as a number; "10" passes and "9.5" is rejected with a
                // toast.
                if (Double.parseDouble(s1) < 10) {
                    Toast.makeText(ContextUtils.getContext(), "购买数量不能少于10个", Toast.LENGTH_SHORT).show();
                    break;
                }
                String trim = fragmentPayIndentCetAccount.getText().toString().trim();

                if (!TextUtils.isEmpty(trim)) {
                    // This check runs asynchronously, so the isFirstPay read just below still
                    // holds the value from any earlier reply.
                    checkTask = new CheckFirstPayTask(trim);
                    TaskExecutor.getInstance().execute(checkTask);
                }
                if (gameInfo == null) {
                    break;
                }
                if (session != null) {
                    // Both branches put the same four extras; newMoney carries the amount the user
                    // typed, not the discounted total.
                    if (isFirstPay) {
                        Intent intent = new Intent(activity, WrChargeActivity.class);
                        //传用户ID
                        intent.putExtra("userID", "" + session.sessionId);
                        //传游戏ID
                        intent.putExtra("gameID", "" + gameInfo._gameid);
                        //游戏账号
                        intent.putExtra("account", "" + s);
                        //充值金额
                        intent.putExtra("newMoney", Double.parseDouble(s1));
                        startActivityForResult(intent, REQUEST_CODE_CHARGE);
                    } else {
                        Intent intent = new Intent(activity, WrChargeActivity.class);
                        //传用户ID
                        intent.putExtra("userID", "" + session.sessionId);
                        //传游戏ID
                        intent.putExtra("gameID", "" + gameInfo._gameid);
                        //游戏账号
                        intent.putExtra("account", "" + s);
                        //充值金额
                        intent.putExtra("newMoney", Double.parseDouble(s1));

                        startActivityForResult(intent, REQUEST_CODE_CHARGE);
                    }
                } else {
                    Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                    // Starting an activity from a non-Activity context such as the application
                    // context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                }
                break;
            // The two frame clicks open the account help image and the usage help image when the
            // game has one.
            case R.id.fragment_pay_indent_fl:
                if (gameInfo != null) {
                    if (!TextUtils.isEmpty(gameInfo.accimg)) {
                        showImageDialog(gameInfo.accimg);

                    }
                }
                break;
            case R.id.fragment_pay_indent_fl_chit:
                if (gameInfo != null) {
                    if (!TextUtils.isEmpty(gameInfo.useimg)) {
                        showImageDialog(gameInfo.useimg);

                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. A missing status extra reads as -1 and falls into
        // the else branch, which shows the account help image; status 0 shows the usage image.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHARGE:
                    if (data != null) {
                        int status = data.getIntExtra("status", -1);
                        if (status == 0) {
                            if (gameInfo != null) {
                                if (!TextUtils.isEmpty(gameInfo.useimg)) {
                                    showImageDialog(gameInfo.useimg);

                                }
                            }
                        } else {
                            if (gameInfo != null) {
                                if (!TextUtils.isEmpty(gameInfo.accimg)) {
                                    showImageDialog(gameInfo.accimg);

                                }
                            }

                        }
                    }
                    break;
            }
        }
    }

    private void showImageDialog(String url) {
        // Builds an image dialog sized to 80% of the screen at 0.9 opacity; a tap on the image or
        // outside it closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_zhe_kou);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window background is made transparent and the decor padding removed so only the
        // image shows, with no default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window dialogWindow = dialog.getWindow();
        View view = dialogWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        //获取屏幕尺寸
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 1920 × 1080 display gives a 1536 × 864 window.
        params.height = (int) (d.getHeight() * 0.8);
        params.width = (int) (d.getWidth() * 0.8);
        params.alpha = 0.9f;
        dialogWindow.setAttributes(params);
        ImageLoader.getInstance().loadImage(ContextUtils.getContext(), url, imageView, R.drawable.banner1);
        // The dialog is final so this listener can dismiss it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void initPopupView(View down_contentView, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_down:
                ListView listView = (ListView) down_contentView.findViewById(R.id.item_popup_down_lv);
                final PopupListAdapter adapter = new PopupListAdapter(historyList);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The popup closes before the field is filled, so it does not stay open over the new text.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        //设置点击项的data
        fragmentPayIndentCetAccount.setText(historyList.get(position));
        // The value is read back from the field so the check uses the same trimmed text that the
        // field now shows.
        String trim = fragmentPayIndentCetAccount.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            checkTask = new CheckFirstPayTask(trim);
            TaskExecutor.getInstance().execute(checkTask);
        }

    }

    // Asks the server about the account's pay state and refreshes the shown discount
    class CheckFirstPayTask implements Runnable {
        String account;

        public CheckFirstPayTask(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            // A new request client is created on each run, so tasks share no client state.
            final IsftirdPayRequest apiClient = new IsftirdPayRequest();
            try {
                // The static is copied to a local because onDestroy or setGameInfo can change it
                // while the request is in flight.
                final DetailBean.GetGameInfoResultBean info = gameInfo;
                if (info == null) {
                    checkTask = null;
                    return;
                }
                // The request path is the game id and the account joined by "/", e.g.
                // "123/player1"; an IOException skips to the toast below.
                final IsftirdPayResultBean result = apiClient.loadFromNetwork(info._gameid + "/" + account);

                // The reply is applied through the main-thread handler so views and isFirstPay
                // change only on that thread.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the reply arrives the view may be unbound or the game data
                        // cleared, so nothing is updated then.
                        if (fragmentPayIndentTvLose == null || gameInfo == null) {
                            return;
                        }
                        if (result != null) {
                            isFirstPay = result.IsftirdPayResult;
                            if (isFirstPay) {
                                if (gameInfo != null) {
                                    String s = gameInfo._agio / 10.0F + " 折";
                                    SpannableString spannableString = new SpannableString(s);
                                    spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                                            0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    fragmentPayIndentTvLose.setText(spannableString);
                                }

                            } else {
                                String s = gameInfo._fagio / 10.0F + " 折";
                                SpannableString spannableString = new SpannableString(s);
                                spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                                        0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fragmentPayIndentTvLose.setText(spannableString);
                            }
                        } else {
                            // A null result is treated the same as false, showing the _fagio
                            // discount.
                            String s = gameInfo._fagio / 10.0F + " 折";
                            SpannableString spannableString = new SpannableString(s);
                            spannableString.setSpan(new AbsoluteSizeSpan(ContextUtils.dpToPx(16)),
                                    0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fragmentPayIndentTvLose.setText(spannableString);
                        }
                        // Reprices straight away so the total matches the isFirstPay value just
                        // set.
                        updatePriceText(fragmentPayIndentCetMoney.getText().toString().trim());
                    }
                });

            } catch (final IOException e) {
                // The network-error toast is posted through the stored activity to run on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }
            checkTask = null;

        }
    }


    /**
     * Replaces the shared game data for every instance; labels already filled by createSuccessView
     * are not refreshed.
     */
    public static void setGameInfo(DetailBean.GetGameInfoResultBean result) {
        gameInfo = result;
    }

    //保存输入账户到本地
    private void saveHistory(String field,
                             AutoCompleteTextView text) {
        if (text == null)
            return;
        // The text is stored without trimming, so entries that differ only by spaces are saved
        // separately.
        String texts = text.getText().toString();
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("network_url", Context.MODE_PRIVATE);
        // On first use the stored value is "nothing"; names are put in front, so saving "a" then
        // "b" gives "b,a,nothing".
        String longhistory = sp.getString(field, "nothing");
        // A name already present followed by a comma is not added again.
        if (!longhistory.contains(texts + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            sb.insert(0, texts + ",");
            // Always writes under the key "history", whatever field is passed; commit writes to
            // disk before returning.
            sp.edit().putString("history", sb.toString()).commit();
        }
    }

    //设置输入记录
    private void setHistoryAdapter(String field, AutoCompleteTextView text) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("network_url", Context.MODE_PRIVATE);
        // Reads the fixed key "history", so the field argument has no effect. Example:
        // "b,a,nothing" splits into three entries, with "nothing" last.
        String longhistory = sp.getString("history", "nothing");
        String[] hisArrays = longhistory.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContextUtils.getContext(), R.layout.item_account_record, hisArrays);
        // Keeps the first five entries, the most recently saved ones, since saveHistory puts each
        // new name in front.
        if (hisArrays.length > 5) {
            String[] newArrays = new String[5];
            System.arraycopy(hisArrays, 0, newArrays, 0, 5);
            adapter = new ArrayAdapter<String>(ContextUtils.getContext(), R.layout.item_account_record, newArrays);
        }
        if (text != null) {
            text.setAdapter(adapter);
        }
    }
}
