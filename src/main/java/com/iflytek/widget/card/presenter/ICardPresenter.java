package com.iflytek.widget.card.presenter;

import com.iflytek.widget.card.model.CardData;

/**
 * What a card view asks of its presenter: act on a click on a card's item, and load more cards.
 */
public interface ICardPresenter {

    /**
     * @param cardIndex    the clicked card's index
     * @param element      the clicked item's data
     * @param elementIndex the clicked item's index in the card
     */
    void clickCard(int cardIndex, CardData card, Object element, int elementIndex);

    void refreshMoreCards();
}
