/*
 * Hosts a web game in a WebView. onCreate reads the game URL, key and id from the launching
 * intent, appends the stored session's uid and email, a timestamp and an MD5 signature, and loads
 * the result. A BannerLoadTask on a worker thread fills bannerList and records the play. The back
 * key opens showCloseDialog, which reads bannerList to show and route the first banner. Page
 * scripts reach the app through JsBridge as "H5Object". Its pay method moves to the main thread
 * through the shared handler and starts a PayTask only while the current page matches gameUrl's
 * scheme, host and port.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.PutUserGameLogRequest;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.PayTask;

import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class H5GameActivity extends Activity {

    public static final String TAG = "H5GameActivity";
    /**
     * Passed as the timeout argument to every PayTask started from the bridge; its unit is
     * whatever PayTask expects.
     */
    public static final int DEFAULT_TIMEOUT = 30;
    @Bind(R.id.act_h5game_wb)
    WebView actH5gameWb;
    /**
     * Base URL from the "url" extra; isGameOrigin also uses it as the reference origin, so when it
     * is null every pay call is refused.
     */
    private String gameUrl;
    private String gameKey;
    /**
     * Read in onCreate and read again in pay on the main thread; BannerLoadTask reads it from a
     * worker thread, which is why that task copies it to a local first.
     */
    private Session session;
    private BannerLoadTask bannerLoadTask;
    private int gameId;
    /**
     * Written by BannerLoadTask off the main thread and read by the close dialog. Until the
     * request returns it stays null: the dialog keeps its default icon and icon clicks do nothing.
     */
    private List<HomeBean.GetAPPBannerResultBean> bannerList;
    private Intent launchIntent;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. JsBridge uses it to leave the script thread, and it is handed to PayTask.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_h5game);
        ButterKnife.bind(this);
        //设置输入法模式 自适应
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Null when no Session row is stored; in that case the game URL is never loaded and no
        // WebViewClient is installed.
        session = DataSupport.findFirst(Session.class);
        Intent intent = getIntent();
        gameUrl = intent.getStringExtra("url");
        gameKey = intent.getStringExtra("key");
        gameId = intent.getIntExtra("gid",0);
        bannerLoadTask = new BannerLoadTask();
        // The banner request runs at the same time as the WebView setup below, so it may finish
        // before or after the page loads.
        TaskExecutor.getInstance().execute(bannerLoadTask);
        WebSettings settings = actH5gameWb.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setAppCacheEnabled(true);// 启动应用缓存
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // The cache mode is chosen once, at creation. Launching offline makes the WebView use any
        // cached copy, even a stale one, for the whole session.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, HTTP subresources on an HTTPS page are blocked; older versions keep
            // the WebView default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Registered before loadUrl, so the first page's scripts already see window.H5Object.
        actH5gameWb.addJavascriptInterface(new JsBridge(this),"H5Object");
        actH5gameWb.setWebChromeClient(new WebChromeClient());

        if (session!=null) {
            long cutime = System.currentTimeMillis();
            // The signature covers exactly this string, in this order: uid, email, t, key. For
            // params P the URL is gameUrl + "?" + P + "&sign=" + lowercase md5(P), so gameUrl
            // itself is not signed. The millisecond timestamp makes each launch's signature
            // differ.
            String params = "uid=" + session.sessionId + "&email=" + session.userName + "&t=" + cutime + "&key=" + gameKey;
            final String fullUrl = gameUrl + "?" + params + "&sign=" + Md5Utils.md5(params).toLowerCase();
            LogUtils.e(TAG,fullUrl);
            actH5gameWb.loadUrl(fullUrl);

            actH5gameWb.setWebViewClient(new WebViewClient() {
                // Per-client flag that limits the automatic retry to one for the activity's
                // lifetime.
                private boolean reloaded;

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling refuses the certificate, so the page with the SSL error is not
                    // loaded.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    LogUtils.log(TAG, "url:" + fullUrl);
                    // The retry reloads the original signed URL, not failingUrl, and keeps the
                    // same timestamp and sign; a second failure is only logged.
                    if (!reloaded) {
                        reloaded = true;
                        view.loadUrl(fullUrl);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is loaded inside this WebView, and returning true stops the
                    // system from handing the link to another app.
                    view.loadUrl(url);
                    LogUtils.log(TAG, "url:" + url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    LogUtils.log(TAG, "url:" + url);
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.log(TAG, "url:" + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.log(TAG, "url:" + url);
                    super.onPageFinished(view, url);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: detach from the parent first, then stop loading, turn off scripts, clear
        // state and destroy. Any throwable from destroy is swallowed so onDestroy always
        // completes.
        if (null != actH5gameWb) {
            ViewParent parent = actH5gameWb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(actH5gameWb);
            }

            actH5gameWb.stopLoading();

            actH5gameWb.getSettings().setJavaScriptEnabled(false);
            actH5gameWb.clearHistory();
            actH5gameWb.clearView();
            actH5gameWb.removeAllViews();

            try {
                actH5gameWb.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the close dialog; the dialog's confirm button is the path that
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCloseDialog();
        }

        return false;
    }

    public void showCloseDialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_h5_close);
        final Button cancel = (Button) dialog.findViewById(R.id.item_h5_close_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.item_h5_close_confirm);
        ImageView iconIv = (ImageView) dialog.findViewById(R.id.item_h5_close_icon);
        ImageView gbIv = (ImageView) dialog.findViewById(R.id.item_h5_close_gb);
        dialog.show();
        // Only the first banner is used. An empty or missing list leaves the layout's icon in
        // place.
        if (bannerList != null && bannerList.size() != 0) {
            HomeBean.GetAPPBannerResultBean bannerResultBean = bannerList.get(0);
            ImageLoader.getInstance().load(this, bannerResultBean.get_smallpic(), iconIv, R.drawable.h5_icon);
        }
        final Window window = dialog.getWindow();
        //获得窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing before finish keeps the dialog from outliving its window; finish then
                // leads to the WebView teardown in onDestroy.
                finish();
            }
        });
        gbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks bannerList again because it may have arrived after the dialog opened.
                // Session is read fresh so that a login made since onCreate is seen.
                if (bannerList != null && bannerList.size()!=0) {
                    Session session = DataSupport.findFirst(Session.class);
                    HomeBean.GetAPPBannerResultBean bannerResultBean = bannerList.get(0);
                    // get_place picks the destination: 0 detail, 1 task, 2 news, 3 software, 4
                    // shop, 5 game page, 6 events; any other value does nothing. Every intent is
                    // started from the application context, which is why each adds
                    // FLAG_ACTIVITY_NEW_TASK. The dialog stays open after navigating.
                    switch (bannerResultBean.get_place()) {
                        case 0:
                            launchIntent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.putExtra("gid",bannerResultBean.get_gid());
                            ContextUtils.getContext().startActivity(launchIntent);
                            break;
                        case 1://任务
                            // A gid of 0 opens the general task list without needing a login; any
                            // other gid needs a session, or the user is sent to LoginActivity
                            // instead.
                            if (bannerResultBean.get_gid() == 0) {
                                launchIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(launchIntent);
                            } else {
                                if (session != null) {
                                    launchIntent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                                    launchIntent.putExtra("_uid", session.sessionId);
                                    launchIntent.putExtra("id", bannerResultBean.get_gid());
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    LogUtils.e(TAG, "用户id:" + session.sessionId + ",游戏id:" + bannerResultBean.get_gid());
                                    ContextUtils.getContext().startActivity(launchIntent);
                                } else {
                                    launchIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(launchIntent);
                                }
                            }
                            break;
                        case 2://新闻
                            launchIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                            // News entries pass ID 0 with a title and URL, while place 5 passes ID
                            // 1 and no title to the same activity.
                            launchIntent.putExtra("ID", 0);
                            launchIntent.putExtra("title", bannerResultBean.get_btitle());
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.putExtra("url", bannerResultBean.get_bhref());
                            ContextUtils.getContext().startActivity(launchIntent);
                            break;
                        case 3://软件
                            if (bannerResultBean.get_gid() == 0) {
                                launchIntent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(launchIntent);
                            } else {
                                if (session != null) {
                                    launchIntent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                                    launchIntent.putExtra("_uid", session.sessionId);
                                    launchIntent.putExtra("id", bannerResultBean.get_gid());
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(launchIntent);
                                } else {
                                    launchIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(launchIntent);
                                }
                            }
                            break;
                        case 4://寻宝
                            launchIntent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(launchIntent);
                            break;
                        case 5://游戏
                            if (session != null) {
                                launchIntent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                launchIntent.putExtra("ID", 1);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                launchIntent.putExtra("url", bannerResultBean.get_bhref());
                                ContextUtils.getContext().startActivity(launchIntent);
                            } else {
                                launchIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextUtils.getContext().startActivity(launchIntent);
                            }
                            break;
                        case 6://活动
                            launchIntent = new Intent(ContextUtils.getContext(), EventActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(launchIntent);
                            break;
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
    }

    /**
     * Compares only scheme and host, both case-insensitively, and the port exactly; path and query
     * are ignored. Uri.getPort returns -1 when no port is written, so a URL with an explicit
     * default port does not match one that omits it. A null page URL, scheme or host yields false.
     */
    private boolean isGameOrigin(String url) {
        if (url == null || gameUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri game = Uri.parse(gameUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(game.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(game.getHost())
                && page.getPort() == game.getPort();
    }

    /**
     * Loads the banner list with the argument "18", then, if a session exists, logs this game's
     * play under the path sessionId/gameId, for example "42/7". An IOException from the banner
     * request skips the play log; either failure is only printed.
     */
    class BannerLoadTask implements Runnable {
        private AppBannerRequest api;

        @Override
        public void run() {
            PutUserGameLogRequest gameLogApi = new PutUserGameLogRequest();
            api = new AppBannerRequest();
            try {
                HomeBean homeBean = api.load("18");
                bannerList = homeBean.getGetAPPBannerResult();

                // The local copy keeps the null check and the use on the same object even if pay
                // replaces the field on the main thread meanwhile.
                Session current = session;
                if (current != null) {
                    LogUtils.e(TAG,"游戏是否记录成功:"+gameLogApi.loadFromNetwork(current.sessionId+"/"+gameId).getPutUserGameLogResult());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread. That is
     * why pay posts its work to handler before touching the WebView or the UI.
     */
    public class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 调用H5支付页面
         */
        @JavascriptInterface
        public void pay(final String orderNo, final String cpid, final String money, final String cburl, final String ext1, final String ext2, final String notifyurl,
                        final String ext3, final String ext4) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // WebView.getUrl must be called on the main thread, so the origin check is
                    // done inside the posted runnable. Calls made while a page from another origin
                    // is showing are dropped silently.
                    if (actH5gameWb == null || !isGameOrigin(actH5gameWb.getUrl())) {
                        return;
                    }
                    // Reads the session again so that a login made after onCreate is picked up.
                    // With no session the payment is dropped and the login screen opens instead.
                    session = DataSupport.findFirst(Session.class);
                    if (session!=null){
                        new PayTask(orderNo, cpid, money, handler, DEFAULT_TIMEOUT, context, cburl, ext1, ext2, notifyurl, ext3, ext4, 0).start();
                    }else {
                        Intent intent = new Intent(ContextUtils.getContext(),LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

    }

}
