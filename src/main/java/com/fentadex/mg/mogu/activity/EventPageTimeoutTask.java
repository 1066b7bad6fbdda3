/*
 * Handles a page that takes too long to load. It posts the client's timeoutTask to the handler's
 * thread, then cancels and purges the client's timer so the timer stops.
 */
package com.fentadex.mg.mogu.activity;

import android.os.Handler;

import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

class EventPageTimeoutTask extends TimerTask {
    final EventWebViewClient client;
    final int progress;
    final Handler handler;
    
    EventPageTimeoutTask(final EventWebViewClient client, final int progress, final Handler handler) {
        super();
        this.client = client;
        this.progress = progress;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        final Timer timer = this.client.pageTimer;
        // A null pageTimer means onPageFinished has already cleared it. The progress tested is the
        // value read when the page started, not the progress at firing time.
        if (this.progress < 100 && timer != null) {
            LogUtils.debug("链接超时");
            this.handler.post(this.client.timeoutTask);
            timer.cancel();
            timer.purge();
        }
    }
}
