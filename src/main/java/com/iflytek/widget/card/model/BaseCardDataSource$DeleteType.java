/*
 * Constants that select what onCardDelete removes: every card, one card, or one item inside a
 * card.
 */
package com.iflytek.widget.card.model;

class BaseCardDataSource$DeleteType {
    public static final int ALL = 1;
    public static final int CARD = 2;
    public static final int ITEM = 3;

    private BaseCardDataSource$DeleteType() {
    }
}
