/*
 * Base decoration that reserves a band above each item its subclass accepts and draws the divider
 * drawable in that band. The band spans the width inside both the parent's padding and the
 * divider's own padding. Subclasses decide for each view holder through canDrawDivider, and an
 * externally set divider margin adds space between the band and the item.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class VerticalDivider extends BaseDivider {
    private int mDividerMargin;
    
    VerticalDivider(Context context) {
        super(context);
        mDividerMargin = 0;
    }
    
    public void setDividerMargin(int margin) {
        mDividerMargin = margin;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (canDrawDivider(viewHolder)) {
            // The top offset is divider width plus margin, so a width of 2 and a margin of 8
            // reserve 10 pixels, for accepted items only.
            outRect.set(0, getDividerWidth() + mDividerMargin, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
    
    @Override
    protected boolean onDrawItemDivider(Canvas c, RecyclerView.State state, Drawable divider,
            RecyclerView parent, int itemIndex, int dividerHeight) {
        boolean ableToDraw = false;
        View child = parent.getChildAt(itemIndex);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
        if (canDrawDivider(viewHolder)) {
            ableToDraw = true;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left, right, top, bottom;
            left = parent.getPaddingLeft() + getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight() - getPaddingRight();
            // Example: child top 200, top margin 10, margin 8 and height 2 give bottom 182 and top
            // 180, so the margin separates the band from the item.
            bottom = child.getTop() - layoutParams.topMargin - mDividerMargin;
            top = bottom - dividerHeight;
            drawItem(c, divider, left, top, right, bottom);
        }
        
        // Tells the caller whether this child got a divider.
        return ableToDraw;
    }
    
    protected abstract boolean canDrawDivider(RecyclerView.ViewHolder viewHolder);
}
