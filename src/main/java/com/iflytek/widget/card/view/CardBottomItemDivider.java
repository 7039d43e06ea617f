/*
 * Applies the grid divider layout to each card's bottom-category items as one single row. The span
 * count is set to the bottom item count, so every item counts as both first and last row. Outer
 * top and bottom lines appear only when those borders are enabled.
 */
package com.iflytek.widget.card.view;

import android.content.Context;

public class CardBottomItemDivider extends GridCardItemDivider {

    public CardBottomItemDivider(Context context) {
        super(context);
    }

    @Override
    protected boolean canDrawDivider(int category, int viewType) {
        return category == CardCategory.BOTTOM && filterViewType(viewType);
    }

    @Override
    protected int getGridItemStartPos(CardAdapterInfo adapterInfo, int cardPos) {
        return adapterInfo.getBottomStartPosition(cardPos);
    }

    @Override
    protected int getGridItemSize(CardAdapterInfo adapterInfo, int cardPos) {
        return adapterInfo.getBottomSize(cardPos);
    }

    @Override
    protected int getGridSpanCount(CardAdapterInfo adapterInfo, int viewType, int cardPos) {
        return adapterInfo.getBottomSize(cardPos);
    }
}
