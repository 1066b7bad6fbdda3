/*
 * Gives count and items from one list that is held without copying and shared under five field
 * names.
 */
package com.fentadex.mg.mogu.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list handed in through the constructor; subclasses supply getView.
 * Subclasses read the list under several names, which all hold the same list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    /**
     * All five fields start as the same list object, so changes made to the list show through each
     * of them. Assigning a new list to one field changes only that field, and getCount and getItem
     * read items.
     */
    protected List<T> data, dataList, list, mDataSource;

    public BaseListAdapter(List<T> items) {
        this.items = items;
        data = dataList = list = mDataSource = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
