/*
 * Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.StatService), which BaseActivity and
 * BaseFragment tell about each page shown and left. The statistics service is not rebuilt, so
 * nothing is recorded or sent.
 */
package com.tencent.wxop.stat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    /** A page came to the front. */
    public static void onResume(Context context) {
    }

    /** A page left the front. */
    public static void onPause(Context context) {
    }
}
