/*
 * Shows or hides the clear icon by swapping the right compound drawable in and out. A focus
 * listener and a text watcher both drive this and share the hasFocus flag, and onTouchEvent clears
 * the text on an up event over the icon.
 */
package com.fentadex.mg.mogu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a "clear" icon on the right that empties the field when tapped. The icon shows only
 * while the field has focus and is not empty. It is the right-hand drawable given in the layout, or
 * the platform's delete icon when none is given.
 */
public class ClearEditText extends EditText {

    /**
     * Kept even while hidden, because hiding removes it from the compound drawables.
     */
    private Drawable clearDrawable;
    /**
     * Mirrors the focus listener's last value; the text watcher reads it to decide whether to show
     * the icon.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        }
        if (clearDrawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they stand, so they have to be
            // set here or the icon would draw at zero size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // This replaces any focus listener set earlier, and a listener set by a caller later
        // replaces this one and its icon handling.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean focused) {
                hasFocus = focused;
                setClearIconVisible(focused && getText().length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus the icon is left as it is, so text set from code while unfocused
                // does not show it.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is null while the icon is hidden, so taps on that spot do nothing
        // unless it is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap inside the icon's horizontal span clears the text.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // Example: width 600, total right padding 80 and plain right padding 20 make taps with
            // x between 520 and 580 clear the text.
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches EditText, so cursor and focus handling carry on.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
