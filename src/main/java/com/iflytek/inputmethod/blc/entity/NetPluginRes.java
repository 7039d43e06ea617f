package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a plugin request: the plugins of all categories, flattened, how many,
 * whether this is the last page, and the statistics URL.
 */
public class NetPluginRes extends BasicInfo {

    private final List<NetPluginSummary> mNetPluginInfos = new ArrayList<NetPluginSummary>();
    private int mTotal;
    private boolean mIsEnd;
    private String mStatUrl;

    public NetPluginRes() {
    }

    public void addPluginInfo(NetPluginSummary summary) {
        mNetPluginInfos.add(summary);
    }

    public List<NetPluginSummary> getNetPluginInfos() {
        return mNetPluginInfos;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public boolean getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public String getStatUrl() {
        return mStatUrl;
    }

    public void setStatUrl(String statUrl) {
        mStatUrl = statUrl;
    }
}
