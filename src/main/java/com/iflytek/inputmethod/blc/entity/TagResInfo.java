package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * A page of the pictures of a doutu tag; moreId and source ask for the next page.
 */
public class TagResInfo extends BasicInfo {

    private String mTagId;
    private String mTagName;
    private List<TagResItem> mTagResItems;
    private String mMoreId;
    private String mSource;
    private String mStatUrl;
    private boolean mEnd;

    public TagResInfo() {
    }

    public String getTagId() {
        return mTagId;
    }

    public void setTagId(String tagId) {
        mTagId = tagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }

    public List<TagResItem> getTagResItems() {
        return mTagResItems;
    }

    public void setTagResItems(List<TagResItem> tagResItems) {
        mTagResItems = tagResItems;
    }

    public String getMoreId() {
        return mMoreId;
    }

    public void setMoreId(String moreId) {
        mMoreId = moreId;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getStatUrl() {
        return mStatUrl;
    }

    public void setStatUrl(String statUrl) {
        mStatUrl = statUrl;
    }

    public boolean isEnd() {
        return mEnd;
    }

    public void setEnd(boolean end) {
        mEnd = end;
    }

    /**
     * Whether the server has another page: it has while it did not mark this page the last.
     */
    public boolean hasMore() {
        return !mEnd;
    }
}
