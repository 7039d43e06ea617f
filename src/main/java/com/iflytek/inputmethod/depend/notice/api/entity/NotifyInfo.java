/*
 * Holds a BasicInfo answer together with its list of NotifyItem.
 */
package com.iflytek.inputmethod.depend.notice.api.entity;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.NotifyItem;

import java.util.ArrayList;

/**
 * The server's notice answer: its status and the notices it carries.
 */
public class NotifyInfo extends BasicInfo {

    /**
     * Never null: it starts empty, the setter turns null into a new empty list, and addSubItem
     * skips null items.
     */
    private ArrayList<NotifyItem> mSubItemList = new ArrayList<NotifyItem>();

    /**
     * Returns the stored list itself, so changes a caller makes show up here.
     */
    public ArrayList<NotifyItem> getSubItemList() {
        return mSubItemList;
    }

    /**
     * Keeps the passed list itself rather than copying it.
     */
    public void setSubItemList(ArrayList<NotifyItem> subItemList) {
        mSubItemList = subItemList == null ? new ArrayList<NotifyItem>() : subItemList;
    }

    public void addSubItem(NotifyItem item) {
        if (item != null) {
            mSubItemList.add(item);
        }
    }
}
