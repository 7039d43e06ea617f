package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * A page of expression packs from the server, with the statistics URL.
 */
public class NetExpressionInfo extends BasicInfo {

    private ArrayList<NetExpressionInfoItem> mNetExpressionInfoItems;
    private String mStatUrl;
    private boolean mEnd;

    public NetExpressionInfo() {
    }

    public ArrayList<NetExpressionInfoItem> getNetExpressionInfoItems() {
        return mNetExpressionInfoItems;
    }

    public void setNetExpressionInfoItems(ArrayList<NetExpressionInfoItem> netExpressionInfoItems) {
        mNetExpressionInfoItems = netExpressionInfoItems;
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
