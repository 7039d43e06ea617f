package com.iflytek.widget.card.model;

/**
 * A source of cards: loads them (first load, then more on refresh) and deletes cards or their
 * items, telling the callbacks on the UI thread.
 */
public interface ICardDataSource {

    /**
     * Time in ms after which a load that gave no result is reported as timed out.
     */
    void setLoadTimeout(int timeout);

    boolean loadCards(ICardDataSource$LoadCardsCallback callback);

    boolean refreshCards(ICardDataSource$LoadCardsCallback callback);

    void deleteAllCards(ICardDataSource$CardsChangeCallback callback);

    void deleteOneCard(String cardId, ICardDataSource$CardsChangeCallback callback);

    void deleteOneCard(int cardIndex, ICardDataSource$CardsChangeCallback callback);

    void deleteCardItem(String cardId, int itemPos, ICardDataSource$CardsChangeCallback callback);

    void deleteCardItem(int cardIndex, int itemPos, ICardDataSource$CardsChangeCallback callback);

    void close();
}
