/*
 * Plain holder for one downloadable backup item, filled through setters and read through getters,
 * with no parsing or checking of its own. Every field stays at its Java default (0, null or false)
 * until its setter is called.
 */
package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * One backed-up data item to download: its type, link, whether it is compressed, and the resources it holds.
 */
public class DownDataItem {

    private int mType;
    private String mClientId;
    private String mUrl;
    /**
     * False until set, so an item whose compress flag was never given reads as uncompressed.
     */
    private boolean mCompress;
    private List<String> mResIdList;

    public DownDataItem() {
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isCompress() {
        return mCompress;
    }

    public void setCompress(boolean compress) {
        mCompress = compress;
    }

    public List<String> getResIdList() {
        return mResIdList;
    }

    public void setResIdList(List<String> resIdList) {
        mResIdList = resIdList;
    }
}
