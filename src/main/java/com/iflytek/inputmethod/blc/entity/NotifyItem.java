package com.iflytek.inputmethod.blc.entity;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * A notice as the server sends it; besides the notice fields it may name a plugin bundle and the
 * range of its versions the notice is about (bundle update and degrade commands).
 */
public class NotifyItem extends NoticeItem {

    private String mBundleName;
    private int mBundleVersionStart;
    private int mBundleVersionEnd;

    public NotifyItem() {
    }

    public String getBundleName() {
        return mBundleName;
    }

    public void setBundleName(String bundleName) {
        mBundleName = bundleName;
    }

    public int getBundleVersionStart() {
        return mBundleVersionStart;
    }

    public void setBundleVersionStart(int bundleVersionStart) {
        mBundleVersionStart = bundleVersionStart;
    }

    public int getBundleVersionEnd() {
        return mBundleVersionEnd;
    }

    public void setBundleVersionEnd(int bundleVersionEnd) {
        mBundleVersionEnd = bundleVersionEnd;
    }
}
