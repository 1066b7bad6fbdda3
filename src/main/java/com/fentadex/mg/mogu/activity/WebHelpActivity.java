/*
 * Shows an online help page inside a WebView and keeps link taps inside that view. loadData only
 * sets the help address. createView binds the views, styles the shared title bar and configures
 * and loads the WebView. The WebViewClient logs each page event and, when a page other than the
 * help page fails, loads the help page again. The title bar icons open sharing and the search
 * screen, and a customer-service button opens a detail screen with a chat address.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;

public class WebHelpActivity extends BaseActivity {

    @Bind(R.id.act_help_cus_service)
    ImageView actHelpCusService;

    @Bind(R.id.act_online_help_elv)
    WebView actOnlineHelpElv;

    @Bind(R.id.back)
    ImageView back;


    @Bind(R.id.fl_back)
    FrameLayout flBack;

    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;

    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;

    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;


    /**
     * Help-page address; set by loadData, then read by initWebView and the error handler.
     */
    private String url;

    /**
     * Does no I/O, so it returns SUCCESS on every call.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        url = "http://www.helpcenter.example/";
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_web_help, null);
        ButterKnife.bind(this, view);

        initView();
        // Runs after initView and reads url, so loadData must already have set it.
        initWebView();
        return view;
    }

    private void initWebView() {

        WebSettings webSettings = actOnlineHelpElv.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);//控制此WebView是否显示内置缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置是否需要加载页面的宽度超出WebView的宽度，而换行显示的
        webSettings.setLoadWithOverviewMode(true);//让WebView以概览模式加载页面，为ture则页面缩小自适应WebView，为false则页面不进行缩放
        webSettings.setJavaScriptEnabled(true);//设置在加载页面时是否支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript自动打开窗口
        webSettings.setAllowFileAccess(true);//设置是否允许在Android WebView中使用file协议访问本地文件
        webSettings.setSupportZoom(true);//设置此WebView是否支持缩放的操作
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
        webSettings.setDomStorageEnabled(true);//设置是否支持DOM（文档对象模型）storage
        webSettings.setDatabaseEnabled(true);

        actOnlineHelpElv.setWebChromeClient(new WebChromeClient());
        actOnlineHelpElv.loadUrl(url);
/* 下面这部分代码可使得在本应用中用webview打开这个网页，而不是用手机默认的浏览器 */
        actOnlineHelpElv.setWebChromeClient(new WebChromeClient());
        actOnlineHelpElv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                //加载失败时重新加载首页
                LogUtils.log(TAG, "url:" + url);
                // Here url is the field, since the failing address arrives as failingUrl. Any
                // failed load of another page sends the view back to the help page.
                if (!url.equals(failingUrl)) {
                    // When the help page itself fails, url equals failingUrl and no reload
                    // happens, so a failing help page is not reloaded over and over.
                    webView.loadUrl(url);
                }
            }

            // This url parameter hides the field. Loading it here and returning true keeps every
            // link tap inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

    /**
     * Starts through ContextUtils' context rather than this activity, and FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start an activity.
     */
    @OnClick(R.id.act_help_cus_service)
    public void onClick() {
        Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", 2);
        intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN");
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * Unlike the task screen, both title icons are visible here and the search icon opens
     * SeekActivity.
     */
    @Override
    public void initView() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);

        homeTvSousuo.setText("在线帮助");
        // Resource id 0 removes the title view's background.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareUtils.share(WebHelpActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);

        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);

        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                // Started from this activity, so no NEW_TASK flag is needed.
                startActivity(intent);
            }
        });
    }


}
