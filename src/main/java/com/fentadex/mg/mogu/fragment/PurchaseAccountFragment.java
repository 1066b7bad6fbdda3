/*
 * Builds the form a user fills in to list a game account for sale, checks it, uploads the chosen
 * pictures and posts the listing as JSON. The user first picks a game and then one of their
 * in-game accounts through AddSaleAccountActivity. Both answers come back through onActivityResult
 * under the same request code and set productId, userGameId and the labels. Pictures come from
 * ImageMainActivity into picUris, which PicGridAdapter shows with a trailing add tile. The submit
 * button runs onViewClicked's checks, then showSubmitDialog, then SubmitOrderTask on a worker,
 * which uploads each picture via uploadBitmap and uploadImage, gathers their URLs in
 * uploadedImages and sends the order; view updates go back through MyApplication's handler.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AddSaleAccountActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.MyGridView;
import com.fentadex.mg.mogu.view.RoundCornerTransform;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The Bind fields are set by ButterKnife.bind in createSuccessView and cleared in onDestroyView,
 * which is why the callbacks posted from the worker check the progress bar for null before
 * touching it.
 */
public class PurchaseAccountFragment extends BaseFragment {
    /**
     * Log tag used when printing uploaded image URLs and the order response.
     */
    public static final String TAG = "PurchaseAccountFragment";
    // 请求码
    private static final int REQUEST_CODE = 0x0001;
    @Bind(R.id.fragment_purchase_account_et_area_clothing)
    EditText fragmentPurchaseAccountEtAreaClothing;
    @Bind(R.id.fragment_purchase_account_tv_money)
    TextView fragmentPurchaseAccountTvMoney;
    @Bind(R.id.fragment_purchase_account_et_money)
    EditText fragmentPurchaseAccountEtMoney;
    @Bind(R.id.fragment_purchase_account_gv)
    MyGridView fragmentPurchaseAccountGv;
    @Bind(R.id.fragment_purchase_account_et_title)
    EditText fragmentPurchaseAccountEtTitle;
    @Bind(R.id.fragment_purchase_account_et_des)
    EditText fragmentPurchaseAccountEtDes;
    @Bind(R.id.fragment_purchase_account_btn)
    Button fragmentPurchaseAccountBtn;
    @Bind(R.id.fragment_purchase_account_tv_name)
    TextView fragmentPurchaseAccountTvName;
    @Bind(R.id.fragment_purchase_account_iv)
    ImageView fragmentPurchaseAccountIv;
    @Bind(R.id.fragment_purchase_account_rl_game)
    RelativeLayout fragmentPurchaseAccountRlGame;
    @Bind(R.id.fragment_purchase_account_et_account)
    TextView fragmentPurchaseAccountEtAccount;
    /**
     * Minimum counter-offer price field; its visibility follows the accept and refuse radio
     * buttons, and its text decides IsCounterOffer and MinPrice in the order JSON.
     */
    @Bind(R.id.f_purchase_account_et_min_money)
    EditText fPurchaseAccountEtMinMoney;
    @Bind(R.id.f_purchase_account_iv_state)
    ImageView fPurchaseAccountIvState;
    @Bind(R.id.f_purchase_account_cb_accept)
    RadioButton fPurchaseAccountCbAccept;
    @Bind(R.id.f_purchase_account_cb_refuse)
    RadioButton fPurchaseAccountCbRefuse;
    @Bind(R.id.f_purchase_account_qq)
    TextView fPurchaseAccountQq;
    @Bind(R.id.f_purchase_account_rg)
    RadioGroup fPurchaseAccountRg;
    /**
     * Shown when an order is submitted and hidden again by the callbacks SubmitOrderTask posts
     * back.
     */
    @Bind(R.id.fragment_purchase_account_pb)
    ProgressBar fragmentPurchaseAccountPb;
    /**
     * Chosen picture URIs followed by one trailing picUri entry for the add tile once any picture
     * has been picked. So size() <= 1 means no real picture, and every loop over real pictures
     * stops at size() - 1. PicGridAdapter holds this same list instance.
     */
    private ArrayList<Uri> picUris = new ArrayList<>();
    private Activity activity;
    private String bundleType;
    private HomeBean homeBean;
    /**
     * First banner entry of the loaded HomeBean; stays null when the banner list is null or empty.
     */
    private HomeBean.GetAPPBannerResultBean bannerBean;

    private List<String> pendingUrls = new ArrayList<>();
    /**
     * Form values copied from the inputs when the submit button is pressed; SubmitOrderTask reads
     * these copies, not the views.
     */
    private String serverId;
    /**
     * Chosen game id; 0 means no game has been chosen and blocks submission.
     */
    private int productId;
    /**
     * Chosen in-game account id; 0 blocks submission the same way as productId.
     */
    private int userGameId;
    private String titleText;
    private String priceText;
    private String descText;
    /**
     * Resource URI appended after the real pictures so the grid's last cell acts as the
     * add-picture tile.
     */
    private Uri picUri;
    /**
     * Session row read again at every click in onViewClicked; null means no login. SubmitOrderTask
     * reads its sessionId.
     */
    private Session session;
    /**
     * Seller's net amount as text, set by the price TextWatcher and shown in the submit dialog;
     * null until a price above 5 is typed.
     */
    private String income;
    private String minPriceText = "";
    /**
     * Comma-prefixed list of uploaded image URLs, for example ",u1,u2". Upload callbacks on OkHttp
     * threads append to it, the worker reads it, and the main thread resets it to empty after each
     * attempt that reaches the order request.
     */
    String uploadedImages = "";
    private Intent loginIntent;
    private PicGridAdapter picAdapter;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Name of the chosen game. The account picker treats an empty value as no game chosen. An
     * account result overwrites it with that result's Productname extra.
     */
    private String productName;
    /**
     * Account name from the account chooser, shown before the product name in the account label.
     */
    private String gameName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as an Activity for dialogs, toasts, Picasso and window access.
        activity = (Activity) context;
        // The arguments must have been set, as newInstance does; a fragment created without them
        // fails here on the null bundle.
        Bundle arguments = getArguments();
        // 从activity 获取到参数
        bundleType = arguments.getString("BUNDLE_KEY_TYPE");
    }

    // 提供一个创建方法
    public static PurchaseAccountFragment newInstance(String bundleType) {
        // The type string travels in the arguments bundle under BUNDLE_KEY_TYPE and is read back
        // in onAttach.
        PurchaseAccountFragment fragment = new PurchaseAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", bundleType);
        // 通过activity传递过来的参数,设置fragment的bundle
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        //图片
        AppBannerRequest api = new AppBannerRequest();
        // Calls AppBannerRequest.load with the argument as written and keeps the first banner. Any
        // IOException yields ERROR, while a normal response is judged by checkResult.
        try {
            homeBean = api.load("12");
            if (homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty()) {
                bannerBean = homeBean.getGetAPPBannerResult().get(0);
            }
            return checkResult(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createSuccessView() {
        // Inflates the form and binds every Bind field to it, so none of them may be used before
        // this method runs.
        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_purchase_account, null);
        ButterKnife.bind(this, view);
        Resources r = this.getResources();
        // Builds the add tile's resource URI from the drawable's package, type and entry names,
        // plus the path text as written; it becomes picUri and is appended as the last grid entry.
        picUri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.scwttp)
                + "/"
                + r.getResourceTypeName(R.drawable.scwttp) + "/" + "11"
                + r.getResourceEntryName(R.drawable.scwttp));
        // The adapter wraps this very list, so later changes to picUris appear after
        // notifyDataSetChanged.
        picAdapter = new PicGridAdapter(picUris);
        fragmentPurchaseAccountGv.setAdapter(picAdapter);
        // The listener is attached after this call, so it does not fire for the initial refuse
        // selection; the minimum field's starting visibility comes from the layout.
        fPurchaseAccountRg.check(R.id.f_purchase_account_cb_refuse);
        fPurchaseAccountRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Accepting counter-offers shows the minimum field and focuses it; refusing hides
                // it and makes it unfocusable.
                if (R.id.f_purchase_account_cb_accept == checkedId) {
                    fPurchaseAccountEtMinMoney.setVisibility(View.VISIBLE);
                    focusInput(activity, fPurchaseAccountEtMinMoney, true);
                }
                if (R.id.f_purchase_account_cb_refuse == checkedId) {
                    fPurchaseAccountEtMinMoney.setVisibility(View.GONE);
                    focusInput(activity, fPurchaseAccountEtMinMoney, false);
                }
            }
        });

        fragmentPurchaseAccountEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty price hides the fee line; otherwise the line is recomputed on every
                // edit.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    fragmentPurchaseAccountTvMoney.setVisibility(View.GONE);
                } else {
                    fragmentPurchaseAccountTvMoney.setVisibility(View.VISIBLE);
                    // Prices of 5 or less show 0.0. Above that the fee is 5% with a floor of 5.
                    // When 5% exceeds 5 (a price above 100), income is the price minus 5%: 200
                    // gives 200 - 10 = 190.0. Otherwise a flat 5 is taken: 50 gives 45.0.
                    if (Double.parseDouble(s.toString()) > 5) {

                        if (Double.parseDouble(s.toString()) * 0.05 > 5) {
                            income = (Double.parseDouble(s.toString() + "") - (Double.parseDouble(s.toString() + "") * 0.05)) + "";
                            fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得" + income + "平台币");
                        } else {
                            income = (Double.parseDouble(s.toString() + "") - 5) + "";
                            fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得" + income + "平台币");
                        }
                    } else {
                        // income is not changed here; prices this low are rejected by the below-6
                        // check at submit time.
                        fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得0.0平台币");
                    }
                }
            }
        });
        return view;
    }

    /**
     * Sets the field focusable or not per flag and requests focus in both cases. Then it sets the
     * window's soft input mode to always visible, whatever the flag.
     */
    public void focusInput(Activity activity, EditText et, boolean flag) {
        et.setFocusable(flag);
        et.setFocusableInTouchMode(flag);
        et.requestFocus();
        Window window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the Bind fields are null afterwards, which the posted
        // callbacks guard against for the progress bar.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.fragment_purchase_account_rl_game
            , R.id.fragment_purchase_account_et_account
            , R.id.fragment_purchase_account_btn
            , R.id.f_purchase_account_qq
            , R.id.f_purchase_account_iv_state})
    public void onViewClicked(View view) {
        // The first stored Session is looked up on every click, so a login finished in
        // LoginActivity is seen at the next click; null means no session.
        session = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.f_purchase_account_iv_state:
                showRefundDialog();
                break;
            case R.id.f_purchase_account_qq:
                Intent it = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
                it.putExtra("type", 0);
                startActivity(it);
                break;
            // Type 0 asks AddSaleAccountActivity for a game; the result returns to
            // onActivityResult under REQUEST_CODE.
            case R.id.fragment_purchase_account_rl_game:
                if (session != null) {
                    Intent intent = new Intent(ContextUtils.getContext(), AddSaleAccountActivity.class);
                    intent.putExtra("userId", session.sessionId);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {

                    startActivity(new Intent(ContextUtils.getContext(), LoginActivity.class));
                }
                break;
            // Picking an account needs a chosen game, detected by a non-empty productName; type 1
            // plus that name asks for the game's accounts.
            case R.id.fragment_purchase_account_et_account:
                if (session != null) {
                    if (TextUtils.isEmpty(productName)) {
                        Toast.makeText(activity, "亲，请先选择玩过的游戏", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent image = new Intent(ContextUtils.getContext(), AddSaleAccountActivity.class);
                        image.putExtra("userId", session.sessionId);
                        image.putExtra("name", productName);
                        image.putExtra("type", 1);
                        startActivityForResult(image, REQUEST_CODE);
                    }
                } else {

                    startActivity(new Intent(ContextUtils.getContext(), LoginActivity.class));
                }
                break;
            case R.id.fragment_purchase_account_btn:
                serverId = fragmentPurchaseAccountEtAreaClothing.getText().toString().trim();
                priceText = fragmentPurchaseAccountEtMoney.getText().toString().trim();
                titleText = fragmentPurchaseAccountEtTitle.getText().toString().trim();
                descText = fragmentPurchaseAccountEtDes.getText().toString().trim();
                minPriceText = fPurchaseAccountEtMinMoney.getText().toString().trim();
                // Checks run in order and stop at the first failure: the required fields and at
                // least one real picture beyond the add tile; a minimum when counter-offers are
                // accepted; a minimum and price of at least 6; a title of at least 5 characters; a
                // description of at least 10.
                if (productId == 0 || userGameId == 0 || TextUtils.isEmpty(serverId)
                        || TextUtils.isEmpty(priceText)
                        || TextUtils.isEmpty(titleText)
                        || TextUtils.isEmpty(descText) || picUris.size() <= 1) {
                    Toast.makeText(ContextUtils.getContext(), "亲,所有卖号条目信息不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (fPurchaseAccountCbAccept.isChecked() && TextUtils.isEmpty(minPriceText)) {
                    Toast.makeText(ContextUtils.getContext(), "亲,可接受最低还价不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (fPurchaseAccountCbAccept.isChecked() && Double.parseDouble(minPriceText) < 6) {
                    Toast.makeText(ContextUtils.getContext(), "亲,最低还价不能低于6元哦", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(priceText) < 6) {
                    Toast.makeText(ContextUtils.getContext(), "亲,最低价格不能低于6元哦", Toast.LENGTH_SHORT).show();
                } else if (titleText.length() < 5) {
                    Toast.makeText(ContextUtils.getContext(), "亲,标题要在10~100字之内哦", Toast.LENGTH_SHORT).show();
                } else if (descText.length() < 10) {
                    Toast.makeText(ContextUtils.getContext(), "亲,想去描述要在10~20字之内哦", Toast.LENGTH_SHORT).show();
                } else {
                    // 提交物品
                    showSubmitDialog();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled choosers leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The chooser's type extra tells a game result (0) from an account result
                    // (anything else).
                    if ((data.getIntExtra("type", 0)) == 0) {
                        //游戏
                        productName = data.getStringExtra("Productname");
                        productId = data.getIntExtra("Productid", 0);
                        String icon = data.getStringExtra("Icon");
                        if (fragmentPurchaseAccountTvName != null) {
                            if (!TextUtils.isEmpty(productName)) {
                                fragmentPurchaseAccountTvName.setText(productName);
                                // A productId of 0 greys the label and clears productName, so the
                                // account picker still refuses to open.
                                if (productId == 0) {
                                    fragmentPurchaseAccountTvName.setTextColor(Color.parseColor("#bababa"));
                                    productName = "";
                                } else {
                                    fragmentPurchaseAccountTvName.setTextColor(Color.parseColor("#333333"));
                                }
                            }
                        }
                        // Without an icon, the icon is hidden and the account label goes back to
                        // its grey prompt.
                        if (!TextUtils.isEmpty(icon)) {
                            fragmentPurchaseAccountIv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(activity, icon, fragmentPurchaseAccountIv, R.drawable.tubiao, 2);
                        } else {
                            fragmentPurchaseAccountIv.setVisibility(View.GONE);
                            fragmentPurchaseAccountEtAccount.setText("请选择游戏中的小号");
                            fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#bababa"));
                        }
                    } else {
                        //角色
                        productName = data.getStringExtra("Productname");
                        gameName = data.getStringExtra("Name");
                        userGameId = data.getIntExtra("Id", 0);

                        // userGameId 0 shows the grey prompt; otherwise the label reads account
                        // name, underscore, product name.
                        if (userGameId != 0) {
                            fragmentPurchaseAccountEtAccount.setText(gameName + "_" + productName);
                            fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#333333"));
                        } else {
                            fragmentPurchaseAccountEtAccount.setText("请选择游戏中的小号");
                            fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#bababa"));
                        }
                    }
                    break;
                // 10010 is the request code PicGridAdapter uses when it starts ImageMainActivity.
                case 10010: {
                    //选中的图片
                    ArrayList<Uri> list = data.getParcelableArrayListExtra("result");
                    // Drops the trailing add tile, appends the returned pictures and re-adds the
                    // tile, so [a, S] plus [b, c] becomes [a, b, c, S]. On the first pick the list
                    // is empty and nothing is removed.
                    if (picUris.size() != 0) {
                        picUris.remove(picUris.size() - 1);
                    }
                    picUris.addAll(list);
                    picUris.add(picUri);
                    picAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shows a fixed dialog explaining how counter-offers are handled, sized to 75% of screen width
     * and 30% of height at 0.9 alpha. Back and outside touches cannot cancel it, so only the
     * confirm view closes it.
     */
    private void showRefundDialog() {
        final Dialog dialog = new Dialog(activity, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_pay_style);
        TextView title = (TextView) dialog.findViewById(R.id.item_pay_tv_title);
        TextView content = (TextView) dialog.findViewById(R.id.item_pay_tv_des);
        TextView confirm = (TextView) dialog.findViewById(R.id.item_pay_ensure);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.3);
        lp.width = (int) (d.getWidth() * 0.75);
        lp.alpha = 0.9f; // 设置透明度
        dialogWindow.setAttributes(lp);
        title.setText("还价说明");
        content.setText("1.买家的还价请求需要经过您的同意。\n"
                + "2.有买家还价时，会在'我的'-'消息中心'进行提醒。");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Asks the seller to confirm and shows the income from the price watcher. The checkbox starts
     * checked; unchecking it greys the submit view, which then does nothing when clicked.
     */
    private void showSubmitDialog() {
        final Dialog dialog = new Dialog(activity, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_purchase_accout_submit);
        final CheckBox cbSelector = (CheckBox) dialog.findViewById(R.id.item_dialog_purchase_account_submit_cb_selector);
        TextView explain = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv_explain);
        final TextView submit = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv);
        TextView cancel = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv_cancel);
        dialog.setCanceledOnTouchOutside(true);
        // Any exception while showing, sizing or wiring the dialog is only logged.
        try {
            dialog.show();
            // A transparent background and zero decor padding let the layout fill the window,
            // which is then set to 80% of the screen width.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (d.getWidth() * 0.8);
            lp.alpha = 0.9f; // 设置透明度
            dialogWindow.setAttributes(lp);
            explain.setText("*售出将获得" + income + "平台币，平台币不能提现");
            cbSelector.setChecked(true);
            cbSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        submit.setBackgroundResource(R.drawable.btn_background);
                        submit.setFocusable(true);
                    } else {
                        submit.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                        submit.setFocusable(false);
                    }
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbSelector.isChecked()) {
                        // session is the one read at the last click; when it is null the dialog
                        // stays open and LoginActivity is started instead.
                        if (session != null) {
                            dialog.dismiss();
                            // Hidden again by the callbacks SubmitOrderTask posts to the main
                            // thread.
                            fragmentPurchaseAccountPb.setVisibility(View.VISIBLE);
                            submitOrder();
                        } else {
                            loginIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单信息
     */
    private void submitOrder() {
        // The task reads the form values copied at the submit click and the session read at that
        // click.
        TaskExecutor.getInstance().execute(new SubmitOrderTask());
    }

    /**
     * 后台线程，提交订单
     */
    class SubmitOrderTask implements Runnable {
        /**
         * Uploads every real picture, waits, and posts the order only if at least one image URL
         * has come back; each outcome except a JSON error posts a main-thread update that hides
         * the progress bar.
         */
        @Override
        public void run() {
            // 上传图片
            Bitmap bitmap;
            // Stops before the last entry, the add tile; each picture is decoded by ImageFileUtil
            // and handed to uploadBitmap, 100 ms apart.
            for (int i = 0; i < picUris.size() - 1; i++) {
                bitmap = ImageFileUtil.getBitmap(activity, picUris.get(i));
                uploadBitmap(bitmap);
                SystemClock.sleep(100);
            }
            // uploadImage only enqueues, so URLs are appended by callbacks on other threads; this
            // 2 s pause lets them arrive before uploadedImages is read.
            SystemClock.sleep(2000);
            if (uploadedImages.length() != 0) {
                LogUtils.e(TAG, uploadedImages);
                JSONObject orderJson = new JSONObject();
                try {
                    orderJson.put("ProductId", productId);
                    orderJson.put("UserId", session.sessionId);
                    orderJson.put("UserGameId", userGameId);
                    orderJson.put("AreaServer", serverId);
                    //价格
                    orderJson.put("Price", Double.parseDouble(priceText) * 100);
                    // IsCounterOffer is 1 when no minimum was typed and 0 otherwise; MinPrice is
                    // "0" or the minimum times 100.
                    if (TextUtils.isEmpty(minPriceText)) {
                        orderJson.put("IsCounterOffer", 1);

                    } else {
                        orderJson.put("IsCounterOffer", 0);
                    }
                    if (TextUtils.isEmpty(minPriceText)) {
                        orderJson.put("MinPrice", "0");
                    } else {
                        orderJson.put("MinPrice", Double.parseDouble(minPriceText) * 100);
                    }
                    //标题简介
                    orderJson.put("Title", titleText);
                    orderJson.put("Description", descText);
                    //图片
                    orderJson.put("Images", uploadedImages.substring(1, uploadedImages.length()));
                    orderJson.put("State", 0);
                    // 请求submit
                    DataLoader dataLoader = new DataLoader() {
                        @Override
                        protected String buildPath(String orderNo) {
                            return "";
                        }
                    };
                    String jsonData = dataLoader.postForString("http://api.gamestore.example:927/MGAppBaseService.svc/PutUserGameOrder", orderJson.toString());
                    // 解析json数据:
                    JSONObject json = new JSONObject(jsonData);
                    LogUtils.e(TAG, json.toString());
                    //定义返回结果
                    final int result = json.getInt("PutUserGameOrderResult");
                    // View updates must run on the main thread, so they go through MyApplication's
                    // handler.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            }
                            if (result == 1) {
                                Toast.makeText(activity, "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                                fragmentPurchaseAccountTvName.setText("亲选择游戏");
                                fragmentPurchaseAccountEtAccount.setText("亲选择游戏中的小号");
                                fragmentPurchaseAccountEtAreaClothing.setText("");
                                fPurchaseAccountEtMinMoney.setText("");
                                fragmentPurchaseAccountEtMoney.setText("");
                                fragmentPurchaseAccountEtDes.setText("");
                                fragmentPurchaseAccountEtTitle.setText("");
                                // Resets the grid to only the add tile and clears the names and
                                // labels for the next listing.
                                picUris.clear();
                                picUris.add(picUri);
                                uploadedImages = "";
                                picAdapter.notifyDataSetChanged();
                                fPurchaseAccountCbRefuse.setChecked(true);
                                productName= "";
                                gameName="";
                                fragmentPurchaseAccountIv.setVisibility(View.GONE);
                            } else {
                                // Cleared so the next attempt builds its URL list from fresh
                                // uploads.
                                uploadedImages = "";
                                Toast.makeText(activity, "提交审核失败，当前账号正在出售中", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (IOException e) {
                    // A network failure on the order request: the user is told to retry and
                    // uploadedImages is reset on the main thread.
                    pendingUrls.clear();
                    //上传失败
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            }
                            uploadedImages = "";
                            Toast.makeText(activity, "提交审核失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A JSON error only clears pendingUrls and logs; nothing is posted back to the
                    // main thread.
                    pendingUrls.clear();
                    e.printStackTrace();
                }
            } else {
                //图片上传失败
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentPurchaseAccountPb != null) {
                            fragmentPurchaseAccountPb.setVisibility(View.GONE);
                        }

                        // No URL came back within the wait, so no order is sent and the user is
                        // asked to submit again.
                        Toast.makeText(activity, "图片上传失败，请重新提交下", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Grid over the fragment's picUris list: every entry but the last is a picture with a delete
     * badge, and the last is the add tile. getCount returns 1 for an empty list so the add tile
     * still shows.
     */
    private class PicGridAdapter extends BaseAdapter {
        ArrayList<Uri> picUris;

        public PicGridAdapter(ArrayList<Uri> picUris) {
            this.picUris = picUris;
        }

        @Override
        public int getCount() {
            return picUris.size() != 0 ? picUris.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            if (this.picUris != null) {
                picUris.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SaleImageHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_sale_deal_pic_commit, null);
                holder = new SaleImageHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SaleImageHolder) convertView.getTag();
            }
            // Only entries before the last, the real pictures, get the delete badge.
            if (position < picUris.size() - 1) {
                holder.clearView.setVisibility(View.VISIBLE);
            } else {
                holder.clearView.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture opens FullScreenDlgFragment over all real picture URIs at
                    // this index; tapping the last tile opens the picker.
                    if (position < picUris.size() - 1) {
                        if (picUris.size() > 0) {
                            String[] pics = new String[picUris.size() - 1];
                            for (int i = 0; i < picUris.size() - 1; i++) {
                                Uri uri = picUris.get(i);
                                pics[i] = uri.toString();
                            }
                            android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                            FullScreenDlgFragment fullScreenDlgFragment = FullScreenDlgFragment.newInstance(pics, position);
                            fullScreenDlgFragment.show(fm, "");
                        }
                    } else {
                        Intent intent = new Intent(ContextUtils.getContext(),
                                ImageMainActivity.class);
                        // The picker gets a limit of 9 and, under the key "postition", the number
                        // of real pictures already chosen (0 for an empty list).
                        intent.putExtra("action-original", true);
                        // 最多图片
                        intent.putExtra("max", 9);
                        if (picUris.size() == 0) {
                            intent.putExtra("postition", picUris.size());
                        } else {
                            intent.putExtra("postition", picUris.size() - 1);
                        }
                        startActivityForResult(intent, 10010);
                    }
                }
            });
            // Index 9 is the add tile once nine pictures are chosen, so the tile is hidden at the
            // picker's limit.
            if (position == 9) {
                holder.imageView.setVisibility(View.GONE);
            }
            // Deleting removes the entry and installs a fresh adapter over the same list. This
            // rebinds every cell, so the positions captured by the listeners match the shifted
            // list.
            holder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picUris.remove(position);
                    picAdapter = new PicGridAdapter(picUris);
                    fragmentPurchaseAccountGv.setAdapter(picAdapter);
                }
            });
            // Each entry, the add tile URI included, is loaded by Picasso as a 200x200
            // centre-cropped RGB_565 image, with the same drawable as placeholder and error image;
            // an empty list loads nothing.
            if (picUris != null && picUris.size() > position) {
                Picasso.with(activity)
                        .load(picUris.get(position).toString())
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .transform(new RoundCornerTransform(0))
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.scwttp)
                        .error(R.drawable.scwttp)
                        .into(holder.imageView);
            }

            return convertView;
        }
    }

    /**
     * Holds a cell's picture and delete views in the cell's tag, so recycled cells skip
     * findViewById.
     */
    private class SaleImageHolder {
        private ImageView imageView, clearView;

        public SaleImageHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.sale_imageView);
            clearView = (ImageView) view.findViewById(R.id.sale_clear);
        }
    }


    /**
     * 图片处理
     *
     * @param bitmap       原图
     */
    public void uploadBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out;
        out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 40, encodes with Base64 DEFAULT flags (which insert line
        // breaks) and wraps the text in an {"Img": ...} JSON body for uploadImage.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
        byte[] imageByte = out.toByteArray();
        JSONObject params = new JSONObject();
        try {
            params.put("Img", Base64.encodeToString(imageByte, Base64.DEFAULT));
            uploadImage(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the body asynchronously and returns the Call at once, or null if building or enqueuing
     * the request threw; the reply is handled later on OkHttp's callback thread.
     */
    private <T> Call uploadImage(String imageByte) {
        OkHttpClient okh = new OkHttpClient();
        Call call;
        try {
            RequestBody formBody;
            formBody = RequestBody.create(Md5Utils.MEDIA_TYPE, imageByte);
            LogUtils.print("请求路径:" + "http://api.gamestore.example:927/MGAppBaseService.svc/UploadImage" + "请参数为:" + imageByte);
            Request requestImage = new Request.Builder().url("http://api.gamestore.example:927/MGAppBaseService.svc/UploadImage")
                    .post(formBody)
                    .build();

            call = okh.newCall(requestImage);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed upload is only logged, so its picture is missing from
                    // uploadedImages.
                    LogUtils.print(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        // The body is parsed as JSON and a non-empty UploadImageResult is appended
                        // as ",url"; an empty body or an empty result adds nothing, and parse
                        // errors are logged.
                        String url = response.body().string();
                        if (!TextUtils.isEmpty(url)) {
                            JSONObject json = new JSONObject(url);
                            String imageUrl = json.getString("UploadImageResult");
                            if (!TextUtils.isEmpty(imageUrl)) {
                                uploadedImages = uploadedImages + "," + imageUrl;
                                LogUtils.e(TAG, imageUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (final Exception e) {
            // A failure while creating or enqueuing returns null and posts a no-network toast to
            // the main thread.
            call = null;
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.print(e.toString());
        }
        return call;
    }


}
