/*
 * Hosts a WebView whose content and title bar depend on an integer mode read from the "ID" intent
 * extra, along with "url" and "title", in onStart. Every mode except 0 and 2 first reads the
 * stored Session and passes its user name, password and bound mobile, joined together, through
 * CryptoUtils.Cipher.encrypt; the result is either loaded directly (mode -1) or appended to the
 * url (mode 1). Page scripts call back into the activity through JsBridge, registered as
 * "H5Object", to start login, open game or task detail screens, show toasts, close the screen or
 * share an image. A login started from the page comes back through onActivityResult, which reruns
 * initWebView. PageClient hands non-http links to other apps and toggles the act_web_back button,
 * while the floating image fhmoyx can be dragged vertically and closes the activity when tapped.
 */
package com.fentadex.mg.mogu.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.CryptoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.view.DraggableToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.litepal.crud.DataSupport;

/**
 * Implements OnTouchListener so that the drag and tap handling of fhmoyx lives in onTouch below.
 */
public class NewDeatialActivity extends BaseActivity implements View.OnTouchListener {
    public static final String TAG = "NewDeatialActivity";
    /**
     * Request code used by JsBridge.checkLogin; onActivityResult reloads the page only when this
     * code returns with result code 0.
     */
    private static final int REQUEST_LOGIN = 10;
    @Bind(R.id.webview_detail)
    WebView webView;
    @Bind(R.id.pb_progress)
    ProgressBar mProgressBar;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.fhmoyx)
    ImageView fhmoyx;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_web_back)
    Button actWebBack;
    private DraggableToast dialog;
    /**
     * -1 when the "ID" extra is missing. Modes 0, 1 and 2 choose the layout in initWebView and
     * initTitleBar; mode 1 also re-shows fhmoyx on resume, and mode 2 finishes in onStop.
     */
    private int openMode;
    private String url;
    private String title;
    /**
     * Stays null in modes 0 and 2, and keeps its previous value if encryption throws; the string
     * concatenation below then inserts the text "null".
     */
    private String encryptedAccount;
    /**
     * Refreshed from the first stored Session row on each JsBridge.task call.
     */
    private Session session;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Only checks connectivity; the page itself is fetched later by the WebView.
        if (NetworkUtils.isNetworkAvailable(this))
            return LoadingPager.LoadDataResult.SUCCESS;
        else
            return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_new_detail, null);
        // Views must be bound before initTitleBar and initWebView touch any of the bound fields.
        ButterKnife.bind(this, view);
        // initTitleBar reads openMode and title, so those fields must already hold the intent
        // values when createView runs.
        initTitleBar();
        fhmoyx.setVisibility(View.VISIBLE);
        // Setting a click listener, even an empty one, marks the view clickable; the actual tap
        // and drag behaviour is decided in onTouch.
        fhmoyx.setOnTouchListener(this);
        fhmoyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        initWebView();

        actWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the web history first and closes the screen only when there
                // is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    fhmoyx.setVisibility(View.GONE);
                    finish();
                }
            }
        });

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop hides fhmoyx, so mode 1 has to show it again each time the screen returns.
        if (fhmoyx != null)
            if (openMode == 1) {
                fhmoyx.setVisibility(View.VISIBLE);
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every onStart, so the fields reflect getIntent() again after each stop and
        // start.
        openMode = getIntent().getIntExtra("ID", -1);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // If no Session row exists, the field access throws; the catch then leaves
        // encryptedAccount unchanged and the page still loads.
        if (openMode != 0 && openMode != 2) {
            Session session = DataSupport.findFirst(Session.class);
            try {
                encryptedAccount = CryptoUtils.Cipher.encrypt(session.userName + "" + session.password + "" + session.bindMobile, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (openMode) {
            case -1:
                fhmoyx.setVisibility(View.GONE);
                homeLlTitle.setVisibility(View.VISIBLE);
                actWebBack.setVisibility(View.GONE);
                // The concatenation turns a null encryptedAccount into text instead of passing
                // null to loadUrl.
                webView.loadUrl("" + encryptedAccount);
                break;
            case 0:
                // Mode 0 is what NewListActivity rows use; without a url there is nothing to show,
                // so the activity closes.
                if (url != null) {
                    homeLlTitle.setVisibility(View.VISIBLE);
                    fhmoyx.setVisibility(View.GONE);
                    webView.loadUrl(url);
                    LogUtils.error(TAG, url);
                } else {
                    finish();
                }
                break;
            case 1:
                homeLlTitle.setVisibility(View.GONE);
                actWebBack.setVisibility(View.VISIBLE);
                if (url != null) {
                    // The parameter is joined with "&", so the url is expected to already carry a
                    // query: "…/page?id=3" becomes "…/page?id=3&user=" followed by the cipher
                    // text.
                    webView.loadUrl(url + "&user=" + encryptedAccount);
                }
                LogUtils.error(url);
                break;
            case 2:
                homeLlTitle.setVisibility(View.GONE);
                fhmoyx.setVisibility(View.GONE);
                // Mode 2 loads the url as given, with no null check.
                webView.loadUrl(url);
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Forces software rendering on API 19 and above.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        //关闭webview中缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);


        //设置缓存模式
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(settings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(settings.LOAD_CACHE_ONLY);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists from API 21; on those versions, http resources inside an
            // https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Fixes text zoom at 100 percent, so page text keeps the same size whatever the system
        // font scale.
        settings.setTextZoom(100);
        webView.setWebChromeClient(new WebChromeClient() {
            //表示是否允许摄像头和录音
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Each camera or microphone request from the page opens a dialog. "Allow" grants
                // every resource the request asked for, while "Deny" or cancelling the dialog
                // denies it, so the page gets an answer either way.
                new AlertDialog.Builder(NewDeatialActivity.this)
                        .setMessage(String.valueOf(request.getOrigin()) + " 请求使用摄像头或麦克风，是否允许？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                request.deny();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                request.deny();
                            }
                        })
                        .show();
            }

        });

        webView.setWebViewClient(new PageClient());
        // Page JavaScript reaches the JsBridge methods as window.H5Object. WebView calls
        // @JavascriptInterface methods on its own background thread, not on the UI thread.
        webView.addJavascriptInterface(new JsBridge(this), "H5Object");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A mode 2 screen does not outlive leaving the foreground.
        if (openMode == 2) {
            finish();
        }
        if (fhmoyx != null)
            fhmoyx.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when it steps back in the web history. When there is no history it
        // finishes the screen but still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Applies the same history-first rule to back navigation that arrives through
        // onBackPressed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void initTitleBar() {
        // Sets the title bar colour, rgb(255, 84, 0), for every mode.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);

        // Mode -1 blanks the title and modes 0 and 2 show the "title" extra; any other mode, such
        // as 1, leaves the text unchanged.
        switch (openMode) {
            case -1:
                homeTvSousuo.setText("");
                break;
            case 0:
            case 2:
                homeTvSousuo.setText(title);
                break;
        }

        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        // The search icon is hidden, but a click handler is still attached to its frame below.
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);

        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到搜索界面
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the share_title and share_des strings and a fixed link, with 0 as
                // the last argument to ShareUtils.share.
                ShareUtils.share(NewDeatialActivity.this, "",
                        ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    /**
     * Hands the url to whichever app handles ACTION_VIEW for it. Any exception, such as
     * ActivityNotFoundException when no app matches, is swallowed so the page keeps running.
     */
    private void openExternalScheme(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is first detached from its parent and then stopped, cleared and destroyed;
        // any Throwable from destroy() is ignored.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * touchRawX and touchRawY follow the pointer from one move to the next, while downX and downY
     * hold the press point used to tell a tap from a drag.
     */
    private boolean touchMoved = false;
    private float touchRawX;
    private float touchRawY;

    float downX = 0;
    float downY = 0;


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning touchMoved lets the press fall through to the view's own handling, and
        // consumes moves and the release that ends a drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                downX = touchRawX;
                downY = touchRawY;
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                //CHANGE MOVE FLOOTING VIEW
                if (touchMoved) {
                    moveFloatingView(fhmoyx, event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap means moving less than 30 px on both axes. For a press at (100,500), a
                // release at (110,520) has deltas of 10 and 20 and finishes the screen, while a
                // release at (100,540) counts as a drag.
                if (Math.abs(event.getRawX() - downX) < 30 && Math.abs(event.getRawY() - downY) < 30) {
                    fhmoyx.setVisibility(View.GONE);
                    finish();
                    touchMoved = false;
                } else {
                    touchMoved = true;
                }

                break;
        }
        return touchMoved;
    }


    /**
     * Only the vertical position changes: leftMargin is forced to 0 and topMargin is recomputed on
     * each move. The cast requires the view to sit in a RelativeLayout.
     */
    private void moveFloatingView(View v, float rawY) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

        int top = 0;
        params.leftMargin = 0;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        // Moving down gives top = 2·touchRawY − rawY: with the last position 400 and the new one
        // 420, top is 380. Moving up or staying still gives top = rawY. A top past the screen
        // height is clamped to screenHeight − 150, and a negative top becomes 150.
        if (rawY > touchRawY) {
            top = (int) (touchRawY + touchRawY - rawY);
            if (top > screenHeight) {
                params.topMargin = screenHeight - 150;
            } else {
                params.topMargin = top;
            }
        } else {
            top = (int) (touchRawY - touchRawY + rawY);
            if (top < 0) {
                params.topMargin = 150;
            } else {
                params.topMargin = top;
            }
        }
        v.setLayoutParams(params);
        // Stores this position so the next move is measured from it rather than from the original
        // press.
        touchRawY = rawY;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is the value of Activity.RESULT_CANCELED. On it, initWebView runs again,
        // which re-reads the Session, rebuilds encryptedAccount, reloads the page and installs
        // fresh clients.
        if (resultCode == 0 && requestCode == REQUEST_LOGIN) {
            if (webView != null) {
                initWebView();
            }
        }
        // Every result is forwarded to the share SDK so that its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the context used for its toasts; the other methods start activities through the
     * enclosing activity.
     */
    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void checkLogin() {
            Intent intent = new Intent(NewDeatialActivity.this, LoginActivity.class);
            // The login result comes back through onActivityResult with REQUEST_LOGIN.
            startActivityForResult(intent, REQUEST_LOGIN);
        }

        /**
         * 任务
         */
        @JavascriptInterface
        public void task(String packageName, String name, String size, String description) {
            // With no stored Session, the login screen opens instead. packageName must be numeric,
            // or Integer.parseInt throws NumberFormatException back into the bridge call.
            session = DataSupport.findFirst(Session.class);
            if (session != null) {
                Intent intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                intent.putExtra("", Integer.parseInt(packageName));
                intent.putExtra("name", size);
                intent.putExtra("icon", name);
                intent.putExtra("", description);
                intent.putExtra("_uid", session.sessionId);
                intent.putExtra("position", 0);
                intent.putExtra("download", -1);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        /**
         * 用于跳转到APP详情页面
         */
        @JavascriptInterface
        public void task(int type, String packageName, String name, String size, int description) {
            // Type 0 opens the game detail screen, types 1 and 2 open the task detail screen, and
            // any other type does nothing. As in the other overload, a missing Session opens
            // login, and packageName must parse as an int.
            session = DataSupport.findFirst(Session.class);
            if (session != null) {
                switch (type) {
                    case 0://跳转游戏详情
                        Intent intent1 = new Intent(NewDeatialActivity.this, DetailActivity.class);
                        intent1.putExtra("", Integer.parseInt(packageName));
                        intent1.putExtra("name", size);
                        intent1.putExtra("download", -1);
                        intent1.putExtra("icon", name);
                        startActivity(intent1);
                        break;
                    case 1://跳转任务
                    case 2:
                        Intent intent = new Intent(NewDeatialActivity.this, AppTaskDetailActivity.class);
                        intent.putExtra("", Integer.parseInt(packageName));
                        intent.putExtra("name", size);
                        intent.putExtra("icon", name);
                        intent.putExtra("", description);
                        intent.putExtra("_uid", session.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", -1);
                        intent.putExtra("type", 0);
                        startActivity(intent);

                        break;
                }


            } else {
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        /**
         * 返回按钮监听
         */
        @JavascriptInterface
        public void onKeyDown() {
            // Closes the screen straight away, whatever web history exists.
            finish();
        }

        /**
         * 弹出提示框
         *
         * @param msg 提示消息
         */
        @JavascriptInterface
        public void dialog(String msg) {
            // Shows the page's message as a short toast, using the context given to the bridge.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * 调用qq客服
         */
        @JavascriptInterface
        public void onStartQQ() {
            Intent intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
            startActivity(intent);
        }

        /**
         * 分享icon
         */
        @JavascriptInterface
        public void shareIcon(final String url) {
            final ShareBoardConfig shareBoard = new ShareBoardConfig();
            shareBoard.a("");
            // A null or empty url falls back to the default share image address.
            String sharUrl = url;
            if (TextUtils.isEmpty(sharUrl)) {
                sharUrl = "http://cdn.example/android/icon/share.jpg";
            }
            UMImage image = new UMImage(NewDeatialActivity.this, sharUrl);

            // Opens the share board with four targets: WeChat Moments, WeChat, QQ and Sina. Each
            // result, error or cancel shows a toast.
            new ShareAction(NewDeatialActivity.this)
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();

                        }
                    }).open(shareBoard);
        }

    }

    /**
     * Decides which links the WebView loads itself, keeps act_web_back in step with the history,
     * and rejects pages with certificate errors.
     */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean result = false;
            // "https" also starts with "http", so only non-http schemes are intercepted. They go
            // to another app, and returning true keeps the WebView from trying to load them.
            if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
                openExternalScheme(url);//调用第三方应用
                if (url.startsWith("https")) {
                    webView.loadUrl(url);
                }

                if (!webView.canGoBack()) {
                    actWebBack.setVisibility(View.VISIBLE);
                } else {
                    actWebBack.setVisibility(View.GONE);
                }
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {

            super.onPageFinished(webView, url);
            // The back button is shown only on a page with no web history, where it closes the
            // screen; once history exists it is hidden, and back navigation goes through the key
            // handlers.
            if (!webView.canGoBack()) {
                actWebBack.setVisibility(View.VISIBLE);
                LogUtils.debug(TAG, "VISIBLE_______________________");
            } else {
                actWebBack.setVisibility(View.GONE);
                LogUtils.debug(TAG, "GONE_______________________");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on every SSL error, so a page with an invalid certificate is not loaded.
            handler.cancel();    // 拒绝无效证书
        }

    }
}
