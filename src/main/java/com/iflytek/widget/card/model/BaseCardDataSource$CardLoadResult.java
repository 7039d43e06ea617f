/*
 * Holds one background load's outcome: the callback to answer, the task id, an error code, the
 * loaded cards and a cancel flag that handleCardsLoadResult checks before delivering.
 */
package com.iflytek.widget.card.model;

import android.support.annotation.NonNull;

import java.util.List;

class BaseCardDataSource$CardLoadResult implements ICardDataSource$LoadResult<CardData> {
    ICardDataSource$LoadCardsCallback mLoadCallback;
    int mErrorCode;
    List<CardData> mCardDataList;
    int mTaskId;
    boolean mCancel;

    BaseCardDataSource$CardLoadResult(ICardDataSource$LoadCardsCallback callback, int taskId) {
        this.mLoadCallback = callback;
        this.mTaskId = taskId;
        // The error code stays 7 until setData or setError replaces it.
        this.mErrorCode = 7;
    }

    public void setError(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setData(@NonNull List<CardData> cardDataList) {
        this.mCardDataList = cardDataList;
        // Supplying data always resets the code to 0, even after an earlier setError.
        this.mErrorCode = 0;
    }
}
