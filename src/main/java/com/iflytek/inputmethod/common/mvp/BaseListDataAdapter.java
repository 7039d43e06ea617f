/*
 * Keeps the adapter's items in one list and refreshes the attached views after each change through
 * the add, remove and clear methods; getCount and getItem read that same list, and subclasses
 * supply getView.
 */
package com.iflytek.inputmethod.common.mvp;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the items handed to it; subclasses only build the views.
 */
public abstract class BaseListDataAdapter<T> extends BaseAdapter {

    /**
     * Shared with subclasses and returned as is by getAdaptedItems, so changes made through that
     * reference skip notifyDataSetChanged.
     */
    protected List<T> mAdaptedItems = new ArrayList<T>();

    public void addAdaptingItem(T item) {
        if (item == null) {
            return;
        }
        mAdaptedItems.add(item);
        notifyDataSetChanged();
    }

    public void addAdaptingItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mAdaptedItems.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAdaptingItem(T item) {
        // remove matches by equals and drops only the first match; nothing is refreshed when no
        // item was found.
        if (mAdaptedItems.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clearAdaptingItem() {
        mAdaptedItems.clear();
        notifyDataSetChanged();
    }

    public List<T> getAdaptedItems() {
        return mAdaptedItems;
    }

    @Override
    public int getCount() {
        return mAdaptedItems.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. position 3 of a 3-item list.
        if (position < 0 || position >= mAdaptedItems.size()) {
            return null;
        }
        return mAdaptedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
