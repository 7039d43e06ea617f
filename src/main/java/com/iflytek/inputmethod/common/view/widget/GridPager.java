/*
 * Shows the pages of a PagerAdapter side by side while keeping only the current page and its two
 * neighbours instantiated, each shifted sideways by its distance from the current page.
 * setAdapter, setCurrentItem and the adapter's change callbacks all lead to populate(), which
 * destroys stale or out-of-window items, creates missing ones, then lays out and redraws. A drag
 * past the touch slop moves every page by the finger's offset, and release turns to the neighbour
 * when the offset passed a third of the width.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.common.view.widget.interfaces.DataSetObserver;
import com.iflytek.inputmethod.common.view.widget.interfaces.PagerAdapter;

/**
 * Pages side by side, one in view: the current page and its neighbours exist (instantiated by
 * the adapter); a horizontal swipe of more than a third of the width turns the page.
 */
public class GridPager extends GridGroup {

    private PagerAdapter mAdapter;
    private int mCurrent;
    /**
     * Instantiated page objects keyed by adapter position; after populate() only keys mCurrent-1
     * to mCurrent+1 that are inside the count remain.
     */
    private final android.util.SparseArray<Object> mItems = new android.util.SparseArray<Object>();
    private int mDownX;
    /**
     * Offset added to every page's left edge during a drag; it is reset to 0 on release or any
     * other action.
     */
    private int mDragX;
    private boolean mDragging;
    private final int mTouchSlop;
    /**
     * Any data change rebuilds the window, so items the adapter reports gone or out of range are
     * destroyed.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public GridPager(Context context) {
        super(context);
        mTouchSlop = GridConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Old items are destroyed through the adapter that created them before the new adapter
        // replaces it.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mItems.clear();
        }
        mAdapter = adapter;
        mCurrent = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setCurrentItem(int item) {
        // An out-of-range request is ignored and the current page stays.
        if (mAdapter == null || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        mCurrent = item;
        populate();
    }

    /** Makes the pages current-1..current+1 exist and the others go; lays them out. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // Clamps after a shrink, e.g. count 3 and mCurrent 5 gives 2; count 0 gives 0, and the
        // create loop then runs from 0 to -1, making nothing.
        if (mCurrent >= count) {
            mCurrent = Math.max(0, count - 1);
        }
        // Walks backwards so removeAt(i) does not shift entries not yet visited.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int pos = mItems.keyAt(i);
            Object item = mItems.valueAt(i);
            int now = mAdapter.getItemPosition(item);
            if (now == PagerAdapter.POSITION_NONE || pos < mCurrent - 1 || pos > mCurrent + 1 || pos >= count) {
                mAdapter.destroyItem(this, pos, item);
                mItems.removeAt(i);
            }
        }
        // With mCurrent 0 and count 5 this makes positions 0 and 1.
        for (int pos = Math.max(0, mCurrent - 1); pos <= Math.min(count - 1, mCurrent + 1); pos++) {
            if (mItems.get(pos) == null) {
                mItems.put(pos, mAdapter.instantiateItem(this, pos));
            }
        }
        layout();
        invalidate();
    }

    @Override
    public void layout() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            int pos = mItems.keyAt(i);
            Object item = mItems.valueAt(i);
            for (Grid g : mGrids) {
                if (mAdapter.isGridFromObject(g, item)) {
                    // Example: mX 0, width 300, current 2, page 3, drag -100 gives left 300 - 100
                    // = 200.
                    int left = mX + (pos - mCurrent) * mWidth + mDragX;
                    mAdapter.layout(pos, g, left, mY, left + mWidth, mY + mHeight);
                    g.layout();
                }
            }
        }
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        layout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Neighbours lie outside the bounds, so clipping keeps them from showing beside this grid.
        canvas.clipRect(mX, mY, mX + mWidth, mY + mHeight);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDragging = false;
                // The down still reaches the children so a tap that never becomes a drag works as
                // usual.
                super.touchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Once a drag begins, the children's touch targets are cancelled so a key does
                    // not also fire.
                    cancelAndClearTouchTargets(event);
                }
                if (mDragging) {
                    mDragX = x - mDownX;
                    layout();
                    invalidate();
                    return true;
                }
                return super.touchEvent(event);
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    int target = mCurrent;
                    // With width 300 the threshold is 100: a drag of -150 goes to the next page,
                    // -80 stays.
                    if (mDragX < -mWidth / 3) {
                        target++;
                    } else if (mDragX > mWidth / 3) {
                        target--;
                    }
                    mDragX = 0;
                    mDragging = false;
                    // A target past either end keeps the page; populate() still runs to lay the
                    // pages out again with no drag offset.
                    if (mAdapter != null && target >= 0 && target < mAdapter.getCount()) {
                        mCurrent = target;
                    }
                    populate();
                    return true;
                }
                return super.touchEvent(event);
            default:
                // Cancel and other actions drop the drag and snap the pages back.
                mDragX = 0;
                mDragging = false;
                layout();
                return super.touchEvent(event);
        }
    }
}
