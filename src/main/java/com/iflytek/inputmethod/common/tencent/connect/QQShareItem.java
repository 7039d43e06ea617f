/*
 * Holds the fields of one QQ share and turns them into its parameter Bundle. toBundle makes a link
 * share (req_type 1) when both target URL and title are present, with the summary added only if
 * non-empty. Without those it makes a picture share (req_type 5) if there is a local image path,
 * and otherwise returns null. The image path and app name are added to either kind whenever
 * non-empty.
 */
package com.iflytek.inputmethod.common.tencent.connect;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * What is shared into QQ: a titled link with a summary, or a local picture.
 */
public class QQShareItem {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_IMAGE = 5;

    private String mTitle;
    private String mSummary;
    private String mTargetUrl;
    private String mImageLocalUrl;
    private String mAppName;

    public QQShareItem(String title, String summary, String targetUrl, String imageLocalUrl, String appName) {
        mTitle = title;
        mSummary = summary;
        mTargetUrl = targetUrl;
        mImageLocalUrl = imageLocalUrl;
        mAppName = appName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getImageLocalUrl() {
        return mImageLocalUrl;
    }

    /**
     * The parameters of the QQ share; null when there is neither a picture nor a titled link.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Example: title "Skin", empty URL and image "/a.png" give a picture share with req_type,
        // imageLocalUrl and appName. The title and summary are left out.
        if (TextUtils.isEmpty(mTargetUrl) || TextUtils.isEmpty(mTitle)) {
            if (TextUtils.isEmpty(mImageLocalUrl)) {
                return null;
            }
            bundle.putInt("req_type", TYPE_IMAGE);
        } else {
            bundle.putInt("req_type", TYPE_DEFAULT);
            bundle.putString("title", mTitle);
            bundle.putString("targetUrl", mTargetUrl);
            if (!TextUtils.isEmpty(mSummary)) {
                bundle.putString("summary", mSummary);
            }
        }
        if (!TextUtils.isEmpty(mImageLocalUrl)) {
            bundle.putString("imageLocalUrl", mImageLocalUrl);
        }
        if (!TextUtils.isEmpty(mAppName)) {
            bundle.putString("appName", mAppName);
        }
        return bundle;
    }
}
