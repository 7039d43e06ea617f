/*
 * One greeting category with an int id and two texts. SmsItem extends it, reusing the same fields
 * for a single message.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * One category of greeting messages: its id, title and description.
 */
public class SmsCategoryItem {

    /**
     * Stays 0 until set.
     */
    private int mClassId;
    private String mTitle;
    /**
     * For SmsItem this field holds the message text.
     */
    private String mContent;

    public SmsCategoryItem() {
    }

    public int getClassId() {
        return mClassId;
    }

    public void setClassId(int classId) {
        mClassId = classId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
