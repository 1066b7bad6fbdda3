/*
 * Creates a focusable, full-width, content-height popup from a layout resource and lets the caller
 * fill the inflated view through a callback before it is shown.
 */
package com.fentadex.mg.mogu.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down popup built from a layout: the layout is inflated, handed to the host through
 * PopupInitListener.initPopupView so it can fill it, and then shown with showAsDropDown.
 * Touching outside dismisses it.
 */
public class PopupWindowHelper extends PopupWindow {

    public interface PopupInitListener {
        void initPopupView(View contentView, int layoutResId);
    }

    public PopupWindowHelper(Context context, int layoutResId, PopupInitListener listener) {
        // The last argument makes the popup focusable while it is open.
        super(View.inflate(context, layoutResId, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside touch, so a tap outside closes the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The callback runs inside the constructor, after the view exists but before any show
        // call. The layout id is passed back so that one listener can serve several popups.
        if (listener != null) {
            listener.initPopupView(getContentView(), layoutResId);
        }
    }
}
