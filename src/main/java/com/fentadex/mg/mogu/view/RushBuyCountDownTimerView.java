/*
 * Keeps the time left as one count of seconds, shows it in a single TextView through showTime, and
 * ticks with a Runnable posted on a main-looper Handler. The running flag together with
 * removeCallbacks makes sure no tick does anything after stop. Detaching from the window calls
 * stop, so no ticks stay queued on the Handler.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown shown as HH:MM:SS that ticks down once a second after start() and stops by itself at
 * 00:00:00. stop() may be called at any time, also repeatedly or before start().
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    private static final long TICK_MS = 1000;

    private final TextView timeText;
    /**
     * The main looper makes ticks update the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingSeconds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after stop has cleared running does nothing.
            if (!running) {
                return;
            }
            // Decrements and redraws first, so the display reaches 00:00:00 before the timer
            // stops.
            if (remainingSeconds > 0) {
                remainingSeconds--;
                showTime();
            }
            // At zero the tick stops instead of reposting; otherwise the next tick is queued one
            // second later.
            if (remainingSeconds <= 0) {
                stop();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        timeText = new TextView(context);
        addView(timeText);
        showTime();
    }

    /**
     * Sets the time left. Hours may be any count (an event's end can be days away); minutes and
     * seconds must be from 0 to 59.
     */
    public void setTime(int hours, int minutes, int seconds) {
        // An invalid value throws before any state changes, so the previous time stays in place.
        if (hours < 0 || minutes < 0 || minutes >= 60 || seconds < 0 || seconds >= 60) {
            throw new IllegalArgumentException("Time format is wrong, please check: " + hours + ":" + minutes + ":" + seconds);
        }
        // Long arithmetic keeps large hour counts from overflowing int; 1:02:03 gives 3600 + 120 +
        // 3 = 3723.
        remainingSeconds = hours * 3600L + minutes * 60L + seconds;
        showTime();
    }

    public void start() {
        // Stopping first removes any queued tick, so calling start twice never runs two ticks per
        // second.
        stop();
        if (remainingSeconds > 0) {
            running = true;
            // The first decrement comes one second after start, not at once. A zero time never
            // starts.
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        long h = remainingSeconds / 3600;
        long m = remainingSeconds % 3600 / 60;
        long s = remainingSeconds % 60;
        // Hours are not wrapped into days, so 100 hours or more prints three or more digits; 3723
        // seconds prints 01:02:03.
        timeText.setText(String.format(Locale.US, "%02d:%02d:%02d", h, m, s));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending tick when the view leaves the window, so the Handler stops posting to
        // a detached view.
        stop();
    }
}
