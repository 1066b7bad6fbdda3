package com.fentadex.mg.mogu.activity;

import android.os.Handler;

import com.fentadex.mg.mogu.uitls.LogUtils;

import java.util.TimerTask;

class EventActivity$2$1 extends TimerTask {
    final EventActivity$2 client;
    final int progress;
    final Handler handler;
    
    EventActivity$2$1(final EventActivity$2 client, final int progress, final Handler handler) {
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
