/*
 * Holds one picture entry of a tag page as six Strings, all null until set, with no checks or
 * derived values. Its two links, the preview and the full image, are kept separately, and its
 * source is per item, apart from TagResInfo's page-level source.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * One picture of a doutu tag.
 */
public class TagResItem {

    private String mResId;
    private String mClientId;
    private String mName;
    private String mPreviewUrl;
    /**
     * Kept apart from mPreviewUrl; this class never falls back from one link to the other.
     */
    private String mImgUrl;
    private String mSource;

    public TagResItem() {
    }

    public String getResId() {
        return mResId;
    }

    public void setResId(String resId) {
        mResId = resId;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        mPreviewUrl = previewUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }
}
