package com.iflytek.inputmethod.blc.entity;

/**
 * The server's answer giving the link of the stroke data file.
 */
public class StrokeInfo extends BasicInfo {

    private String mLinkUrl;

    public StrokeInfo() {
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }
}
