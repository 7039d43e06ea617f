/*
 * Holds the server's greeting-message categories on top of BasicInfo's fields; the list is stored
 * and returned as given, without copying.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * The server's categories of greeting messages.
 */
public class SmsCategoryInfo extends BasicInfo {

    private ArrayList<SmsCategoryItem> mSmsCategoryItems;

    public SmsCategoryInfo() {
    }

    public ArrayList<SmsCategoryItem> getSmsCategoryItems() {
        return mSmsCategoryItems;
    }

    public void setSmsCategoryItems(ArrayList<SmsCategoryItem> smsCategoryItems) {
        mSmsCategoryItems = smsCategoryItems;
    }
}
