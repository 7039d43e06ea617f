/*
 * Reserves space for, and draws, grid-style dividers around grid-category items, treating each
 * card's content as its own grid. For each item, getItemOffsets and onDrawItemDivider turn the
 * layout position into an index inside the card. They then use the span count and item count to
 * find the item's column and whether it lies in the first or last row. Gaps between items are
 * split between neighbours, and outer edges get a full-width border only where
 * setBorderDividerEnable turned it on. Subclasses override the protected hooks to apply the same
 * layout to other item ranges.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridCardItemDivider extends BaseDivider {

    /**
     * Outer-border flags; all stay false until setBorderDividerEnable is called, so by default
     * only the gaps between items get space and lines.
     */
    private boolean mHasLeftBorder;
    private boolean mHasTopBorder;
    private boolean mHasRightBorder;
    private boolean mHasBottomBorder;

    public GridCardItemDivider(Context context) {
        super(context);
    }

    /**
     * Reserves space around handled items and leaves outRect untouched for the rest.
     * onDrawItemDivider repeats the same position arithmetic, so the reserved space and the drawn
     * lines must be changed together.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int viewType = viewHolder.getItemViewType();

        if (canDrawDivider(CardViewType.getCategory(viewType), viewType)) {
            final int layoutPos = viewHolder.getLayoutPosition();
            final CardAdapterInfo info = getAdapterInfo();
            final int startPos = getGridItemStartPos(info, layoutPos);
            final int spanCount = getGridSpanCount(info, viewType, layoutPos);
            final int itemSize = getGridItemSize(info, layoutPos);
            // Index within the card's grid: with content starting at layout position 10, the item
            // at 14 has index 4 and sits in column 4 % spanCount.
            final int realCardPos = layoutPos - startPos;
            int remainder = itemSize % spanCount;
            // First index of the last row: 7 items in 3 columns leave remainder 1, so the last row
            // starts at 6; with 6 items it starts at 6 - 3 = 3, a full row.
            final int lastRowStartPos = (remainder == 0) ? itemSize - spanCount : itemSize - remainder;
            final int dividerWidth = getDividerWidth();
            final int dividerWidthPart1 = dividerWidth / 2;
            // A gap between two columns is split across both items: with width 5, the right-hand
            // item's left side gets 2 and the left-hand item's right side gets 3, adding up to 5.
            final int dividerWidthPart2 = dividerWidth - dividerWidthPart1;

            boolean leftBorder = (realCardPos % spanCount == 0) && mHasLeftBorder;
            boolean topBorder = (realCardPos < spanCount && mHasTopBorder);
            boolean rightBorder = ((realCardPos % spanCount == spanCount - 1) && mHasRightBorder);
            // Every item above the last row reserves a full divider below itself, while only
            // top-border items reserve space above. So each gap between rows is exactly one
            // divider wide, and the last row gets a bottom only as a border.
            boolean bottomBorder = (realCardPos >= lastRowStartPos && mHasBottomBorder)
                    || (realCardPos < lastRowStartPos);

            outRect.top = topBorder ? dividerWidth : 0;
            outRect.bottom = bottomBorder ? dividerWidth : 0;

            // The first column gets the full border when it is enabled, other columns get half a
            // gap, and an unbordered first column gets nothing. With one column, only the border
            // cases can apply.
            if (leftBorder) {
                outRect.left = dividerWidth;
            } else if (realCardPos % spanCount > 0) {
                outRect.left = dividerWidthPart1;
            } else {
                outRect.left = 0;
            }

            // Mirrors the left side: a full border on the last column, the other half of the gap
            // on other columns, and nothing on an unbordered last column.
            if (rightBorder) {
                outRect.right = dividerWidth;
            } else if (realCardPos % spanCount < spanCount - 1) {
                outRect.right = dividerWidthPart2;
            } else {
                outRect.right = 0;
            }
        }
    }

    /**
     * Hook that chooses which items this decoration handles: grid-category items whose low
     * view-type bits pass the filter.
     */
    protected boolean canDrawDivider(int category, int viewType) {
        return category == CardCategory.GRID && filterViewType(viewType);
    }

    protected int getGridItemStartPos(CardAdapterInfo adapterInfo, int cardPos) {
        return adapterInfo.getContentStartPosition(cardPos);
    }

    protected int getGridItemSize(CardAdapterInfo adapterInfo, int cardPos) {
        return adapterInfo.getContentSize(cardPos);
    }

    /**
     * Columns come from the adapter info for each view type; the result is used as a divisor, so
     * it must be at least 1.
     */
    protected int getGridSpanCount(CardAdapterInfo adapterInfo, int viewType, int cardPos) {
        return adapterInfo.getSpanCount(viewType);
    }

    /**
     * 设置分割线使能（包含边框）
     * @param leftDivider 左边边框使能
     * @param topDivider 上边边框使能
     * @param rightDivider 右边边框使能
     * @param bottomDivider 下边边框使能
     */
    public void setBorderDividerEnable(boolean leftDivider, boolean topDivider,
                                        boolean rightDivider, boolean bottomDivider) {
        mHasLeftBorder = leftDivider;
        mHasTopBorder = topDivider;
        mHasRightBorder = rightDivider;
        mHasBottomBorder = bottomDivider;
    }

    /**
     * Draws lines into the space getItemOffsets reserved, using the same position arithmetic. It
     * returns false without drawing for items this class does not handle.
     */
    @Override
    protected boolean onDrawItemDivider(Canvas c, RecyclerView.State state, Drawable dividerDrawable,
                                        RecyclerView parent, int childIndex, int dividerWidth) {
        final View child = parent.getChildAt(childIndex);
        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
        final int viewType = viewHolder.getItemViewType();
        if (!canDrawDivider(CardViewType.getCategory(viewType), viewType)) {
            return false;
        }
        final int layoutPos = viewHolder.getLayoutPosition();
        final CardAdapterInfo info = getAdapterInfo();
        final int startPos = getGridItemStartPos(info, layoutPos);
        final int spanCount = getGridSpanCount(info, viewType, layoutPos);
        final int itemSize = getGridItemSize(info, layoutPos);
        final int realCardPos = layoutPos - startPos;
        int remainder = itemSize % spanCount;
        final int lastRowStartPos = (remainder == 0) ? itemSize - spanCount : itemSize - remainder;

        final RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) child.getLayoutParams();
        boolean leftBorder = (realCardPos % spanCount == 0) && mHasLeftBorder;
        boolean topBorder = (realCardPos < spanCount && mHasTopBorder);
        boolean rightBorder = ((realCardPos % spanCount == spanCount - 1) && mHasRightBorder);
        boolean bottomBorder = (realCardPos >= lastRowStartPos && mHasBottomBorder)
                || (realCardPos < lastRowStartPos);

        final int dividerWidthPart1 = dividerWidth / 2;
        final int dividerWidthPart2 = dividerWidth - dividerWidthPart1;
        int leftDividerWidth;
        int rightDividerWidth;
        // 边缘行列的边框内缩
        int leftBorderPadding = (realCardPos % spanCount == 0) ? getLeftBorderPadding() : 0;
        int rightBorderPadding = (realCardPos % spanCount == spanCount - 1) ? getRightBorderPadding() : 0;
        int topBorderPadding = (realCardPos < spanCount) ? getTopBorderPadding() : 0;
        int bottomBorderPadding = (realCardPos >= lastRowStartPos) ? getBottomBorderPadding() : 0;

        // These widths equal the left and right offsets, so the vertical lines fill exactly the
        // reserved side gaps.
        if (leftBorder) {
            leftDividerWidth = dividerWidth;
        } else if (realCardPos % spanCount > 0) {
            leftDividerWidth = dividerWidthPart1;
        } else {
            leftDividerWidth = 0;
        }
        if (rightBorder) {
            rightDividerWidth = dividerWidth;
        } else if (realCardPos % spanCount < spanCount - 1) {
            rightDividerWidth = dividerWidthPart2;
        } else {
            rightDividerWidth = 0;
        }

        // 绘制边框
        if (topBorder) {
            // The horizontal lines receive the side widths so they stretch across the side gaps
            // and meet the vertical lines at the corners.
            drawTopDivider(c, dividerDrawable, child, leftBorderPadding, rightBorderPadding,
                    layoutParams, dividerWidth, leftDividerWidth, rightDividerWidth);
        }
        if (bottomBorder) {
            drawBottomDivider(c, dividerDrawable, child, leftBorderPadding, rightBorderPadding,
                    layoutParams, dividerWidth, leftDividerWidth, rightDividerWidth);
        }
        // A side line is drawn only where a gap or border gives it a width.
        if (leftDividerWidth > 0) {
            drawLeftDivider(c, dividerDrawable, child, topBorderPadding, bottomBorderPadding,
                    layoutParams, leftDividerWidth);
        }
        if (rightDividerWidth > 0) {
            drawRightDivider(c, dividerDrawable, child, topBorderPadding, bottomBorderPadding,
                    layoutParams, rightDividerWidth);
        }
        return true;
    }

    private void drawLeftDivider(Canvas c, Drawable dividerDrawable, View child,
                                 int topPadding, int bottomPadding,
                                 RecyclerView.LayoutParams layoutParams,
                                 int dividerWidth) {
        // Starts at the outer margin edge and extends leftward; bounds are passed as right then
        // left, so the drawable still gets the smaller value as its left edge.
        int left = child.getLeft() - layoutParams.leftMargin;
        int right = left - dividerWidth;
        // The vertical extent covers the margin box, shrunk by the decoration padding and, for the
        // first or last row, by the border padding.
        int top = child.getTop() - layoutParams.topMargin + getPaddingTop() + topPadding;
        int bottom = child.getBottom() + layoutParams.bottomMargin - getPaddingBottom() - bottomPadding;
        drawItem(c, dividerDrawable, right, top, left, bottom);
    }

    private void drawTopDivider(Canvas c, Drawable dividerDrawable, View child,
                                int leftPadding, int rightPadding,
                                RecyclerView.LayoutParams layoutParams,
                                int dividerWidth, int leftDividerWidth, int rightDividerWidth) {
        // The horizontal extent is the margin box widened by the side divider widths, then shrunk
        // by the decoration padding plus any border padding on outer columns.
        int left = child.getLeft() - layoutParams.leftMargin + getPaddingLeft()
                + leftPadding - leftDividerWidth;
        int right = child.getRight() + layoutParams.rightMargin - getPaddingRight()
                - rightPadding + rightDividerWidth;
        // Sits directly above the top margin, inside the reserved top space.
        int bottom = child.getTop() - layoutParams.topMargin;
        int top = bottom - dividerWidth;
        drawItem(c, dividerDrawable, left, top, right, bottom);
    }

    private void drawRightDivider(Canvas c, Drawable dividerDrawable, View child,
                                  int topPadding, int bottomPadding,
                                  RecyclerView.LayoutParams layoutParams,
                                  int dividerWidth) {
        // Starts at the right margin edge and grows rightward into the right gap.
        int left = child.getRight() + layoutParams.rightMargin;
        int right = left + dividerWidth;
        int top = child.getTop() - layoutParams.topMargin + getPaddingTop() + topPadding;
        int bottom = child.getBottom() + layoutParams.bottomMargin - getPaddingBottom() - bottomPadding;
        drawItem(c, dividerDrawable, left, top, right, bottom);
    }

    private void drawBottomDivider(Canvas c, Drawable dividerDrawable, View child,
                                   int leftPadding, int rightPadding,
                                   RecyclerView.LayoutParams layoutParams,
                                   int dividerWidth, int leftDividerWidth, int rightDividerWidth) {
        int left = child.getLeft() - layoutParams.leftMargin + getPaddingLeft()
                + leftPadding - leftDividerWidth;
        int right = child.getRight() + layoutParams.rightMargin - getPaddingRight()
                - rightPadding + rightDividerWidth;
        // Sits directly below the bottom margin.
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top + dividerWidth;
        drawItem(c, dividerDrawable, left, top, right, bottom);
    }
}
