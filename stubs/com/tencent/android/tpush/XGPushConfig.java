/*
 * Stand-in for XG push's (Tencent Xinge, com.tencent.android.tpush) configuration. The push service
 * is not rebuilt: nothing registers with it, so there is never a device token.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    private static volatile boolean debug;

    private XGPushConfig() {
    }

    /** Turns the push SDK's debug logging on or off. */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    static boolean isDebug() {
        return debug;
    }

    /** The device token of a successful registration; null, as no registration succeeds. */
    public static String getToken(Context context) {
        return null;
    }
}
