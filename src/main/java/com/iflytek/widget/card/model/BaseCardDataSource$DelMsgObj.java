/*
 * Carries the arguments of a delete request so they can travel in a Message's obj to mUiHandler.
 */
package com.iflytek.widget.card.model;

class BaseCardDataSource$DelMsgObj {
    int mDeleteType;
    ICardDataSource$CardsChangeCallback mCallback;
    String mCardId;
    int mCardIndex;
    int mItemPos;

    BaseCardDataSource$DelMsgObj() {
    }
}
