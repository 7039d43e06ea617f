package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * The server's backed-up data items of the account.
 */
public class DownDataInfo extends BasicInfo {

    private List<DownDataItem> mItems;

    public DownDataInfo() {
    }

    public List<DownDataItem> getItems() {
        return mItems;
    }

    public void setItems(List<DownDataItem> items) {
        mItems = items;
    }
}
