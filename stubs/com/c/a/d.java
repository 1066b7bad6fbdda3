/*
 * Stand-in for the text-selection helper (com.c.a, shortened names as CustomDialogActivity,
 * OnlineHelpActivity and AppTaskDetailFramgent use them). Built with d.a_2 (the Builder:
 * b(int) selection colour, a(float) handle size in dp, a(int) handle colour, a() build), it makes
 * the TextView's text selectable by the user, highlights the selection in the selection colour,
 * draws the selection handles (on Android 10 and later, where a view's handles can be set) as
 * dots of the handle colour and size, and reports each new selection to the listener given to
 * a(b).
 */
package com.c.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class d {

    private final TextView textView;
    private b listener;
    private CharSequence lastSelection;

    /** Builds the helper for one TextView. */
    public static class a_2 {
        private final Context context;
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int handleColor = 0xFF1379D6;
        private float handleSizeDp = 24f;

        public a_2(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        /** The background colour of the selected text. */
        public a_2 b(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        /** The size of the selection handles, in dp. */
        public a_2 a(float handleSizeDp) {
            this.handleSizeDp = handleSizeDp;
            return this;
        }

        /** The colour of the selection handles. */
        public a_2 a(int handleColor) {
            this.handleColor = handleColor;
            return this;
        }

        /** Makes the text selectable. */
        public d a() {
            return new d(this);
        }
    }

    private d(a_2 builder) {
        textView = builder.textView;
        textView.setTextIsSelectable(true);
        textView.setHighlightColor(builder.selectedColor);
        if (Build.VERSION.SDK_INT >= 29) {
            float density = builder.context.getResources().getDisplayMetrics().density;
            int size = Math.round(builder.handleSizeDp * density);
            textView.setTextSelectHandle(handle(builder.handleColor, size));
            textView.setTextSelectHandleLeft(handle(builder.handleColor, size));
            textView.setTextSelectHandleRight(handle(builder.handleColor, size));
        }
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                report();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                report();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                lastSelection = null;
            }
        });
    }

    /** Sets the listener that receives each new selection. */
    public void a(b listener) {
        this.listener = listener;
    }

    private void report() {
        int start = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
        int end = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        CharSequence selection = textView.getText().subSequence(start, end);
        if (lastSelection != null && lastSelection.toString().equals(selection.toString())) {
            return;
        }
        lastSelection = selection;
        if (listener != null) {
            listener.a(selection);
        }
    }

    private static GradientDrawable handle(int color, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }
}
