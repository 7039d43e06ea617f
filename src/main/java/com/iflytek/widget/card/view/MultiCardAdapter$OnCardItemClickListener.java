package com.iflytek.widget.card.view;

import android.view.View;

import com.iflytek.widget.card.model.CardData;

/**
 * Captures the card, content and position at bind time, so a click reports the item it was bound
 * with.
 */
class MultiCardAdapter$OnCardItemClickListener implements View.OnClickListener, View.OnLongClickListener{
  
    final MultiCardAdapter mAdapter;
    int mSubClick;
    CardData mCardData;
    Object mContentData;
    int mContentPos;
    
    MultiCardAdapter$OnCardItemClickListener(MultiCardAdapter adapter, int subClick, CardData cardData,
            Object contentData, int contentPos) {
        mAdapter = adapter;
        mSubClick = subClick;
        mCardData = cardData;
        mContentData = contentData;
        mContentPos = contentPos;
    }
    
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so setting it after binding still takes effect.
        if (mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemSubClick(
                    v, mSubClick, mCardData, mContentData, mContentPos);
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        // A long press goes to the same onItemSubClick as a tap; it is consumed only when a
        // listener is set.
        boolean handled = false;
        if (mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemSubClick(
                    v, mSubClick, mCardData, mContentData, mContentPos);
            handled = true;
        }
        return handled;
    }
}
