/*
 * Callback interface with one method that receives a CardData.
 */
package com.iflytek.widget.card.view;

import com.iflytek.widget.card.model.CardData;

public interface BaseCardView$OnCardAttachedListener {
    void onCardFirstlyAttached(CardData card);
}
