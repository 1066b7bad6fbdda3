/*
 * Two independent static helpers: one closes a Closeable while ignoring IOException, and one
 * throttles taps using a single static time shared by every caller in the process.
 */
package com.fentadex.mg.mogu.uitls;

import android.os.SystemClock;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams without a checked exception, and the app-wide click throttle.
 */
public class IoUtils {
    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 800;
    /** Starts one interval back, so the very first tap always passes. */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * Closes the stream if there is one; an IOException while closing is swallowed.
     * Only one overload on purpose: callers also pass a bare null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }

    /** Same as closeQuietly; called from finally blocks. */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * True when this tap follows the last accepted one too soon, so the caller ignores it. The
     * time is shared by every screen.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts from boot and does not move when the wall clock is changed; the
        // class lock makes the check and the update one step, so two threads cannot both pass
        // within one interval.
        long now = SystemClock.elapsedRealtime();
        // Example: a tap accepted at 10000 ms and another at 10500 ms gives 500 < 800, so the
        // second is rejected and the stored time stays 10000; a tap at 10900 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted taps move the stored time, so rejected taps never extend the wait.
        lastClickTime = now;
        return false;
    }

    /** Same as isFastClick: a double tap counts once. */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
