/*
 * Plain mutable holder for one entry of the list passed to ICardView.onItemsRemoved: it records
 * how many items were removed, how many full rows they filled, and whether they were grid items.
 */
package com.iflytek.widget.card.view;

/**
 * 移除items的详细信息：包括items的个数和占用满行的个数
 */
public class ItemsRemoveInfo {

    //移除的items的个数
    private int itemsCount;
    //移除的items占用满行的个数
    private int rowsCount;
    //是否是gridItem
    private boolean mIsGridItem;

    public void setGridItem(boolean isGridItem) {
        this.mIsGridItem = isGridItem;
    }

    public boolean isGridItem() {
        return mIsGridItem;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
    }

    public int getRowsCount() {
        return rowsCount;
    }
}
