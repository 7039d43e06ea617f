package com.iflytek.widget.card.view;

import android.support.v7.widget.RecyclerView;

/**
 * Every change, whatever its range, rebuilds the whole item map; positions and counts are ignored,
 * so no notify leaves the map stale.
 */
class MultiCardAdapter$DataChangeObserver extends RecyclerView.AdapterDataObserver {
    private final MultiCardAdapter mAdapter;

    MultiCardAdapter$DataChangeObserver(MultiCardAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onChanged() {
        mAdapter.calculateItemMap();
    }
    
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mAdapter.calculateItemMap();
    }
    
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.calculateItemMap();
    }
    
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mAdapter.calculateItemMap();
    }
    
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mAdapter.calculateItemMap();
    }
}
