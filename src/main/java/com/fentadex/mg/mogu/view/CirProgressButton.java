/*
 * Keeps the label apart from the view's own text so that refreshUi() can put it back, and sets the
 * bar's maximum to 100 on every percent update; the progress drawing itself comes from
 * ProgressButton.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Download button of the game detail page: shows a label and, while downloading or paused, fills a
 * percent progress bar (ProgressButton's drawing, max 100). Setters return this so that a label
 * can be chained into refreshUi().
 */
public class CirProgressButton extends ProgressButton {

    /**
     * The last label passed to setLabel; refreshUi applies it again.
     */
    private String label = "";

    public CirProgressButton(Context context) {
        super(context);
    }

    public CirProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirProgressButton setLabel(String label) {
        this.label = label;
        setText(label);
        return this;
    }

    /** Progress in percent, 0..100. */
    public CirProgressButton setPercent(int percent) {
        // The max is reset on every call, so setPercent(45) always means 45 out of 100.
        setMax(100);
        setProgress(percent);
        return this;
    }

    public void setBackgroundResId(int resId) {
        setBackgroundResource(resId);
    }

    /** Redraws the label and the bar. */
    public void refreshUi() {
        setText(label);
        invalidate();
    }
}
