package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * A page of doutu tags from the server; moreId and source ask for the next page.
 */
public class TagInfo extends BasicInfo {

    private List<TagItem> mTagItems;
    private String mMoreId;
    private String mSource;
    private String mStatUrl;
    private boolean mEnd;

    public TagInfo() {
    }

    public List<TagItem> getTagItems() {
        return mTagItems;
    }

    public void setTagItems(List<TagItem> tagItems) {
        mTagItems = tagItems;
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
