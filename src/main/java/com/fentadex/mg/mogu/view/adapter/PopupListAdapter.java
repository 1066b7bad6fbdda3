/*
 * Adapts a list of strings for a list view, one row per entry. getCount reports the size, with
 * zero for a null list, and getView shows the entry at a position in a single-line TextView that
 * is built once with 10 dp padding and then reused.
 */
package com.fentadex.mg.mogu.view.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of strings (such as account history) in a drop-down list, one line per entry.
 */
public class PopupListAdapter extends BaseAdapter {

    private final List<String> items;

    public PopupListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view asks no positions of it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; anything else is replaced by a new one, so padding
        // and single-line are set once per created view.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setSingleLine();
        }
        // The text is set on every call because a reused view still holds an earlier row's entry.
        textView.setText(items.get(position));
        return textView;
    }
}
