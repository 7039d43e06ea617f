/*
 * Draws a divider above the first item of each card, skipping layout position 0; an item starts a
 * card when getCardStartPosition returns its own position.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class CardDivider extends VerticalDivider {

    public CardDivider(Context context) {
        super(context);
    }

    @Override
    protected boolean canDrawDivider(RecyclerView.ViewHolder viewHolder) {
        final int layoutPos = viewHolder.getLayoutPosition();
        return layoutPos > 0 && layoutPos == getAdapterInfo().getCardStartPosition(layoutPos);
    }
}
