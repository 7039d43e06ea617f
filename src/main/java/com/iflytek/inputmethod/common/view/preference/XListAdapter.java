/*
 * Adapts a list of XPreference rows to a list view. Each row is itself the view, so getView
 * returns it directly and ignores convertView.
 */
package com.iflytek.inputmethod.common.view.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Shows settings rows in a list; each row is its own view. */
public class XListAdapter extends BaseAdapter {

    private final List<XPreference> mItems;

    public XListAdapter(List<XPreference> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public XPreference getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position);
    }
}
