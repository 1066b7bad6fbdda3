/*
 * Subclasses TextView only to change what isFocused returns; the constructors pass straight
 * through to TextView.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports itself focused, so a text with ellipsize="marquee" keeps scrolling
 * without holding the real focus.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // The value ignores the real focus state, so any code that checks isFocused on this view
        // sees it focused, not just the marquee logic.
        return true;
    }
}
