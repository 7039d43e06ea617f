/*
 * Adds to the BasicInfo status the classified dictionaries both as one flat list and grouped by
 * category. The two lists are set separately, and nothing here keeps them in step.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * The server's classified dictionaries: the dictionaries of all categories, flattened, and the category items.
 */
public class NetworkClassDictsInfo extends BasicInfo {

    private String mStatUrl;
    /**
     * The end-of-list flag is a string, not a boolean, so callers compare it as text rather than
     * testing it directly.
     */
    private String mIsEnd;
    private List<NetworkClassDictInfoItem> mDictInfoList;
    private List<NetworkClassDictCategoryItem> mCategoryItems;

    public NetworkClassDictsInfo() {
    }

    public String getStatUrl() {
        return mStatUrl;
    }

    public void setStatUrl(String statUrl) {
        mStatUrl = statUrl;
    }

    public String getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(String isEnd) {
        mIsEnd = isEnd;
    }

    public List<NetworkClassDictInfoItem> getDictInfoList() {
        return mDictInfoList;
    }

    public void setDictInfoList(List<NetworkClassDictInfoItem> dictInfoList) {
        mDictInfoList = dictInfoList;
    }

    public List<NetworkClassDictCategoryItem> getCategoryItems() {
        return mCategoryItems;
    }

    public void setCategoryItems(List<NetworkClassDictCategoryItem> categoryItems) {
        mCategoryItems = categoryItems;
    }
}
