/*
 * Hosts a game-recharge web page in a WebView and hands its payment requests to native flows.
 * createView binds the layout, then initWebView POSTs charge JSON built from the launching Intent
 * to the charge page and registers PayJsBridge as the page's payResult object. Bridge calls record
 * the order id in orderId and start an Alipay task, a pay-password screen, a plug-in activity or
 * another web page. When a started-for-result activity returns, or the Alipay task ends,
 * OrderInfoLoader fetches that order and shows the result dialog, whose button returns status 0 or
 * -1 to the caller and finishes. urlHistory records visited pages and drives the back button.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.GameCharge;
import com.fentadex.mg.mogu.bean.OrderInfoBean;
import com.fentadex.mg.mogu.bean.sdk.CallbackPayResult;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.OrderInfoRequest;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.bean.sdk.PaymentCallbackInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;


public class WrChargeActivity extends BaseActivity {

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
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_web_change_wv)
    WebView actWebChangeWv;

    /**
     * Intent extra names read by initWebView: user, game and account are read as strings and the
     * new amount as a double.
     */
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_GAME_ID = "gameID";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_AGIO = "agio";
    public static final String KEY_OLD_MONEY = "oldMoney";
    public static final String KEY_NEW_MONEY = "newMoney";
    /**
     * Request code for the pay-password screen; onActivityResult does not check it, so any
     * returning activity triggers the order lookup.
     */
    private static final int REQUEST_PAY_PASSWORD = 1;
    /**
     * Charge page address, set once in initWebView and reused when a load error makes the charge
     * POST run again.
     */
    private String currentUrl;
    /**
     * Pages visited in the WebView, oldest at the bottom; after initWebView the bottom entry is
     * the charge page, and the back button never pops below one entry.
     */
    private Stack<String> urlHistory;
    /**
     * Order id of the latest payment, written by the bridge methods and read by OrderInfoLoader;
     * each new payment call overwrites it.
     */
    private String orderId;
    private PaymentCallbackInfo paymentInfo;
    /** Log tag. */

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Nothing is fetched up front because the content comes from the WebView, so loading
        // always reports success.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_web_change, null);
        // Binding must come before initWebView and initListeners, which both use the bound views.
        ButterKnife.bind(this, view);
        initWebView();
        initListeners();
        return view;

}
    /**
     * Flattens the map with Md5Utils.buildSignContent and the shown flags, appends &key= and the
     * app key, then returns the upper-cased MD5 of that whole string.
     */
    public String buildSign(Map<String, String> map, String appKey, boolean isMd5) {
        String needSignString = Md5Utils.buildSignContent(map, false, false, false, false, true);
        String signString = needSignString + "&key=" + appKey;
        signString = Md5Utils.md5(signString).toUpperCase();
        return signString;
    }
    private void initWebView() {
        Intent intent = getIntent();
        GameCharge charge = new GameCharge();
        charge.userID = intent.getStringExtra(KEY_USER_ID);
        charge.gameId = intent.getStringExtra(KEY_GAME_ID);
        charge.account = intent.getStringExtra(KEY_ACCOUNT);
        // A missing amount becomes 0.
        charge.newMoney = intent.getDoubleExtra(KEY_NEW_MONEY, 0d);
        WebSettings settings = actWebChangeWv.getSettings();
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Created here, before the first push below and before the back button can read it.
        urlHistory = new Stack<>();
        LogUtils.debug(TAG, buildChargeJson(charge));
        actWebChangeWv.setWebChromeClient(new WebChromeClient());
        currentUrl = "http://pay.example/index.aspx";
        // Form body: data= followed by the charge JSON; kept final so the error handler resends
        // exactly the same bytes.
        final byte[] chargeData = ("data=" + buildChargeJson(charge)).getBytes();
        actWebChangeWv.postUrl(currentUrl, chargeData);
        // Page scripts reach PayJsBridge under the name payResult; only its @JavascriptInterface
        // methods are callable from the page.
        actWebChangeWv.addJavascriptInterface(new PayJsBridge(), "payResult");
        urlHistory.push(currentUrl);
        actWebChangeWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // currentUrl never changes, so an error reported for the charge page itself is
                // ignored, while an error for any other URL resets the history to just the charge
                // page and POSTs the charge data again.
                if (currentUrl.equals(failingUrl)) {
                    return;
                }
                urlHistory.clear();
                LogUtils.debug(TAG, "url:" + currentUrl);
                view.postUrl(currentUrl, chargeData);
                urlHistory.push(currentUrl);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView and recorded in urlHistory; returning
                // true tells the WebView the app has handled the navigation itself.
                view.loadUrl(url);
                LogUtils.debug(TAG, "url:"+url);
                urlHistory.push(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.debug(TAG, "url:"+url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug(TAG, "url:"+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.debug(TAG, "url:"+url);
                super.onPageFinished(view, url);
            }
        });
    }
    /**
     * Wraps charge.buildJson() under the key from charge.getShortName(), giving a one-field object
     * as a string; returns null if the JSON cannot be built.
     */
    public String buildChargeJson(GameCharge charge) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(charge.getShortName(), charge.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        LogUtils.error("charge-->" + charge);
        LogUtils.error("charge request json -> " + jsonObject.toString());
        String encryptString = "";
        String s = null;
        try {
            encryptString = jsonObject.toString();
            s = encryptString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    private void showOrderResultDialog(final OrderInfoBean orderInfo) {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_pay_style);
        TextView item_pay_tv_title = (TextView) dialog.findViewById(R.id.item_pay_tv_title);
        TextView item_pay_tv_des = (TextView) dialog.findViewById(R.id.item_pay_tv_des);
        TextView item_pay_ensure = (TextView) dialog.findViewById(R.id.item_pay_ensure);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is sized from the display: on a 1080 by 1920 screen it is 810 wide and 576
        // tall, drawn at 90 percent opacity.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.75);
        p.alpha = 0.9f;
        dialogWindow.setAttributes(p);
        // Status -2 shows a fixed message; any other status shows the server's Bz text, and the
        // title and button label depend on whether that text contains 失败.
        if (orderInfo.getGetOrderInfoResult().getStatus().equals("-2")) {
            item_pay_tv_des.setText("购买XXXXXXXXXXXXX（当乐端）1元当乐币失败，游戏帐号player0001不是在蘑菇游戏助手APP上下载的游戏客户端注册，已退回平台币，请确认游戏帐号，重新下单购买即可。");
        } else {
            item_pay_tv_des.setText(orderInfo.getGetOrderInfoResult().getBz());
            if (orderInfo.getGetOrderInfoResult().getBz().contains("失败")) {
                item_pay_tv_title.setText("充值失败");
                item_pay_ensure.setText("购买指南");
            } else {
                item_pay_tv_title.setText("充值成功");
                item_pay_ensure.setText("使用指南");
            }
        }
        item_pay_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialog.dismiss();
                Intent intent = new Intent();
                // The same 失败 check sets the status extra, -1 for a failed charge and 0 otherwise,
                // both returned with RESULT_OK.
                if (orderInfo.getGetOrderInfoResult().getBz().contains("失败")) {

                    intent.putExtra("status", -1);
                } else {
                    intent.putExtra("status", 0);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog and set the activity result.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent, stopped, has scripting turned off and is
        // cleared before destroy; any error from destroy is swallowed so teardown still completes.
        if (actWebChangeWv != null) {
            ViewParent parent = actWebChangeWv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(actWebChangeWv);
            }
            actWebChangeWv.stopLoading();
            actWebChangeWv.getSettings().setJavaScriptEnabled(false);
            actWebChangeWv.clearHistory();
            actWebChangeWv.clearView();
            actWebChangeWv.removeAllViews();
            try {
                actWebChangeWv.destroy();
            } catch (Throwable ex) {

            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity, whatever its request or result code, starts a lookup of the
        // order in orderId; the server's answer then decides between the dialog and finish.
        OrderInfoLoader orderInfoLoader = new OrderInfoLoader();
        TaskExecutor.getInstance().execute(orderInfoLoader);
    }
    @Override
    public void initListeners() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step back through the visited pages, returning to the last page on the sdk host
                if (urlHistory.size() > 1 &&actWebChangeWv.getUrl().contains("sdk.example")) {
                    // On an sdk-host page a single step back is taken: the current entry is popped
                    // and the one beneath it is reloaded.
                    urlHistory.pop();
                    actWebChangeWv.loadUrl(urlHistory.peek());
                } else if (urlHistory.size()>1) {
                    // Otherwise entries are popped until an sdk-host page or the last entry is on
                    // top; for history charge, sdk/a, pay/b, pay/c this pops pay/c and pay/b, then
                    // loads sdk/a.
                    while (urlHistory.size() > 1 && !urlHistory.peek().contains("sdk.example")){
                        urlHistory.pop();
                    }
                    actWebChangeWv.loadUrl(urlHistory.peek());
               }else{
                    // With only the charge page left, the history and the WebView cache are
                    // cleared and the activity closes.
                    urlHistory.clear();
                    actWebChangeWv.clearCache(true);
                    finish();
               }
            }
        });
        // Restyles the shared title bar for this screen: orange background, centred white title,
        // download icon hidden.
        back.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255,84,0));
        homeTvSousuo.setText("游戏充值");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);

        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }


    /**
     * Fetches the order named by orderId when run by TaskExecutor, then posts the outcome through
     * MyApplication's handler, where the dialog is built or the activity finished.
     */
    class OrderInfoLoader implements Runnable {

        @Override
        public void run() {
            final OrderInfoRequest orderInfoFetcher = new OrderInfoRequest( ) ;
            try {
                final OrderInfoBean orderInfoBean = orderInfoFetcher.loadFromNetwork( orderId ) ;
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer or status -2 closes the activity without a dialog; every
                        // other answer shows showOrderResultDialog.
                        if (orderInfoBean != null && !orderInfoBean.getGetOrderInfoResult().getStatus().equals("-2")) {
                            showOrderResultDialog( orderInfoBean );
                        } else {
                            finish();
                        }

                    }
                });
            } catch ( IOException e ) {
                // On a network failure the error is only logged; no dialog appears and the
                // activity stays on the web page.
                e.printStackTrace() ;
            }
        }
    }

    /**
     * Methods the charge page calls through the payResult object; the payment entry points store
     * the order id in orderId before starting a flow, so the later lookup targets that order.
     */
    final class PayJsBridge {
        /**
         * Tells the page whether the payment plug-in is ready, after first running
         * installOrUpdatePlugin. True only when the plug-in package is installed and the copied
         * archive is not newer: archive 5 with installed 5 gives true, archive 5 with installed 4
         * gives false, and a missing package gives false.
         */
        @JavascriptInterface
        public boolean isInstallPlugIn() {
            installOrUpdatePlugin( ) ;

            int packageapkCode = AppHelper.getArchiveVersionCode( ContextUtils.getContext( ) , Environment.getExternalStorageDirectory( ).getAbsolutePath() + "/5kweixinPay_Plug_in.apk" ) ;
            int installedCode = AppHelper.getVersionCode( ContextUtils.getContext( ) , "com.zwy.sdk5ksy" ) ;
            return !AppHelper.isPackageInstalled( ContextUtils.getContext( ) , "com.zwy.sdk5ksy" ) ? false :  packageapkCode > installedCode ? false : true;
         }

        @JavascriptInterface
        public boolean isWXAppInstalled() {
            return AppInstallUtils.isWeChatInstalled(ContextUtils.getContext());
        }

        public void installOrUpdatePlugin() {
            if(!AppHelper.isPackageInstalled( ContextUtils.getContext() , "com.zwy.sdk5ksy" )){
                if(AppHelper.copyAsset( ContextUtils.getContext( ) , "5kweixinPay.apk" , Environment.getExternalStorageDirectory( ).getAbsolutePath() + "/5kweixinPay_Plug_in.apk" )){
                    AppHelper.installApk( ContextUtils.getContext( ) , new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk" ) ) ;
                }
            }else{
                if(AppHelper.copyAsset( ContextUtils.getContext( ) , "5kweixinPay.apk" , Environment.getExternalStorageDirectory( ).getAbsolutePath() + "/5kweixinPay_Plug_in.apk" )){
                    int apkPkgVersion = AppHelper.getArchiveVersionCode( ContextUtils.getContext() , Environment.getExternalStorageDirectory( ).getAbsolutePath() + "/5kweixinPay_Plug_in.apk" ) ;
                    int installedPlugInPkgVersion = AppHelper.getVersionCode( ContextUtils.getContext() , "com.zwy.sdk5ksy" ) ;
                    LogUtils.debug( "-----已安装支付插件版本号：" + AppHelper.getVersionCode( ContextUtils.getContext() , "com.zwy.sdk5ksy" ) + ",-----当前支付插件APK版本号：" + AppHelper.getArchiveVersionCode( ContextUtils.getContext() ,Environment.getExternalStorageDirectory( ).getAbsolutePath() + "/5kweixinPay_Plug_in.apk" ) ) ;
                    if(apkPkgVersion>installedPlugInPkgVersion ){
                        AppHelper.installApk( ContextUtils.getContext( ) , new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk" ) ) ;
                    }
                }
            }

        }

        /**
         * Expects JSON with orderinfo and orderid; a missing key throws JSONException, which is
         * only logged, so no payment starts. orderId is stored before the empty-orderinfo check,
         * so it is set even when that check rejects the call.
         */
        @JavascriptInterface
        public void AppAliPay(String jsonContent) {
            LogUtils.error(TAG, jsonContent ) ;
            try {
                JSONObject jsonObject = new JSONObject( jsonContent ) ;
                final String orderInfo = jsonObject.getString( "orderinfo" ) ;

                orderId = jsonObject.getString( "orderid" ) ;
                if (orderInfo == null || orderInfo.equals("")) {
                    Toast.makeText(ContextUtils.getContext(), "订单提交失败",Toast.LENGTH_LONG).show();
                    return;
                }
                // PayTask.payV2 runs on a new thread rather than on the thread that delivered the
                // bridge call.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(WrChargeActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        CallbackPayResult payResult = new CallbackPayResult(result);
                        String status= payResult.getResultStatus();

                        String result1 = payResult.getResult();

                        LogUtils.error(TAG,result1);
                        // Whatever status the task returns, the order lookup decides what the user
                        // sees, so it is scheduled after every payment attempt.
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                WrChargeActivity.OrderInfoLoader orderInfoLoader = new WrChargeActivity.OrderInfoLoader();
                                TaskExecutor.getInstance().execute(orderInfoLoader);

                            }
                        });
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } catch (JSONException e) {
                e.printStackTrace( ) ;
            }
        }

        /**
         * paystatus 1 opens the pay-password screen with type 2 and the order, waiting for a
         * result that triggers the lookup; any other value opens it with type 0 and no result, so
         * no lookup follows.
         */
        @JavascriptInterface
        public void PFCoinPay(int paystatus,String orderid) {
            orderId=orderid;
            if(paystatus == 1){
                Intent intent=new Intent( ContextUtils.getContext(), PayPasswordActivity. class ) ;
                intent.putExtra( "type" , 2 ) ;
                intent.putExtra( "order" ,orderid ) ;
                startActivityForResult( intent , REQUEST_PAY_PASSWORD) ;
            }else {
                Intent intent=new Intent( ContextUtils.getContext(), PayPasswordActivity.class ) ;
                intent.putExtra( "type" , 0 ) ;
                startActivity( intent ) ;
            }
        }

        /**
         * Passes the raw JSON to the plug-in's charge activity in the extra named wechat and waits
         * for a result, which triggers the order lookup. If the JSON has no orderid, the activity
         * still starts and orderId keeps its previous value.
         */
        @JavascriptInterface
        public void WeChatPay(String jsonContent) {
            LogUtils.error(TAG, jsonContent ) ;
            try {
                JSONObject jsonObject = new JSONObject( jsonContent ) ;
                orderId = jsonObject.getString( "orderid" ) ;
            }catch( JSONException e ){
                e.printStackTrace( ) ;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.zwy.sdk5ksy", "com.zwy.sdk5ksy.WeChatCharge");
            intent.setComponent(cn);
            Bundle bundle = new Bundle();
            bundle.putString("wechat", jsonContent);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }

        /**
         * Opens the given URL in WebChargeActivity without waiting for a result, so no order
         * lookup follows; WebAliPay below does the same.
         */
        @JavascriptInterface
        public void WeChatWap(String url) {
            Intent intent = new Intent( ContextUtils.getContext( ) , WebChargeActivity. class ) ;
            intent.putExtra( "url" , url ) ;
            startActivity( intent ) ;
        }

        @JavascriptInterface
        public void WebAliPay(String url) {
            Intent intent = new Intent( ContextUtils.getContext( ) , WebChargeActivity. class ) ;
            intent.putExtra( "url" , url ) ;
            startActivity( intent ) ;
        }
    }
}
