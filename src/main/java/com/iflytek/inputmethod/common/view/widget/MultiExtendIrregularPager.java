/*
 * Lays adapter items on pages of mColumnSpan columns by mRowSpan rows, each item taking its
 * measured width rounded up to whole cells and capped at the column count. paginate() fills rows
 * left to right, wraps to the next row when an item does not fit, and records each page's first
 * position in mPageStarts. fillItems() repeats the same placement for the current page's range
 * only. forward() and backward() move mPage and lay out again; resetList returns to page 0.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

/**
 * Items in pages of columnSpan x rowSpan cells; forward() and backward() turn the page. An item
 * may be measured wider than a cell, then it takes as many cells of its row as it needs, so
 * pages hold a varying number of items.
 */
public class MultiExtendIrregularPager<A extends BaseAdapter> extends AdapterGrid<A> {

    private int mColumnSpan = 1;
    private int mRowSpan = 1;
    /**
     * First item position of each page, ascending; its size is the page count.
     */
    private final java.util.ArrayList<Integer> mPageStarts = new java.util.ArrayList<Integer>();
    private int mPage;

    public MultiExtendIrregularPager(Context context) {
        super(context);
    }

    public void setColumnSpan(int columnSpan) {
        mColumnSpan = Math.max(1, columnSpan);
        requestLayout();
    }

    public void setRowSpan(int rowSpan) {
        mRowSpan = Math.max(1, rowSpan);
        requestLayout();
    }

    public int getPage() {
        return mPage;
    }

    public int getPageCount() {
        return mPageStarts.size();
    }

    public boolean forward() {
        if (mPage + 1 < mPageStarts.size()) {
            mPage++;
            layoutChildren();
            invalidate();
            return true;
        }
        return false;
    }

    public boolean backward() {
        if (mPage > 0) {
            mPage--;
            layoutChildren();
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    protected void resetList() {
        super.resetList();
        mPage = 0;
    }

    private int cellWidth() {
        // Example: inner width 320, 3 columns, spacing 10 gives (320 - 20) / 3 = 100; the floor of
        // 1 keeps spanOf from dividing by zero.
        return Math.max(1, (getInnerWidth() - (mColumnSpan - 1) * mHorizontalSpacing) / mColumnSpan);
    }

    private int cellHeight() {
        return Math.max(1, (getInnerHeight() - (mRowSpan - 1) * mVerticalSpacing) / mRowSpan);
    }

    /** How many cells item position takes. */
    private int spanOf(int position) {
        Grid g = obtainGrid(position);
        mAdapter.measureChild(position, g, 0, cellHeight());
        int w = g.getMeasuredWidth();
        recycle(position, g);
        int cw = cellWidth();
        // Rounds up to whole cells: width 150 with cell 100 gives 249 / 100 = 2; width 0 gives 1;
        // width 500 is capped at the column count.
        return Math.max(1, Math.min(mColumnSpan, (w + cw - 1) / cw));
    }

    private void paginate() {
        mPageStarts.clear();
        int pos = 0;
        while (pos < mItemCount) {
            mPageStarts.add(pos);
            int row = 0;
            int col = 0;
            while (pos < mItemCount && row < mRowSpan) {
                int span = spanOf(pos);
                // The item is not consumed; a full last row ends the inner loop, so it starts the
                // next page, and since a span never exceeds the column count a fresh row always
                // takes it.
                if (col + span > mColumnSpan) {
                    row++;
                    col = 0;
                    continue;
                }
                col += span;
                pos++;
            }
        }
        // Keeps the page in range when the item count shrank.
        if (mPage >= mPageStarts.size()) {
            mPage = Math.max(0, mPageStarts.size() - 1);
        }
    }

    @Override
    protected void fillItems() {
        paginate();
        if (mPageStarts.isEmpty()) {
            return;
        }
        int start = mPageStarts.get(mPage);
        // The page ends at the next page's start, or at the item count for the last page.
        int end = mPage + 1 < mPageStarts.size() ? mPageStarts.get(mPage + 1) : mItemCount;
        mFirstPosition = start;
        int cw = cellWidth();
        int ch = cellHeight();
        int row = 0;
        int col = 0;
        for (int pos = start; pos < end; pos++) {
            int span = spanOf(pos);
            // Same wrap rule as paginate, so items land in the rows counted there.
            if (col + span > mColumnSpan) {
                row++;
                col = 0;
            }
            int l = mX + mPadding.left + col * (cw + mHorizontalSpacing);
            int t = mY + mPadding.top + row * (ch + mVerticalSpacing);
            // Example: span 2, cell 100, spacing 10 gives 210, covering the gap between the two
            // cells.
            int w = span * cw + (span - 1) * mHorizontalSpacing;
            Grid g = obtainGrid(pos);
            addGridInLayout(g);
            mAdapter.measureChild(pos, g, w, ch);
            mAdapter.layoutChild(pos, g, l, t, l + w, t + ch);
            g.layout();
            col += span;
        }
    }
}
