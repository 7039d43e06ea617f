package com.iflytek.widget.card.view;

import android.view.ViewGroup;

import com.iflytek.widget.card.model.CardData;

/**
 * Adapts one banner card's data to BannerCardView, so banner pages are created and bound through
 * the same adapter methods as ordinary cards.
 */
class MultiCardAdapter$BannerCallback implements BannerCardView$BannerCallback {
   
    private final MultiCardAdapter mAdapter;
    private CardData mData;
    private int mType;
    private int mCardIndex;
    
    MultiCardAdapter$BannerCallback(MultiCardAdapter adapter, CardData data, int type) {
        mAdapter = adapter;
        mData = data;
        mType = type;
    }
    
    @Override
    public int getItemCount() {
        return mData.getBannerPageSize();
    }
    
    @Override
    public MultiCardAdapter$ViewHolder createItemViewHolder(ViewGroup parent) {
        return mAdapter.onCreateCardViewHolder(parent, 2, mType);
    }
    
    @Override
    public void updateItemViewHolder(MultiCardAdapter$ViewHolder holder, int itemIndex) {
        // itemIndex is the banner page index, passed through unchanged.
        mAdapter.onBindCardViewHolder(holder, mData, mType, itemIndex);
    }
}
