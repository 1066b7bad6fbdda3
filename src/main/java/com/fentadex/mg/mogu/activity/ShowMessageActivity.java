/*
 * Shows one message whose title, text, time, id and action settings arrive as launch Intent
 * extras, with a hot-game list below it and action buttons chosen by the message's action type.
 * loadData copies the extras into fields, fetches the hot-game module and, for messages flagged as
 * read, sends an update request; createView then binds the layout and fillViews reads those same
 * fields, so it relies on loadData having run first. For bargaining messages the agree button
 * confirms in a dialog and runs PriceNotifier on TaskExecutor, which looks up the bargain, posts a
 * ChangePrice request and records the outcome in shared preferences. The refuse button writes to
 * that same preference key, and the key decides which buttons fillViews shows the next time the
 * message opens.
 */
package com.fentadex.mg.mogu.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.GetBargainingInfoBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.RawStringRequest;
import com.fentadex.mg.mogu.api.BargainingInfoApi;
import com.fentadex.mg.mogu.api.UpdateMessageRequest;
import com.fentadex.mg.mogu.api.HotGameRequest;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowMessageActivity extends BaseActivity {

    /**
     * View fields are injected by ButterKnife.bind in createView and stay null until then, so only
     * code running after that bind may touch them.
     */
    @Bind(R.id.act_show_message_tv_btn)
    TextView actShowMessageTvBtn;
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
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.act_show_message_fl)
    FrameLayout actShowMessageFl;
    @Bind(R.id.act_show_message_tv_title)
    TextView actShowMessageTvTitle;
    @Bind(R.id.act_show_message_tv_time)
    TextView actShowMessageTvTime;
    @Bind(R.id.act_show_message_tv_des)
    TextView actShowMessageTvDes;
    @Bind(R.id.item_message_list_tv_agree)
    TextView itemMessageListTvAgree;
    @Bind(R.id.item_message_list_tv_refuse)
    TextView itemMessageListTvRefuse;
    @Bind(R.id.item_message_list_ll_dickering)
    LinearLayout itemMessageListLlDickering;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    private String title;
    private String content;
    private String time;
    private ManageHotHolder hotHolder;
    private SeekMoudleBean seekModule;
    /**
     * Identifier sent to BargainingInfoApi by PriceNotifier; it is distinct from messageId, which
     * keys the preferences and the read update.
     */
    private int param;
    /**
     * Handed back to the caller in the result Intent from onKeyDown.
     */
    private int position;
    /**
     * Picks both the button layout in fillViews and the target in onViewClicked: 1 launches the
     * activity named by activityName, 2 is a bargaining message that opens NewDeatialActivity, and
     * any other value opens OnlineHelpActivity.
     */
    private int actionType;
    /**
     * Used as a class name when actionType is 1 and as a url extra when actionType is 2.
     */
    private String activityName;
    private int messageId;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        messageId = intent.getIntExtra("id", 0);
        param = intent.getIntExtra("param", 0);
        position = intent.getIntExtra("position", 0);
        actionType = intent.getIntExtra("actionType", 0);
        // When this equals 1, the message id is sent as a string through UpdateMessageRequest, so
        // id 57 sends "57"; the reply is only logged and does not affect the result.
        int isReaded = intent.getIntExtra("isRead", 0);
        activityName = intent.getStringExtra("activity");
        HotGameRequest hotGameApi = new HotGameRequest();
        UpdateMessageRequest bargainService = new UpdateMessageRequest();
        try {
            seekModule = hotGameApi.load("11");
            if (isReaded == 1) {
                BarginBean barginBean = bargainService.loadFromNetwork(messageId + "");
                LogUtils.e(TAG, barginBean.UpdateMessageResult + "");
            }
            // The page outcome depends only on the hot-game module; the read update's result plays
            // no part in it.
            return checkResult(seekModule);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(),
                R.layout.act_show_message, null);
        // Binding must come before initTitleBar and fillViews, because both write to the injected
        // views.
        ButterKnife.bind(this, view);

        initTitleBar();
        fillViews();
        return view;
    }

    private void fillViews() {
        actShowMessageTvTime.setText(time);
        actShowMessageTvDes.setText(content);
        actShowMessageTvTitle.setText(title);
        // Clearing the frame first keeps exactly one holder view inside it even if fillViews runs
        // again.
        actShowMessageFl.removeAllViews();
        hotHolder = new ManageHotHolder();
        ManageHotHolder hotHolder = new ManageHotHolder();
        actShowMessageFl.addView(hotHolder.rootView);
        hotHolder.setHotGames(seekModule.getHotGameResult());
        // The key joins the prefix with the message id, so id 57 reads "isChangePrice57", the key
        // that both the refuse button and PriceNotifier write.
        boolean isChange = SharedPrefsUtils.getBoolean(this, "isChangePrice"
                + messageId);
        // For actionType 2, a stored true hides the agree/refuse row and shows the single button;
        // otherwise the row shows. Every other action type always gets the single button.
        if (actionType == 2) {
            if (isChange) {
                itemMessageListLlDickering.setVisibility(View.GONE);
                actShowMessageTvBtn.setVisibility(View.VISIBLE);
            } else {
                itemMessageListLlDickering.setVisibility(View.VISIBLE);
                actShowMessageTvBtn.setVisibility(View.GONE);
            }

        } else {
            itemMessageListLlDickering.setVisibility(View.GONE);
            actShowMessageTvBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initTitleBar() {
        // The title bar layout is shared with other screens, so it is recoloured here to RGB 255,
        // 84, 0, and its search text view is reused as a centred white 17sp title.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 00));
        back.setVisibility(View.VISIBLE);
        // The back frame finishes without setting a result, unlike onKeyDown, which returns the
        // position.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText(title);
        // A resource id of 0 removes the background drawable from the text view.
        homeTvSousuo.setBackgroundResource(0);

        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils
                        .share(ShowMessageActivity.this, "", ContextUtils
                                .getString(R.string.share_title), ContextUtils
                                .getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // The listener is set on the icon itself, while the share listener above goes on its
        // enclosing frame.
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContextUtils.getContext(),
                        SeekActivity.class);
                startActivity(intent);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent2 = new Intent();
            intent2.putExtra("position", position);
            setResult(RESULT_OK, intent2);
            finish();
            return true;
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.act_show_message_tv_btn, R.id.item_message_list_tv_agree, R.id.item_message_list_tv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_show_message_tv_btn:
                switch (actionType) {
                    // Java matches by value, not order, so this default branch handles every
                    // actionType other than 1 and 2, including the 0 given when the extra is
                    // missing.
                    default:
                        Intent intent = new Intent(ContextUtils.getContext(),
                                OnlineHelpActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                        // The component uses the app's own package, so activityName must hold a
                        // fully qualified class name of an activity in that package.
                        ComponentName cn = new ComponentName(
                                "com.fentadex.mg.mogu", activityName);
                        intent1.setComponent(cn);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(ContextUtils.getContext(),
                                NewDeatialActivity.class);
                        // The detail screen gets a fixed ID of 0 and takes its page from
                        // activityName, passed as url.
                        intent2.putExtra("ID", 0);
                        intent2.putExtra("url", activityName);
                        intent2.putExtra("title", title);
                        startActivity(intent2);
                        break;
                }
                break;
            case R.id.item_message_list_tv_agree:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("还价通知");
                // The message text is expected to hold the counter price, and a unit suffix and
                // question follow it.
                builder.setMessage(content + "元\n是否介绍还价价格 ?");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network work goes to a background executor because it blocks. The
                        // activity finishes at once, so the preference written later in
                        // PriceNotifier is what carries the outcome into the next opening of this
                        // message.
                        TaskExecutor.getInstance().execute(new PriceNotifier());
                        finish();
                    }
                });
                builder.show();
                break;
            case R.id.item_message_list_tv_refuse:
                // Only the row is hidden now. The single button appears when fillViews next runs
                // and reads the stored true.
                itemMessageListLlDickering.setVisibility(View.GONE);
                SharedPrefsUtils.putBoolean(this, "isChangePrice" + messageId, true);
                break;
        }
    }

    /** Loads the bargaining info and submits the counter price in the background. */
    class PriceNotifier implements Runnable {

        @Override
        public void run() {
            BargainingInfoApi bargainInfoApi = new BargainingInfoApi();
            try {
                // param is turned into a string for the lookup, so 12 becomes "12".
                GetBargainingInfoBean bargain = bargainInfoApi.loadFromNetwork(param + "");
                GetBargainingInfoBean.GetBargainingInfoResultBean result = bargain.GetBargainingInfoResult;
                // With a null result nothing is posted, no toast appears and the preference is
                // left unchanged.
                if (result != null) {
                    JSONObject jsonObject = new JSONObject();
                    RawStringRequest actionApi = new RawStringRequest();
                    // The request body copies the buyer, order, counter price and record id from
                    // the looked-up bargain.
                    jsonObject.put("BuyersId", result.BuyersId);
                    jsonObject.put("GameOrderId", result.GameOrderId);
                    jsonObject.put("CounterPrice", result.CounterPrice);
                    jsonObject.put("Id", result.Id);
                    final BarginBean changeBack = actionApi.postForData("ChangePrice", jsonObject.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's boolean is stored as it comes, so a failed change
                            // writes false and the agree/refuse row reappears on the next opening,
                            // allowing a retry.
                            SharedPrefsUtils.putBoolean(ShowMessageActivity.this, "isChangePrice"
                                    + messageId, changeBack.ChangePriceResult);
                            if (changeBack.ChangePriceResult) {
                                Toast.makeText(ShowMessageActivity.this,
                                        "通知成功", Toast.LENGTH_SHORT)
                                        .show();
                                itemMessageListLlDickering
                                        .setVisibility(View.GONE);

                            } else {
                                Toast.makeText(ShowMessageActivity.this,
                                        "通知失败，请重试", Toast.LENGTH_SHORT)
                                        .show();
                                itemMessageListLlDickering
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            } catch (IOException e) {
                // Network and JSON failures are only printed, so the user sees no toast and the
                // preference is not written.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
