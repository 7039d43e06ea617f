package com.iflytek.inputmethod.blc.entity;

/**
 * The server's answer giving the download address of a resource.
 */
public class DownResInfo extends BasicInfo {

    private String mDownloadUrl;

    public DownResInfo() {
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }
}
