package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.uitls.ContextUtils;

import org.litepal.crud.DataSupport;

/**
 * The platform-coin recharge page: PlatformMoneyActivity opens it with the chosen "amount" (yuan)
 * and waits for its result. It loads the H5 recharge page (H5_CHARGE_URL) for the logged-in user
 * and amount. Like WebChargeActivity, the page reports the outcome through the JS object
 * "payResult" (payResult.payStatus(status), 1 = paid); only a paid report returns RESULT_OK,
 * anything else and Back return RESULT_CANCELED.
 */
public class WebChangeActivity extends BaseActivity {

    public static final String KEY_AMOUNT = "amount";
    /** The status the recharge page reports for a paid order. */
    public static final int STATUS_PAID = 1;

    WebView webView;
    private Session session;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        session = DataSupport.findFirst(Session.class);
        return session == null ? LoadingPager.LoadDataResult.ERROR : LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_web_change, null);
        webView = (WebView) view.findViewById(R.id.act_web_change_wv);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setImageResource(R.drawable.ht_a);
        view.findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RelativeLayout) view.findViewById(R.id.home_ll_title)).setBackgroundColor(Color.rgb(255, 84, 0));
        TextView title = (TextView) view.findViewById(R.id.home_tv_sousuo);
        title.setText("平台币充值");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        view.findViewById(R.id.home_iv_xz).setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        webView.addJavascriptInterface(new PayJsBridge(), "payResult");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        setResult(RESULT_CANCELED);
        webView.loadUrl(AppConstants.ApiUrls.H5_CHARGE_URL + "?uid=" + session.sessionId
                + "&money=" + getIntent().getStringExtra(KEY_AMOUNT));
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    final class PayJsBridge {
        @JavascriptInterface
        public void payStatus(final int status) {
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_PAID) {
                        setResult(RESULT_OK, new Intent().putExtra("status", status));
                    } else {
                        setResult(RESULT_CANCELED, new Intent().putExtra("status", status));
                    }
                    finish();
                }
            });
        }
    }
}
