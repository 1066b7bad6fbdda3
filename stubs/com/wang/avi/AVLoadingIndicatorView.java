/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), the loading spinner of the app's lists and
 * login screen: an indeterminate progress view that show() makes visible and hide() takes away.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Extends ProgressBar and shows the platform's spinner, unlike the library's view, which draws its
 * own animated indicator styles.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    /** Shows the spinning indicator. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Takes the indicator away. */
    public void hide() {
        setVisibility(View.GONE);
    }
}
