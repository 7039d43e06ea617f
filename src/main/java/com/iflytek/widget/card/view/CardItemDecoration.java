/*
 * Base for the card dividers: it holds the context, the CardAdapterInfo that subclasses query for
 * card start positions and sizes, and an optional view-type filter. getAdapterInfo returns null
 * until setAdapterInfo is called, so the adapter info must be set before any decoration asks for
 * positions.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

abstract class CardItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int mFilterViewType = CardViewType.NO_VIEW_TYPE;
    private CardAdapterInfo mAdapterInfo;

    CardItemDecoration(Context context) {
        super();
        mContext = context;
    }

    void setFilterViewType(int viewType) {
        mFilterViewType = viewType;
    }

    protected Context getContext() {
        return mContext;
    }

    void setAdapterInfo(CardAdapterInfo adapterInfo) {
        mAdapterInfo = adapterInfo;
    }

    CardAdapterInfo getAdapterInfo() {
        return mAdapterInfo;
    }

    /**
     * Passes every view type while no filter is set, meaning the value is still NO_VIEW_TYPE.
     * Otherwise it compares only the low 16 bits, so the card category held in the high bits is
     * ignored.
     */
    protected boolean filterViewType(int viewType) {
        return mFilterViewType == CardViewType.NO_VIEW_TYPE
                || mFilterViewType == CardViewType.getViewType(viewType);
    }

    /**
     * 绘制分割线线条
     * @param canvas
     * @param drawable
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    protected void drawItem(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
