/*
 * Wraps a replaceable List of CardData as a CardList for callers, while package code can clear it,
 * remove from it or swap the backing list. Index lookups return null instead of throwing when the
 * index is out of range.
 */
package com.iflytek.widget.card.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BaseCardDataSource$CardDataArrayList implements CardList<CardData> {
    private List<CardData> mCardDataList;
    {

            mCardDataList = new ArrayList<>();

    }

    BaseCardDataSource$CardDataArrayList() {
    }

    public int size() {
        return this.mCardDataList.size();
    }

    public int indexOf(CardData cardData) {
        return this.mCardDataList.indexOf(cardData);
    }

    public CardData get(int index) {
        // For an index of -1 or of size(), this returns null instead of throwing, so onCardUpdate
        // can pass a null card onward.
        return index >= 0 && index < this.mCardDataList.size() ? this.mCardDataList.get(index) : null;
    }

    public boolean isEmpty() {
        return this.mCardDataList.isEmpty();
    }

    public Iterator<CardData> iterator() {
        return this.mCardDataList.iterator();
    }

    /**
     * Returns the live backing list, so edits made through it show up in size, get and iteration.
     */
    List<CardData> getCardDataList() {
        return this.mCardDataList;
    }

    void setCardDataList(List<CardData> cardDataList) {
        this.mCardDataList = cardDataList;
    }

    void clear() {
        this.mCardDataList.clear();
    }

    void remove(CardData card) {
        this.mCardDataList.remove(card);
    }

    public String toString() {
        return "CardDataArrayList: " + this.getCardDataList().toString();
    }
}
