package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

/**
 * A row of items that scrolls sideways: each item is as wide as the adapter measures it (or a
 * column of the width when a column span is set), as high as the row inside the padding.
 */
public class HorizontalListGrid<A extends BaseAdapter> extends AdapterGrid<A> {

    private int mColumnSpan;
    private int mContentWidth;
    private int[] mItemLefts = new int[0];
    private int[] mItemWidths = new int[0];
    private String mLetters;
    private int mFocusIndex = -1;

    public HorizontalListGrid(Context context) {
        super(context);
    }

    /** Shows columnSpan items across the width (0: items take their measured width). */
    public void setColumnSpan(int columnSpan) {
        mColumnSpan = columnSpan;
        requestLayout();
    }

    public int getColumnSpan() {
        return mColumnSpan;
    }

    /** The letters the list shows (for balloon lists). */
    public void setLetters(String letters) {
        mLetters = letters;
        invalidate();
    }

    public String getLetters() {
        return mLetters;
    }

    /** Measures every item (widths are kept for scrolling). */
    private void measureAll() {
        int count = mItemCount;
        if (mItemLefts.length < count) {
            mItemLefts = new int[count];
            mItemWidths = new int[count];
        }
        // the column's width and the row's height (a list that binds items, ItemBinder, names its
        // first position and child count getItemWidth and getItemHeight)
        int itemWidth = mColumnSpan > 0 ? getInnerWidth() / mColumnSpan : 0;
        int x = 0;
        for (int i = 0; i < count; i++) {
            int w = itemWidth;
            if (w <= 0) {
                Grid g = obtainGrid(i);
                mAdapter.measureChild(i, g, 0, getInnerHeight());
                w = Math.max(1, g.getMeasuredWidth());
                recycle(i, g);
            }
            mItemLefts[i] = x;
            mItemWidths[i] = w;
            x += w + mHorizontalSpacing + (mDivider != null ? mDividerWidth : 0);
        }
        mContentWidth = count > 0 ? x - mHorizontalSpacing - (mDivider != null ? mDividerWidth : 0) : 0;
    }

    @Override
    protected void fillItems() {
        measureAll();
        int left = mX + mPadding.left;
        int top = mY + mPadding.top;
        int bottom = mY + mHeight - mPadding.bottom;
        int viewStart = mScrollX;
        int viewEnd = mScrollX + getInnerWidth();
        mFirstPosition = -1;
        for (int i = 0; i < mItemCount; i++) {
            int l = mItemLefts[i];
            int r = l + mItemWidths[i];
            if (r < viewStart || l > viewEnd) {
                continue;
            }
            if (mFirstPosition < 0) {
                mFirstPosition = i;
            }
            Grid g = obtainGrid(i);
            addGridInLayout(g);
            mAdapter.measureChild(i, g, mItemWidths[i], bottom - top);
            mAdapter.layoutChild(i, g, left + l, top, left + r, bottom);
            g.layout();
        }
        if (mFirstPosition < 0) {
            mFirstPosition = 0;
        }
    }

    @Override
    protected int getScrollRangeX() {
        return Math.max(0, mContentWidth - getInnerWidth());
    }

    @Override
    protected int offsetOfPosition(int position) {
        return position < mItemLefts.length ? Math.min(mItemLefts[position], getScrollRangeX()) : 0;
    }

    @Override
    protected void drawDivider(Canvas canvas) {
        if (mDivider == null || getChildCount() < 2) {
            return;
        }
        for (int i = 0; i < getChildCount() - 1; i++) {
            Grid g = getChildAt(i);
            int l = g.getRight() + mHorizontalSpacing / 2;
            mDivider.setBounds(l + mDividerMargin.left, mY + mDividerMargin.top,
                    l + mDividerWidth - mDividerMargin.right, mY + mHeight - mDividerMargin.bottom);
            mDivider.draw(canvas);
        }
    }

    // ---- key navigation focus ------------------------------------------------------------

    public int getFocusIndex() {
        return mFocusIndex;
    }

    public boolean isFirstFocus() {
        return mFocusIndex <= 0;
    }

    public boolean isLastFocus() {
        return mFocusIndex >= mItemCount - 1;
    }

    public boolean canFocusTo(int position) {
        return position >= 0 && position < mItemCount;
    }

    /** Whether the focus can move in direction (View.FOCUS_LEFT / FOCUS_RIGHT). */
    public boolean canFocusAt(int direction) {
        if (direction == android.view.View.FOCUS_LEFT) {
            return canFocusTo(mFocusIndex - 1);
        }
        if (direction == android.view.View.FOCUS_RIGHT) {
            return canFocusTo(mFocusIndex + 1);
        }
        return false;
    }

    /** Moves the focus to position, scrolling it into view, and tells the focus listener. */
    public void setFocusIndex(int position) {
        if (!canFocusTo(position)) {
            return;
        }
        Grid old = getChildAt(mFocusIndex - mFirstPosition);
        if (old != null) {
            old.setFocused(false);
        }
        mFocusIndex = position;
        if (position < mFirstPosition || position >= mFirstPosition + getChildCount()) {
            scrollToPosition(position);
        }
        Grid now = getChildAt(position - mFirstPosition);
        if (now != null) {
            now.setFocused(true);
        }
        if (mFocusListener != null) {
            mFocusListener.onItemFocus(this, now, position);
        }
    }
}
