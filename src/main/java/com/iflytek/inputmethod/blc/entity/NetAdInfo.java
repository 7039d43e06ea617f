package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * The ad server's answer to an ad request: its status (see {@link BasicInfo}) and the ads it
 * gives, in the server's order.
 */
public class NetAdInfo extends BasicInfo {

    private ArrayList<NetAdInfoItem> mNetSplashAdInfoItems;

    public NetAdInfo() {
    }

    public ArrayList<NetAdInfoItem> getNetSplashAdInfoItems() {
        return mNetSplashAdInfoItems;
    }

    public void setNetSplashAdInfoItems(ArrayList<NetAdInfoItem> items) {
        mNetSplashAdInfoItems = items;
    }
}
