/*
 * Stand-in for LitePal's logger (org.litepal.util.LogUtil); the app calls only d(tag, message).
 */
package org.litepal.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tagName, String message) {
        // Always logs, whereas LitePal's LogUtil checks its log level first.
        Log.d(tagName, message);
    }
}
