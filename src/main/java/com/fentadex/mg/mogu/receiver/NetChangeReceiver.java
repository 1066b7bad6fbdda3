/*
 * Shows a short toast when a connectivity-change broadcast arrives and NetworkUtils reports no
 * usable network; when a network is there, or for any other action, it does nothing.
 */
package com.fentadex.mg.mogu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.fentadex.mg.mogu.uitls.NetworkUtils;

/**
 * 网络连接变化的广播（MainActivity、DetailActivity、SeekActivity 动态注册 CONNECTIVITY_ACTION）
 * 断网时提示用户
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
        }
    }
}
