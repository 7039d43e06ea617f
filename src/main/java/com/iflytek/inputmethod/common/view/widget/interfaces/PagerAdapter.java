package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridPager;

import java.util.ArrayList;

/**
 * Gives a GridPager its pages: instantiateItem adds the grid of a page to the pager and returns
 * a key object for it, destroyItem takes it away again.
 */
public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final ArrayList<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    public abstract int getCount();

    public abstract Object instantiateItem(GridPager container, int position);

    public abstract void destroyItem(GridPager container, int position, Object object);

    public abstract boolean isGridFromObject(Grid grid, Object object);

    /** The position of a page key now, POSITION_NONE when gone. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** Places the page grid; by default at the given bounds. */
    public void layout(int position, Grid child, int left, int top, int right, int bottom) {
        child.setBounds(left, top, right, bottom);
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
}
