/*
 * Adds to the BasicInfo status the skins grouped into CategoryItem entries, the statistics URL and
 * an end flag. All of them are plain fields set and read without checks, and the lists are stored
 * as given without copying.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's skins, by category, with the statistics URL and whether this is the last page.
 */
public class NetworkRecommendSkin extends BasicInfo {

    private String mStatUrl;
    /**
     * Kept as the server's string, unlike the boolean end flags of NetPluginRes and
     * NetExpressionInfo, so checking for the last page means comparing text.
     */
    private String mIsEnd;
    private List<CategoryItem> mCategoryItems;

    public NetworkRecommendSkin() {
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

    public List<CategoryItem> getCategoryItems() {
        return mCategoryItems;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        mCategoryItems = categoryItems;
    }

    /**
     * One category of skins: its id, name and skins in the server's order.
     */
    public static class CategoryItem {

        private String mCategoryId;
        private String mCategoryName;
        /**
         * Declared as ArrayList rather than List, so callers get the concrete list type; it is
         * null until set.
         */
        private ArrayList<NetworkSkinItem> mSkinItems;

        public CategoryItem() {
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

        public ArrayList<NetworkSkinItem> getSkinItems() {
            return mSkinItems;
        }

        public void setSkinItems(ArrayList<NetworkSkinItem> skinItems) {
            mSkinItems = skinItems;
        }
    }
}
