/*
 * loadData copies the three extras into fields and always reports success. createView then builds
 * the title bar, the header picture and the WebView from those fields, so it depends on loadData
 * having run first.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;

/**
 * 资讯/攻略详情: opened from a row of ZiXunFramgent or StrategyFramgent with the extras "ID" (the
 * entry's title), "url" (its page) and "pic" (its picture), with the row's picture as the shared
 * element of the transition (transition name R.string.top_news_img). Shows the title in the title
 * bar, the picture on top and the page in a WebView below it.
 */
public class TopNewsInfoActivity extends BaseActivity {

    /**
     * Each may be null when its extra is missing, and only url is checked before use.
     */
    private String title;
    private String url;
    private String pic;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        title = getIntent().getStringExtra("ID");
        url = getIntent().getStringExtra("url");
        pic = getIntent().getStringExtra("pic");
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_top_news_info, null);

        // The title bar gets the fixed colour rgb(255, 84, 0), and its back view gets the ht_a
        // icon.
        view.findViewById(R.id.home_ll_title).setBackgroundColor(Color.rgb(255, 84, 0));
        ((ImageView) view.findViewById(R.id.back)).setImageResource(R.drawable.ht_a);
        view.findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system Back key, so the activity finishes the same
                // way either way.
                onBackPressed();
            }
        });
        ((TextView) view.findViewById(R.id.home_tv_sousuo)).setText(title);

        // the target of the row picture's shared-element transition
        ImageView picture = (ImageView) view.findViewById(R.id.top_news_img);
        // The name comes from the same string resource as the opening row's picture. If the two
        // differ, the shared element has nothing to animate to.
        ViewCompat.setTransitionName(picture, getString(R.string.top_news_img));
        ImageLoader.getInstance().displayImage(ContextUtils.getContext(), pic, picture, R.drawable.banner_2);

        WebView webView = (WebView) view.findViewById(R.id.top_news_web);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page's scripts, and overview mode loads
        // the page zoomed out to fit its width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // links of the page open in this WebView, not in the browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Without the url extra the WebView stays empty, but the title and picture are still set.
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
