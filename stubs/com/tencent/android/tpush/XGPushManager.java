/*
 * Stand-in for XG push's (Tencent Xinge, com.tencent.android.tpush) push manager. The push service
 * is not rebuilt and nothing goes over the network: registerPush, with or without an account,
 * reports on the main thread to the callback the outcome a device without the service sees, a
 * failed registration.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class XGPushManager {

    private static final String TAG = "XGPush";
    private static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String SERVICE_UNAVAILABLE = "XG push service is not available";

    private XGPushManager() {
    }

    /** Registers the device for push; the callback hears that the service is not available. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /** Registers the device under an account ("*" unbinds); the callback hears the outcome. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        if (XGPushConfig.isDebug()) {
            Log.d(TAG, "registerPush(" + account + "): " + SERVICE_UNAVAILABLE);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE);
            }
        });
    }
}
