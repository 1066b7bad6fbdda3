/*
 * Keeps the button text apart from the view's own text so that refresh() can put it back, and sets
 * the bar's maximum to 100 on every progress update; the drawing itself comes from
 * SaleProgressButton.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Download button of the account-sale detail page: shows a label and, while downloading or
 * paused, fills a percent progress bar (SaleProgressButton's drawing, max 100). Setters return this
 * so that a label can be chained into refresh().
 */
public class CirSaleProgressButton extends SaleProgressButton {

    /**
     * The last text passed to setButtonText; refresh applies it again.
     */
    private String buttonText = "";

    public CirSaleProgressButton(Context context) {
        super(context);
    }

    public CirSaleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirSaleProgressButton setButtonText(String text) {
        this.buttonText = text;
        setText(text);
        return this;
    }

    /** Progress in percent, 0..100. */
    public CirSaleProgressButton setProgressValue(int percent) {
        // The max is reset on every call, so setProgressValue(45) always means 45 out of 100.
        setMax(100);
        setProgress(percent);
        return this;
    }

    public void setBgResource(int resId) {
        setBackgroundResource(resId);
    }

    /** Redraws the label and the bar. */
    public void refresh() {
        setText(buttonText);
        invalidate();
    }
}
