/*
 * Mutable holder for one category of classified dictionaries, filled by setters. The dictionary
 * list is stored as given, with no copy, so changes made through the list returned by
 * getDictInfoList show up in the item.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * One category of classified dictionaries.
 */
public class NetworkClassDictCategoryItem {

    private String mCategoryId;
    private String mCategoryName;
    /**
     * Null until set, so callers must handle a category without a list.
     */
    private List<NetworkClassDictInfoItem> mDictInfoList;

    public NetworkClassDictCategoryItem() {
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public List<NetworkClassDictInfoItem> getDictInfoList() {
        return mDictInfoList;
    }

    public void setDictInfoList(List<NetworkClassDictInfoItem> dictInfoList) {
        mDictInfoList = dictInfoList;
    }

    /** category of the game dictionaries */
    public static final int TYPE_GAME_CLASSDICT = 1;
}
