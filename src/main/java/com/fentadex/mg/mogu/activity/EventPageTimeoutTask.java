package com.fentadex.mg.mogu.activity;

import android.os.Handler;

import com.fentadex.mg.mogu.uitls.LogUtils;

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
        if (this.progress < 100) {
            LogUtils.debug("链接超时");
            this.handler.post(this.client.timeoutTask);
            this.client.pageTimer.cancel();
            this.client.pageTimer.purge();
        }
    }
}
