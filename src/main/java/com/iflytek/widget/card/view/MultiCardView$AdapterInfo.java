package com.iflytek.widget.card.view;

import java.util.List;

/**
 * Lets the layout manager and decorations query whichever adapter is current. Every method has a
 * fallback, so queries made before setAdapter do not fail.
 */
class MultiCardView$AdapterInfo implements CardAdapterInfo {
        MultiCardAdapter mAdapter;
        
        public void setAdapter(MultiCardAdapter adapter) {
            mAdapter = adapter;
        }
        
        @Override
        public int getSpanCount(int index) {
            // The argument is split by CardViewType; only category 3 asks the adapter. Any other
            // category, or no adapter, yields -1.
            int spanCount = -1;
            if (mAdapter != null && CardViewType.getCategory(index) == 3) {
                int type = CardViewType.getViewType(index);
                spanCount = mAdapter.getSpanCount(type);
            }
            return spanCount;
        }
        
        @Override
        public int getRowIndex(int itemIndex) {
            return mAdapter == null ? 0 : mAdapter.getRowIndex(itemIndex);
        }

        @Override
        public int getRowCount() {
            return mAdapter == null ? 0 : mAdapter.getRowCount();
        }

        @Override
        public boolean hasSameStart(int itemIndex1, int itemIndex2) {
            return mAdapter != null && mAdapter.hasSameStart(itemIndex1, itemIndex2);
        }

        @Override
        public boolean isGridItem(int itemIndex) {
            return mAdapter != null && mAdapter.isGridItem(itemIndex);
        }

        @Override
        public List<ItemsRemoveInfo> getItemsRemoveInfo() {
            return mAdapter == null ? null : mAdapter.getItemsRemoveInfo();
        }
        
        @Override
        public int getCardStartPosition(int adapterPosition) {
            // With no adapter, position lookups return -1 and size lookups return 0.
            return mAdapter == null ? -1 : mAdapter.getCardStartPosition(adapterPosition);
        }
        
        @Override
        public int getContentStartPosition(int adapterPosition) {
            return mAdapter == null ? -1 : mAdapter.getContentStartPosition(adapterPosition);
        }
        
        @Override
        public int getContentSize(int adapterPosition) {
            return mAdapter == null ? 0: mAdapter.getContentSize(adapterPosition);
        }
        
        @Override
        public int getBottomStartPosition(int adapterPosition) {
            return mAdapter == null ? -1 : mAdapter.getBottomStartPosition(adapterPosition);
        }
        
        @Override
        public int getBottomSize(int adapterPosition) {
            return mAdapter == null ? 0 : mAdapter.getBottomSize(adapterPosition);
        }

        @Override
        public int getCardSideMargin(int adapterPosition) {
            return mAdapter == null ? 0 : mAdapter.getCardSideMargin(adapterPosition);
        }

        @Override
        public int getCardDividerMargin() {
            return mAdapter == null ? 0 : mAdapter.getCardDividerMargin();
        }
        
        @Override
        public String getCardId(int cardIndex) {
            // With no adapter this returns null, so callers must accept a null id.
            return mAdapter == null ? null : mAdapter.getCardId(cardIndex);
        }
        
        @Override
        public boolean isContentItem(int itemIndex) {
            return mAdapter != null && mAdapter.isContentItem(itemIndex);
        }
        
        @Override
        public boolean useHeightCache(int itemIndex) {
            // Unlike the other boolean queries, this one defaults to true when no adapter is set.
            return mAdapter == null || mAdapter.useHeightCache(itemIndex);
        }
        
        @Override
        public boolean recyclingDisabled(int itemIndex) {
            return mAdapter != null && mAdapter.recyclingDisabled(itemIndex);
        }
}
