/*
 * Draws a horizontal line above each item of list-category cards. The line spans the item's full
 * width including margins and fills a band of dividerHeight just above the top margin. A card's
 * first content item gets a line only after setShouldDrawTopDivider(true) is called, so by default
 * lines appear only between items.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListCardItemDivider extends VerticalDivider {

    private boolean mShouldDrawTopDivider;

    public ListCardItemDivider(Context context) {
        super(context);
    }

    public void setShouldDrawTopDivider(boolean shouldDrawTopDivider) {
        mShouldDrawTopDivider = shouldDrawTopDivider;
    }

    @Override
    protected boolean canDrawDivider(RecyclerView.ViewHolder viewHolder) {
        int viewType = viewHolder.getItemViewType();
        if (CardViewType.getCategory(viewType) == CardCategory.LIST && filterViewType(viewType)) {
            final int layoutPos = viewHolder.getLayoutPosition();
            CardAdapterInfo info = getAdapterInfo();
            int startPos = info.getContentStartPosition(layoutPos);
            // getContentStartPosition gives the card's first content position. If content starts
            // at 4, item 4 is skipped unless the flag is set, and items 5 onward always get a
            // line.
            return layoutPos != startPos || mShouldDrawTopDivider;
        }
        return false;
    }

    @Override
    protected boolean onDrawItemDivider(Canvas c, RecyclerView.State state, Drawable dividerDrawable,
                                        RecyclerView parent, int childIndex, int dividerHeight) {
        final View child = parent.getChildAt(childIndex);
        if (!canDrawDivider(parent.getChildViewHolder(child))) {
            return false;
        }
        final RecyclerView.LayoutParams loc = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int left = child.getLeft() - loc.leftMargin;
        final int right = child.getRight() + loc.rightMargin;
        final int bottom = child.getTop() - loc.topMargin;
        final int top = bottom - dividerHeight;

        drawItem(c, dividerDrawable, left, top, right, bottom);
        return true;
    }
}
