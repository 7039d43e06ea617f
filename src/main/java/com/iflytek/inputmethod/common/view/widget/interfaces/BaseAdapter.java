package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

import java.util.ArrayList;

/**
 * Gives a list grid its items: how many, and a grid for each position (reusing a grid of the
 * same type when one is handed back).
 */
public abstract class BaseAdapter {

    private final ArrayList<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    public abstract int getCount();

    public abstract Grid getGrid(int position, Grid reusedGrid, GridGroup parent);

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /** The type of the grid of position, 0..getGridTypeCount()-1; grids are reused by type. */
    public int getItemGridType(int position) {
        return 0;
    }

    public int getGridTypeCount() {
        return 1;
    }

    /**
     * Sizes child for position; widthSpec and heightSpec are the room the list gives (0 for
     * unlimited). By default the child takes its given size.
     */
    public void measureChild(int position, Grid child, int widthSpec, int heightSpec) {
        child.setMeasuredDimens(widthSpec, heightSpec);
    }

    /** Places child for position; by default at the given bounds. */
    public void layoutChild(int position, Grid child, int left, int top, int right, int bottom) {
        child.setBounds(left, top, right, bottom);
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyDataSetChanged() {
        for (DataSetObserver o : new ArrayList<DataSetObserver>(mObservers)) {
            o.onChanged();
        }
    }

    public void notifyDataSetInvalidated() {
        for (DataSetObserver o : new ArrayList<DataSetObserver>(mObservers)) {
            o.onInvalidated();
        }
    }
}
