/*
 * Watches the loads of EventActivity's WebView. Each page start arms a Timer that runs
 * EventPageTimeoutTask after 5 seconds, and that task posts timeoutTask back through a Handler.
 * Each page finish cancels and clears the Timer, so only a page that has not finished in time gets
 * blanked. Links stay inside the view, errors on other URLs reload activity.currentUrl, and SSL
 * errors cancel the request.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.Timer;

class EventWebViewClient extends WebViewClient {
    Timer pageTimer;
    final EventActivity activity;
    /**
     * Runs on the thread whose Handler was created in onPageStarted. It replaces the stalled page
     * with about:blank and then with empty HTML.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            activity.actEventWv.loadUrl("about:blank");
            activity.actEventWv.loadData("", "text/html", "utf-8");
            LogUtils.debug("链接超时");
        }
    };

    EventWebViewClient(final EventActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        LogUtils.debug(activity.TAG, "url:" + activity.currentUrl);
        // An error with no URL, or on any URL other than currentUrl, loads currentUrl again. An
        // error on currentUrl itself does not reload, which keeps a failing page from reloading in
        // a loop.
        if (failingUrl == null || !failingUrl.equals(activity.currentUrl)) {
            view.loadUrl(activity.currentUrl);
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        }
        else {
            LogUtils.debug(activity.TAG, "url:" + url);
        }
        return true;
    }
    
    @Override
    public void onLoadResource(final WebView view, final String url) {
        LogUtils.debug(activity.TAG, "url:" + url);
        super.onLoadResource(view, url);
    }
    
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        final int progress = view.getProgress();
        final Handler handler = new Handler();
        // Cancels the previous page's timer so its timeout cannot hit the page now starting.
        if (this.pageTimer != null) {
            this.pageTimer.cancel();
        }
        this.pageTimer = new Timer();
        // 5 秒后页面仍未加载完成则按超时处理
        final EventPageTimeoutTask timerTask = new EventPageTimeoutTask(this, progress, handler);
        if (this.pageTimer != null) {
            this.pageTimer.schedule(timerTask, 5000L, 1L);
        }
    }
    
    @Override
    public void onPageFinished(final WebView view, final String url) {
        LogUtils.debug(activity.TAG, "url:" + url);
        if (this.pageTimer != null) {
            this.pageTimer.cancel();
            this.pageTimer.purge();
            this.pageTimer = null;
        }
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        handler.cancel();
    }
}
