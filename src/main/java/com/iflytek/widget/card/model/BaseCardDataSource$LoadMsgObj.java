/*
 * Carries a load callback together with either the loaded cards or an error code, inside a
 * Message's obj.
 */
package com.iflytek.widget.card.model;

import java.util.List;

class BaseCardDataSource$LoadMsgObj {
    int mErrorCode;
    List<CardData> mDatas;
    ICardDataSource$LoadCardsCallback mCallback;

    BaseCardDataSource$LoadMsgObj() {
    }
}
