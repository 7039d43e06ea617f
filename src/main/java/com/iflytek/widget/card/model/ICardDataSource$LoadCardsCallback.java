package com.iflytek.widget.card.model;

/**
 * Told on the UI thread how a load or refresh of cards ended.
 */
public interface ICardDataSource$LoadCardsCallback {

    /**
     * @param cards              all cards now held, the new ones merged in
     * @param onScrolledToBottom true for a load of more cards (not the first load)
     */
    void onCardsLoaded(CardList<CardData> cards, boolean onScrolledToBottom);

    /**
     * @param errorCode see {@link CardLoadError}
     */
    void onDataNotAvailable(int errorCode, boolean onScrolledToBottom);

    void onAllCardsLoaded();
}
