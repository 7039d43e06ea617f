package com.iflytek.widget.card.model;

import com.iflytek.widget.card.view.ItemsRemoveInfo;

import java.util.List;

/**
 * Told on the UI thread which items left the card list after a delete.
 */
public interface ICardDataSource$CardsChangeCallback {

    /**
     * @param cardIndex   the card the removal starts in
     * @param startIndex  the first removed item within that card
     * @param endCard     the card the removal ends in
     * @param endIndex    the last removed item, or the number of items removed with a whole card
     * @param removeInfos the removed blocks of rows, or null when everything went
     */
    void onItemsRemoved(int cardIndex, int startIndex, int endCard, int endIndex,
                        List<ItemsRemoveInfo> removeInfos);
}
