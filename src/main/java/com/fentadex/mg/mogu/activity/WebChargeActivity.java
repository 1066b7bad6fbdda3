/*
 * Shows a payment page in a WebView and turns the page's one JavaScript report into this
 * activity's result. createView builds the orange title bar, sets up the WebView and the payResult
 * bridge, sets RESULT_CANCELED in advance and then loads pageUrl(). Subclasses change only
 * pageTitle and pageUrl. The bridge is called off the UI thread, so it posts the work to the
 * application handler, which sets the result and finishes.
 */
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
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * The web payment page: WrChargeActivity's WeChat-WAP and web Alipay payments and PayTask's H5
 * game charge page open it with the page address in the "url" extra. The page reports the
 * outcome through the JS object "payResult" (payResult.payStatus(status), 1 = paid); only a paid
 * report returns RESULT_OK, anything else and Back return RESULT_CANCELED.
 */
public class WebChargeActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    /** The status the charge page reports for a paid order. */
    public static final int STATUS_PAID = 1;

    /**
     * Assigned in createView and destroyed in onDestroy; it stays null if createView never ran,
     * which is why onDestroy checks it.
     */
    WebView webView;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Nothing has to be fetched before the page is shown, because the address comes straight
        // from the intent.
        return LoadingPager.LoadDataResult.SUCCESS;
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
        title.setText(pageTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        view.findViewById(R.id.home_iv_xz).setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();
        // The page's script calls payResult.payStatus, so JavaScript must be on and the bridge
        // name must stay "payResult".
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
        // Set before anything loads, so Back, the title-bar back button or any close without a
        // report from the page returns RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        webView.loadUrl(pageUrl());
        return view;
    }

    protected String pageTitle() {
        return "支付";
    }

    protected String pageUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Stops any load still running before destroy releases the WebView.
            webView.stopLoading();
            webView.destroy();
        }
    }

    final class PayJsBridge {
        @JavascriptInterface
        public void payStatus(final int status) {
            // Methods marked @JavascriptInterface run on a WebView background thread, so setResult
            // and finish are posted to MyApplication's handler and run on its thread.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // For example, payStatus(1) gives RESULT_OK with the extra "status" = 1, and
                    // payStatus(0) or payStatus(2) gives RESULT_CANCELED carrying that status.
                    if (status == STATUS_PAID) {
                        setResult(RESULT_OK, new Intent().putExtra("status", status));
                    } else {
                        setResult(RESULT_CANCELED, new Intent().putExtra("status", status));
                    }
                    // The activity finishes after any report, paid or not, so only the first
                    // report reaches the caller.
                    finish();
                }
            });
        }
    }
}
