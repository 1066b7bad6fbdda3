/*
 * Shows one game-account sale order and lets a signed-in user make a counter offer, collect or
 * uncollect the order, or start a purchase. loadData fetches the order, its check status and, when
 * a Session is stored, its order status. It also marks a message read when asked, then picks the
 * page state. createView binds the layout and fillViews copies those fields into the views, so
 * fillViews relies on loadData having set them first. Network actions run as OrderAction tasks on
 * TaskExecutor and post their results back to the main thread. The download holder is registered
 * with DownloadManager in onResume and removed in onPause.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.BarginBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.SellAccountBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.fragment.FullScreenDlgFragment;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.RawStringRequest;
import com.fentadex.mg.mogu.api.UpdateMessageRequest;
import com.fentadex.mg.mogu.api.CheckStatusApi;
import com.fentadex.mg.mogu.api.OrderStatusRequest;
import com.fentadex.mg.mogu.api.OrderByIdRequest;
import com.fentadex.mg.mogu.holder.SaleDetailDoadHoler;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.MyGridView;
import com.fentadex.mg.mogu.view.SubmitPopup;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SaleDetailActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.act_sale_detail_iv_pic)
    ImageView actSaleDetailIvPic;
    @Bind(R.id.act_sale_detail_tv_name)
    TextView actSaleDetailTvName;
    @Bind(R.id.act_sale_detail_tv_qq)
    TextView actSaleDetailTvQq;
    @Bind(R.id.act_sale_detail_tv_id)
    TextView actSaleDetailTvId;
    @Bind(R.id.act_sale_detail_tv_server)
    TextView actSaleDetailTvServer;
    @Bind(R.id.act_sale_detail_tv_title)
    TextView actSaleDetailTvTitle;
    @Bind(R.id.act_sale_detail_tv_money)
    TextView actSaleDetailTvMoney;
    @Bind(R.id.act_sale_detail_iv_dicker)
    ImageView actSaleDetailIvDicker;
    @Bind(R.id.act_sale_detail_tv_time)
    TextView actSaleDetailTvTime;
    @Bind(R.id.act_sale_detail_iv_des)
    TextView actSaleDetailIvDes;
    @Bind(R.id.act_sale_detail_cb_collect)
    CheckBox actSaleDetailCbCollect;
    @Bind(R.id.act_sale_detail_pb)
    ProgressBar actSaleDetailPb;
    @Bind(R.id.act_sale_detail_iv_download)
    FrameLayout actSaleDetailIvDownload;
    @Bind(R.id.act_sale_detail_btn)
    TextView actSaleDetailBtn;

    /**
     * Built in loadData from the order's fields and handed to the download holder and to
     * DownloadManager.prepareDownload.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;
    /**
     * Set from the order-status response, or -1 when no Session is stored; in fillViews 1 shows
     * the collect checkbox checked, -1 unchecked, and 0 changes the buy button.
     */
    private int orderStatus;
    /**
     * Drives the buy button in both fillViews and onViewClicked: 1 opens the purchase dialog,
     * while 0, 3 and 4 disable the button and answer a click with a toast.
     */
    private int checkStatus;
    /**
     * Read from the "position" extra; put back into the result intent when a type 3 action
     * succeeds, and passed as the second OrderAction argument for types 1 and 2.
     */
    private int position;
    private SellAccountBean.GetUserGameOrderListResultBean saleOrder;
    private SaleDetailDoadHoler holder;
    private Intent loginIntent;
    /**
     * Reread from LitePal in loadData, in the handler and on every click, so a login made in
     * LoginActivity counts from the next action on; OrderAction reads sessionId from it.
     */
    private Session session;
    private int extraCount;
    private String[] imageUrls;
    /**
     * Kept so a successful counter offer in OrderAction can dismiss the popup that submitted it.
     */
    private SubmitPopup popup;
    /**
     * Receives MSG_SUBMIT from SubmitPopup, with the entered price string in msg.obj; the same
     * handler is also passed to WebSaleChangeActivity.start.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SubmitPopup.MSG_SUBMIT:
                    session = DataSupport.findFirst(Session.class);
                    if (session!=null) {
                        String price = (String) msg.obj;
                        // The price string must parse as an int, and anything else throws
                        // NumberFormatException here; for example "50" becomes 50, which
                        // OrderAction then scales to 5000.
                        TaskExecutor.getInstance().execute(new OrderAction(0,Integer.parseInt(price)));
                    }else {
                        // With no stored Session the counter offer is dropped and the user is sent
                        // to log in instead.
                        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        SaleDetailActivity.this.startActivity(intent);

                    }
                    break;
            }
        }
    };
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The Session is read first because its sessionId is part of the order-status request
        // below.
        session = DataSupport.findFirst(Session.class);
        // Each missing extra defaults to 0.
        int gameOrderId = getIntent().getIntExtra("gameOrderId", 0);
        int isRead = getIntent().getIntExtra("isRead", 0);
        int id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        OrderStatusRequest orderStatusRequest = new OrderStatusRequest();
        CheckStatusApi checkStatusRequest = new CheckStatusApi();
        OrderByIdRequest detialRequest = new OrderByIdRequest();
        UpdateMessageRequest bargainService = new UpdateMessageRequest();
        try {
            // Fetches the order by id; concatenating with "" turns the int into the request's
            // string argument.
            SellAccountBean detialBean = detialRequest.loadFromNetwork("" + gameOrderId);
            saleOrder = detialBean.GetOrderByIDResult;
            // The order is mirrored into a game-info bean so the download holder and
            // DownloadManager can treat it like any other game entry.
            gameInfo = new DetailBean.GetGameInfoResultBean();
            gameInfo._gurl = saleOrder.Gurl;
            gameInfo._gicon = saleOrder.GameIcon;
            gameInfo._gname = saleOrder.Game;
            gameInfo._pack = saleOrder.Pack;
            gameInfo._gameid = saleOrder.Id;
            // Agio and Gsize arrive as strings; a non-numeric value throws NumberFormatException,
            // which the IOException catch below does not handle.
            gameInfo._agio = Integer.parseInt(saleOrder.Agio);
            gameInfo._aword = saleOrder.Aword;
            gameInfo._gsize = Double.parseDouble(saleOrder.Gsize);
            gameInfo._gametypename = saleOrder.GameTypeName;
            gameInfo._gameid = saleOrder.Gameid;
            BarginBean checkStatusBean = checkStatusRequest.loadFromNetwork("" + gameOrderId);
            checkStatus = checkStatusBean.CheckStatusResult;
            BarginBean orderStateBean = checkStatusBean;
            if (session != null) {
                // The request key joins the two ids with a slash; for example, session 12 and
                // order 345 give "12/345".
                orderStateBean = orderStatusRequest.loadFromNetwork(session.sessionId + "/" + gameOrderId);
                orderStatus = orderStateBean.CheckOrderStatusResult;
            } else {
                // -1 marks "no stored session", which fillViews shows as an unchecked collect box.
                orderStatus = -1;
            }
            // When the caller passes isRead 1, the message with the "id" extra is updated on the
            // server; the result is only logged.
            if (isRead == 1) {
                BarginBean updateBean = bargainService.loadFromNetwork("" + id);
                LogUtils.e(TAG, "" + updateBean.UpdateMessageResult);
            }
            // The page state follows the order-status response, or the check-status response when
            // no Session is stored. The other responses are kept in fields.
            return checkResult(orderStateBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_sale_detail, null);
        // Binding must come before initTitleBar and fillViews, because both use the bound fields.
        ButterKnife.bind(this, view);
        initTitleBar();
        fillViews();
        return view;
    }

    private void fillViews() {
        // saleOrder stays null if loadData failed before setting it; then nothing is filled and no
        // holder is made, so onResume and onPause skip DownloadManager.
        if (saleOrder != null) {
            actSaleDetailTvId.setText("ID：" + saleOrder.UserId);
            actSaleDetailTvName.setText(saleOrder.Game);
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), saleOrder.GameIcon, actSaleDetailIvPic, R.drawable.tubiao);
            actSaleDetailTvServer.setText("所在区服：" + saleOrder.AreaServer);
            actSaleDetailTvTitle.setText(saleOrder.Title);
            // Price is kept in hundredths and shown divided by 100f; for example, 12345 is shown
            // as "￥ 123.45".
            actSaleDetailTvMoney.setText("￥ " + saleOrder.Price / 100f);
            // Drops the first six and last seven characters of AddTime and parses the rest as a
            // long for formatDateTime; a remainder that is not all digits throws
            // NumberFormatException.
            actSaleDetailTvTime.setText("上架日期：" + AppHelper.formatDateTime(Long.parseLong(saleOrder.AddTime.substring(6, saleOrder.AddTime.length() - 7))));
            // This visibility is provisional; the IsCounterOffer and session check further down
            // sets the final state.
            if (saleOrder.IsCounterOffer == 0) {
                actSaleDetailIvDicker.setVisibility(View.VISIBLE);
            } else {
                actSaleDetailIvDicker.setVisibility(View.GONE);
            }
            actSaleDetailTvTitle.setText(saleOrder.Title);
            actSaleDetailIvDes.setText(saleOrder.Description);
            // Image holds comma-separated URLs; for example, "a.jpg,b.jpg" gives a two-cell grid.
            String[] split = saleOrder.Image.split(",");
            final PicAdapter adapter = new PicAdapter(split);
            actSaleDetailIvGv.setAdapter(adapter);
            // The checkStatus block runs after this one, so its button text and background win
            // whenever checkStatus is 0, 1, 3 or 4.
            if (orderStatus == 1) {
                actSaleDetailCbCollect.setText("取消");
                actSaleDetailCbCollect.setChecked(true);
            } else if(orderStatus == 0){
                actSaleDetailBtn.setText("角色已购买");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
            }else if (orderStatus == -1) {
                actSaleDetailCbCollect.setText("收藏");
                actSaleDetailCbCollect.setChecked(false);
            }
            if (checkStatus == 0) {
                actSaleDetailBtn.setText("审核中");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            } else if (checkStatus == 1) {
                actSaleDetailBtn.setText("立即购买");
                actSaleDetailBtn.setBackgroundResource(R.drawable.bg_purchase_submit);
                actSaleDetailBtn.setFocusable(true);
                actSaleDetailBtn.setClickable(true);

            } else if (checkStatus == 3) {
                actSaleDetailBtn.setText("角色已出售");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            } else if (checkStatus == 4) {
                actSaleDetailBtn.setText("角色已下架");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            }
            //判断不是自己出售的再显示还价
            if (saleOrder.IsCounterOffer == 1) {
                actSaleDetailIvDicker.setVisibility(View.GONE);
            } else {
                // The counter-offer icon appears only when a Session is stored and its sessionId
                // differs from the order's UserId.
                if (session != null && session.sessionId != saleOrder.UserId) {
                    actSaleDetailIvDicker.setVisibility(View.VISIBLE);
                } else {
                    actSaleDetailIvDicker.setVisibility(View.GONE);
                }
            }
            // One holder is made per fillViews call; its rootView goes into the download frame and
            // it shows gameInfo.
            holder = new SaleDetailDoadHoler(this);
            actSaleDetailIvDownload.addView(holder.rootView);
            holder.setData(gameInfo, this);
            // A true "isShowLoad" preference hides the whole download frame.
            if (SharedPrefsUtils.getBoolean(ContextUtils.getContext(), "isShowLoad")) {
                actSaleDetailIvDownload.setVisibility(View.GONE);
            } else {
                actSaleDetailIvDownload.setVisibility(View.VISIBLE);
            }
            DownloadManager.getInstance().addListener(holder);
        }
    }


    @Override
    protected void onResume() {
        // The holder exists only after fillViews ran with an order. Re-registering it and pushing
        // the current download info and the stored game list brings its display up to date after
        // the page returns.
        if (holder != null) {
            DownloadManager.getInstance().addListener(holder);
            DownLoadInfo info = DownloadManager.getInstance().prepareDownload(gameInfo);
            DownloadManager.getInstance().notifyDownloadChanged(info);
            DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removed while paused so download updates stop reaching this page's holder; onResume adds
        // it back.
        if (holder != null)
            DownloadManager.getInstance().removeListener(holder);
        super.onPause();
    }

    @Override
    public void initTitleBar() {
        // The back frame closes this page.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("角色详情");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SaleDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        // The share icon passes the app's share title and description strings to ShareUtils.share.
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(SaleDetailActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    @OnClick({R.id.act_sale_detail_tv_qq, R.id.act_sale_detail_iv_dicker, R.id.act_sale_detail_cb_collect, R.id.act_sale_detail_iv_gv, R.id.act_sale_detail_btn})
    public void onViewClicked(View view) {
        // The session is reread on each click; with none stored, every click handled here opens
        // LoginActivity instead of acting.
        session = DataSupport.findFirst(Session.class);
        if (session != null) {
            switch (view.getId()) {
                case R.id.act_sale_detail_tv_qq:
                    Intent intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
                    intent.putExtra("type",0);
                    startActivity(intent);
                    break;
                //还价
                case R.id.act_sale_detail_iv_dicker:
                    // The popup gets the handler, so its submit comes back as MSG_SUBMIT, and the
                    // instance is kept in popup for OrderAction to dismiss.
                    popup = new SubmitPopup(this, handler);
                    if (popup != null) {
                        if (!popup.isShowing()) {
                            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }else {
                            popup.dismiss();
                        }
                    }
                    break;
                case R.id.act_sale_detail_btn:
                    // These cases match the button states set in fillViews: only checkStatus 1
                    // leads to a purchase.
                    if (checkStatus == 1) {
                        showPurchaseDialog();
                    } else if (checkStatus == 3) {
                        Toast.makeText(this, "亲，该角色已被购买", Toast.LENGTH_SHORT).show();
                    } else if (checkStatus == 4) {
                        Toast.makeText(this, "亲，该角色已被取消出售", Toast.LENGTH_SHORT).show();
                    } else if (checkStatus == 0) {
                        Toast.makeText(this, "亲，该角色正在审核中", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.act_sale_detail_cb_collect:
                    // CheckBox toggles itself before the click listener runs, so isChecked is the
                    // new state: checked sends AddOrder (type 1) and unchecked sends CancelOrder
                    // (type 2). The text changes at once and is corrected from the server reply.
                    if (actSaleDetailCbCollect.isChecked()) {
                        actSaleDetailCbCollect.setText("取消");
                        TaskExecutor.getInstance().execute(new OrderAction(1,position));
                    } else {
                        actSaleDetailCbCollect.setText("收藏");
                        TaskExecutor.getInstance().execute(new OrderAction(2,position));
                    }
                    break;
            }
        } else {
            startActivity(new Intent(ContextUtils.getContext(), LoginActivity.class));
        }
    }


    private void showPurchaseDialog() {
        // The dialog's views are looked up right after setContentView, before it is shown.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_sale_accout_submit);
        final CheckBox box = (CheckBox) dialog.findViewById(R.id.item_dialog_sale_account_submit_cb_selector);
        final TextView explainView = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_explain);
        final TextView desView = (TextView) dialog.findViewById(R.id.item_dialog_sale_tv_des);
        final TextView titleView = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_title);
        final TextView submitButton = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv);
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_cancel);
        dialog.setCanceledOnTouchOutside(true);
        // Any exception while showing or setting up the dialog is only printed.
        try {
            dialog.show();
            // A transparent background and zero decor padding let the layout define the dialog's
            // look.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window pWindow = dialog.getWindow();
            pWindow.getDecorView().setPadding(0, 0, 0, 0);
            Display mDisplay = getWindowManager().getDefaultDisplay();
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width is 80% of the display; for example, a 1080-pixel-wide screen gives 864.
            params.width = (int) (mDisplay.getWidth() * 0.8);
            params.alpha = 0.9f;
            pWindow.setAttributes(params);
            // Type 1 orders get a different notice text from all other types.
            if (saleOrder.Type == 1) {
                desView.setText(ContextUtils.getString(R.string.dialog_channel_sale_account));
            } else {
                desView.setText(ContextUtils.getString(R.string.dialog_sale_account));
            }
            titleView.setText("买家须知");
            box.setText("我已阅读买家须知");
            cancelButton.setText("放弃购买");
            submitButton.setText("确定购买");
            explainView.setVisibility(View.GONE);
            // The box starts checked so the submit button starts enabled; the listener only
            // changes its background and focusability.
            box.setChecked(true);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        submitButton.setBackgroundResource(R.drawable.btn_background);
                        submitButton.setFocusable(true);
                    } else {
                        submitButton.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                        submitButton.setFocusable(false);
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks still arrive when the box is unchecked, since setFocusable does not
                    // block them; this check is what ignores them.
                    if (box.isChecked()) {
                        if (session != null) {
                            dialog.dismiss();
                            // The purchase continues in WebSaleChangeActivity with the order's
                            // fields, the price as a float and AddTime reformatted as in
                            // fillViews.
                            WebSaleChangeActivity.start(handler,0,SaleDetailActivity.this,
                                    saleOrder.Title, saleOrder.GameOrderId, saleOrder.UserGameId, saleOrder.ProductId, saleOrder.AreaServer, (float) saleOrder.Price, saleOrder.UserId + "", checkStatus, AppHelper.formatDateTime(
                                            Long.parseLong(saleOrder.AddTime.substring(6, saleOrder.AddTime.length() - 7))), saleOrder.Description);
                        } else {
                            loginIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            startActivity(loginIntent);

                        }
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A background task that sends one order request, chosen by type: 0 posts a counter offer, 1
     * collects the order, 2 uncollects it and 3 updates the order status. Each reply is applied on
     * the main thread, because Toasts and views need it. Types 0 to 2 read session.sessionId, and
     * the handler and onViewClicked create them only after finding a stored Session.
     */
    class OrderAction implements Runnable {
        int type;
        int counterPrice;

        public OrderAction(int type,int counterPrice) {
            this.type = type;
            this.counterPrice=counterPrice;
        }

        @Override
        public void run() {
            JSONObject params = new JSONObject();
            final RawStringRequest actionApi = new RawStringRequest();
            try {
                if (type == 0) {//还价
                    params.put("UserId", saleOrder.UserId);
                    params.put("BuyersId", session.sessionId);
                    params.put("GameOrderId", saleOrder.GameOrderId);
                    params.put("Message", "");
                    params.put("Price",saleOrder.Price);
                    // counterPrice is in whole units and is scaled to the hundredths used by
                    // Price; for example, 50 is sent as 5000.
                    params.put("CounterPrice", counterPrice*100);
                    params.put("State",0);
                    // Posts the JSON body to the "Bargaining" method; a null reply is shown with
                    // the same failure toast as a false result.
                    final BarginBean result = actionApi.postForData("Bargaining", params.toString());
                    // MyApplication's main handler is used to get back to the UI thread, just as
                    // runOnUiThread is in the other branches.
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                if (result.BargainingResult) {
                                    Toast.makeText(SaleDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    if (popup != null) {
                                        popup.dismiss();
                                    }
                                } else {
                                    Toast.makeText(SaleDetailActivity.this, "提供失败，请重新提交", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SaleDetailActivity.this, "提供失败，请重新提交", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else if(type==1){//收藏
                    params.put("UserId", session.sessionId);
                    params.put("GameOrderId", saleOrder.GameOrderId);
                    // Adds the order to the user's collection with State 2.
                    params.put("State", 2);
                    final BarginBean result = actionApi.postForData("AddOrder", params.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // AddOrderResult -2 confirms the checked box. Codes -1, 0, 2, 3 and 4
                            // reset it to unchecked with a toast, and 1 leaves the box as the
                            // click set it.
                            switch (result.AddOrderResult) {
                                case -1://已收藏
                                    // The bound views are null-checked because the reply can
                                    // arrive after the activity's views are gone.
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(false);
                                        actSaleDetailCbCollect.setText("收藏");
                                    }
                                    Toast.makeText(SaleDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    Toast.makeText(SaleDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(true);
                      actSaleDetailCbCollect.setText("取消");
                                    }
                                    break;
                case 0:

                    Toast.makeText(SaleDetailActivity.this, "收藏失败,该订单正在审核中", Toast.LENGTH_SHORT).show();
                    if (actSaleDetailCbCollect != null) {
                      actSaleDetailCbCollect.setChecked(false);
                      actSaleDetailCbCollect.setText("收藏");
                    }
                    break;
                case 1:
                  break;
                case 2:
                case 3:
                  Toast.makeText(SaleDetailActivity.this, "收藏失败,该订单正在交易中", Toast.LENGTH_SHORT).show();
                  if (actSaleDetailCbCollect != null) {
                    actSaleDetailCbCollect.setChecked(false);
                      actSaleDetailCbCollect.setText("收藏");
                  }
                  break;
                case 4:
                    Toast.makeText(SaleDetailActivity.this, "收藏失败,该角色已下架", Toast.LENGTH_SHORT).show();
                    if (actSaleDetailCbCollect != null) {
                        actSaleDetailCbCollect.setChecked(false);
                         actSaleDetailCbCollect.setText("收藏");
                    }
                    break;
            }
          }
        });
        }else if(type==2){
            params.put("UserId", session.sessionId);
            params.put("GameOrderId", saleOrder.GameOrderId);
            // Cancels the collection with State -1.
            params.put("State",-1);
            final BarginBean result = actionApi.postForData("CancelOrder", params.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only 1 counts as success; any other value restores the checked state so the
                    // box matches the server.
                    if (result.CancelOrderResult == 1) {
                        Toast.makeText(SaleDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        if (actSaleDetailCbCollect != null) {
                            actSaleDetailCbCollect.setChecked(false);
                            actSaleDetailCbCollect.setText("收藏");
                        }
                    } else {
                        if (actSaleDetailCbCollect != null) {
                            actSaleDetailCbCollect.setChecked(true);
                            actSaleDetailCbCollect.setText("取消");
                        }
                        Toast.makeText(SaleDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if(type==3){
            // Unlike the other branches, this one sends a GET with the order id in the path.
            final BarginBean result = actionApi.loadFromNetwork("UpdtaOrderStatus/" + saleOrder.GameOrderId + "/");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.UpdtaOrderStatusResult == 1) {
                        //1表示修改成功
                        Intent intent = getIntent();
                        // Returns the list position to the caller so it can update that row before
                        // this page finishes.
                        intent.putExtra("position",position);
                        setResult(RESULT_OK,intent);
                        Toast.makeText(ContextUtils.getContext(), "取消上架成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ContextUtils.getContext(), "取消上架失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
    }

    @Bind(R.id.act_sale_detail_iv_gv)
    MyGridView actSaleDetailIvGv;

    /**
     * Grid adapter over the order's image URLs; each cell loads its image, and tapping a cell
     * opens FullScreenDlgFragment with the whole array and the tapped index.
     */
    private class PicAdapter extends BaseAdapter {
        String[]imageUrls;

        public PicAdapter(String[]imageUrls) {
            this.imageUrls=imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.length != 0 ? imageUrls.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return imageUrls != null ? imageUrls[i] : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PicHolder holder;
            View localView = convertView;
            // Rows are recycled through the view tag, so each row's child views are looked up only
            // once.
            if (localView == null) {
                localView = View.inflate(ContextUtils.getContext(),R.layout.item_game_deal_pic_commit, null);
                holder = new PicHolder(localView);
                localView.setTag(holder);
            } else {
                holder = (PicHolder) localView.getTag();
            }
            // The layout's clear icon is hidden in every cell of this grid.
            holder.clearIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), imageUrls[position], holder.image, R.drawable.tubiao,3);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity's support FragmentManager hosts the full-screen viewer.
                    FragmentManager fm = getSupportFragmentManager();
                    FullScreenDlgFragment f = FullScreenDlgFragment.newInstance(imageUrls, position);
                    f.show(fm, "");
                }
            });
            return localView;
        }

        /**
         * Holds the two child views of a recycled row.
         */
        private class PicHolder {

            private ImageView clearIcon;
            private ImageView image;

            public PicHolder(View base) {
                this.image = (ImageView) base.findViewById(R.id.imageView);
                this.clearIcon = (ImageView) base.findViewById(R.id.clear);
            }
        }
    }

}
