/*
 * Holds one tag as three Strings, each null until set, filled and read through accessors with no
 * checks or derived values.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * One doutu (expression picture) tag: its id, name and source.
 */
public class TagItem {

    private String mTagId;
    private String mTagName;
    /**
     * Kept per tag, apart from TagInfo's page-level source.
     */
    private String mSource;

    public TagItem() {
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

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }
}
