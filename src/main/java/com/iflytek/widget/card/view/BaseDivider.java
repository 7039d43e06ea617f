package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A base divider for card. You can set the <em>padding</em> around the divider drawable,
 * and set a border padding.
 * </p>
 * The divider width is the width set by {@link #setDividerWidth(int)}. If it is not set,
 * {@link android.graphics.drawable.Drawable#getIntrinsicHeight()} of the divider drawable is used,
 * or {@link #DEFAULT_HEIGHT} if that is not positive.
 */
abstract class BaseDivider extends CardItemDecoration {
    /**
     * Used when the drawable's intrinsic height is not positive. A ColorDrawable reports -1, so
     * setDividerColor gives a 1-pixel divider unless a width is set.
     */
    private static final int DEFAULT_HEIGHT = 1;

    private int mWidth;
    private int mLeftPadding;
    private int mTopPadding;
    private int mRightPadding;
    private int mBottomPadding;

    private int mLeftBorderPadding;
    private int mTopBorderPadding;
    private int mRightBorderPadding;
    private int mBottomBorderPadding;

    private Drawable mDivider;

    BaseDivider(Context context) {
        super(context);
    }

    /**
     * Set the divider width
     *
     * @param dividerWidth The width of divider instead of drawable intrinsic height
     */
    public void setDividerWidth(int dividerWidth) {
        // Zero or negative falls back to the drawable's intrinsic height.
        mWidth = dividerWidth;
    }

    /**
     * Set a color drawable as the divider drawable
     *
     * @param color color of divider drawable
     * @see #DEFAULT_HEIGHT
     */
    public void setDividerColor(int color) {
        mDivider = new ColorDrawable(color);
    }

    /**
     * Set divider drawable resource as the divider drawable
     *
     * @param resId The resource id to be loaded
     * @see #setDividerDrawable(Drawable)
     */
    public void setDividerResource(int resId) {
        mDivider = getContext().getResources().getDrawable(resId);
    }

    /**
     * Set a drawable as the divider drawable
     *
     * @param drawable drawable object
     */
    public void setDividerDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * Set padding which locate around each card item view
     *
     * @param left   amount of space left
     * @param top    amount of space top
     * @param right  amount of space right
     * @param bottom amount of space bottom
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mLeftPadding = left;
        mTopPadding = top;
        mRightPadding = right;
        mBottomPadding = bottom;
    }

    /**
     * Set border padding, which locate around each card item view
     *
     * @param left   amount of space left
     * @param top    amount of space top
     * @param right  amount of space right
     * @param bottom amount of space bottom
     */
    public void setBorderPadding(int left, int top, int right, int bottom) {
        mLeftBorderPadding = left;
        mTopBorderPadding = top;
        mRightBorderPadding = right;
        mBottomBorderPadding = bottom;
    }

    /**
     * These return divider padding, separate from the border padding. How both are applied is up
     * to subclasses.
     */
    public int getPaddingLeft() {
        return mLeftPadding;
    }

    public int getPaddingRight() {
        return mRightPadding;
    }

    public int getPaddingTop() {
        return mTopPadding;
    }

    public int getPaddingBottom() {
        return mBottomPadding;
    }

    public int getLeftBorderPadding() {
        return mLeftBorderPadding;
    }

    public int getTopBorderPadding() {
        return mTopBorderPadding;
    }

    public int getRightBorderPadding() {
        return mRightBorderPadding;
    }

    public int getBottomBorderPadding() {
        return mBottomBorderPadding;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Final so subclasses pick the layer only through isOverCard. False draws under the items,
        // true draws over them.
        if (!isOverCard())
            drawContent(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (isOverCard())
            drawContent(c, parent, state);
    }

    private void drawContent(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable nothing is drawn, and getDividerWidth also returns 0.
        if (mDivider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }

        int dividerWidth = getDividerWidth();
        // itemPosition is the child index within the parent, not the adapter position.
        for (int i = 0; i < childCount; i++) {
            onDrawItemDivider(c, state, mDivider, parent, i, dividerWidth);
        }
    }

    protected boolean isOverCard() {
        return false;
    }

    /**
     * Priority is explicit width, then intrinsic height, then DEFAULT_HEIGHT.
     */
    protected int getDividerWidth() {
        if (mDivider == null) {
            return 0;
        } else if (mWidth > 0) {
            return mWidth;
        } else {
            int width = mDivider.getIntrinsicHeight();
            return width > 0 ? width : DEFAULT_HEIGHT;
        }
    }

    /**
     * Draw divider for a item view, which will be called when iterating all items
     *
     * @param c            The canvas
     * @param state        The {@link android.support.v7.widget.RecyclerView.State}
     * @param divider      The {@link Drawable} divider
     * @param parent       The {@link RecyclerView} parent
     * @param itemPosition The index of the current child view
     * @param dividerWidth The divider width
     */
    protected abstract boolean onDrawItemDivider(Canvas c, RecyclerView.State state, Drawable divider,
                                                 RecyclerView parent, int itemPosition, int dividerWidth);

    @Override
    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                        RecyclerView.State state);

}
