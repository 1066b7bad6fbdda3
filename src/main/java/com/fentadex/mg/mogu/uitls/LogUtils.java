/*
 * Every log call, whatever alias it uses, ends in one of five bodies: debug, info, warn, error and
 * logException. Each of these checks the enabled flag before calling android.util.Log, and the
 * one-argument aliases supply TAG as the tag.
 */
package com.fentadex.mg.mogu.uitls;

import android.util.Log;

import com.fentadex.mg.mogu.AppConfig;

/**
 * The app's one logger. The many names callers use reduce to four levels (debug, info, warn,
 * error) plus exception logging. Messages can hold account names, tokens and full URLs, so
 * nothing is written unless AppConfig.DEBUG is on (it is off in release builds).
 */
public final class LogUtils {
    /** Tag of the one-argument calls. */
    public static final String TAG = "mogu";
    /**
     * Copied once when the class is initialised; every level method tests this copy, so it is the
     * single switch for all output.
     */
    private static final boolean enabled = AppConfig.DEBUG;

    /**
     * Not meant to be instantiated; every member is static.
     */
    private LogUtils() {
    }

    // ---- debug: d = debug = log = print = trace (printTag / logWithTag are the tagged form) ----

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf makes a null msg print as "null" instead of passing null on to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }

    public static void printTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    // ---- info: i = info ----

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void i(String msg) {
        info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    // ---- warn ----

    public static void warn(String tag, String msg) {
        // Warn exists only in this tagged form; there is no one-argument alias for it.
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    // ---- error: e = error ----

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    // ---- exceptions: log(Throwable) = logError, logException = printException ----

    public static void logException(String tag, Throwable t) {
        if (enabled) {
            // The message is the throwable's toString, and the third argument adds its stack
            // trace; a null t prints "null" with no trace.
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void printException(String tag, Throwable t) {
        logException(tag, t);
    }

    /**
     * Overloads log(String) by parameter type, so a bare log(null) fails to compile as ambiguous;
     * callers must cast or use logError.
     */
    public static void log(Throwable t) {
        logException(TAG, t);
    }

    public static void logError(Throwable t) {
        logException(TAG, t);
    }
}
