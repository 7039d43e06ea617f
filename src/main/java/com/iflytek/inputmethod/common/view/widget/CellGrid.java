/*
 * Lays adapter items out in a vertical grid of mColumnSpan equal cells per row, sized so that
 * mRowSpan rows fill the inner height. fillItems turns the vertical scroll offset into a range of
 * visible rows and places each visible item through the adapter. getScrollRangeY bounds scrolling
 * to the rows beyond the view, and horizontal motion is dropped.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

/**
 * Items in rows of columnSpan cells, rowSpan rows in view (or rows of a fixed count), that
 * scroll up and down.
 */
public class CellGrid<A extends BaseAdapter> extends AdapterGrid<A> {

    private int mColumnSpan = 1;
    private int mRowSpan = 1;
    private int mRowCount;

    public CellGrid(Context context) {
        super(context);
    }

    public void setColumnSpan(int columnSpan) {
        // Clamped to at least 1, which keeps the divisions by span well defined.
        mColumnSpan = Math.max(1, columnSpan);
        requestLayout();
    }

    public int getColumnSpan() {
        return mColumnSpan;
    }

    /** Rows in view. */
    public void setRowSpan(int rowSpan) {
        mRowSpan = Math.max(1, rowSpan);
        requestLayout();
    }

    public int getRowSpan() {
        return mRowSpan;
    }

    /** The least number of rows (the layout's one- or two-row menus); more items take more rows. */
    public void setRowCount(int rowCount) {
        mRowCount = rowCount;
        requestLayout();
    }

    public int getRowCount() {
        // Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows. mRowCount can raise the
        // result but never lower it.
        return Math.max(mRowCount, (mItemCount + mColumnSpan - 1) / mColumnSpan);
    }

    /** The height of one row. */
    public int getColumnHeight() {
        // Inner height 300, 3 rows and spacing 6 give (300-12)/3 = 96. The floor of 1 keeps
        // rowStep positive.
        return Math.max(1, (getInnerHeight() - (mRowSpan - 1) * mVerticalSpacing) / mRowSpan);
    }

    public int getColumnWidth() {
        return Math.max(1, (getInnerWidth() - (mColumnSpan - 1) * mHorizontalSpacing) / mColumnSpan);
    }

    @Override
    protected void fillItems() {
        int cw = getColumnWidth();
        int ch = getColumnHeight();
        int rowStep = ch + mVerticalSpacing;
        // With rowStep 102 and mScrollY 150, rows 1 to (150+300)/102 = 4 are filled.
        int firstRow = Math.max(0, mScrollY / rowStep);
        int lastRow = Math.min(getRowCount() - 1, (mScrollY + getInnerHeight()) / rowStep);
        // Children are added in position order, so child i is position mFirstPosition + i.
        mFirstPosition = firstRow * mColumnSpan;
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = 0; col < mColumnSpan; col++) {
                int pos = row * mColumnSpan + col;
                // The last row may be partly filled, so filling stops at the item count.
                if (pos >= mItemCount) {
                    return;
                }
                // These are unscrolled host coordinates; dispatchDraw applies the scroll offset.
                int l = mX + mPadding.left + col * (cw + mHorizontalSpacing);
                int t = mY + mPadding.top + row * rowStep;
                Grid g = obtainGrid(pos);
                addGridInLayout(g);
                mAdapter.measureChild(pos, g, cw, ch);
                mAdapter.layoutChild(pos, g, l, t, l + cw, t + ch);
                g.layout();
            }
        }
    }

    @Override
    protected int getScrollRangeY() {
        int rowStep = getColumnHeight() + mVerticalSpacing;
        // Five rows of step 102 in a 300 px view give 510-6-300 = 204. The trailing spacing is not
        // scrollable.
        return Math.max(0, getRowCount() * rowStep - mVerticalSpacing - getInnerHeight());
    }

    @Override
    protected boolean trackMotionScroll(int deltaX, int deltaY) {
        // Horizontal deltas are discarded so the grid only scrolls vertically.
        return super.trackMotionScroll(0, deltaY);
    }
}
