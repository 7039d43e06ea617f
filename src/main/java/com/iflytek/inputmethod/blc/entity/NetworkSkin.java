package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;

/**
 * A list of skins offered by the server.
 */
public class NetworkSkin {

    private ArrayList<NetworkSkinItem> mThemeItems;

    public NetworkSkin() {
    }

    public ArrayList<NetworkSkinItem> getThemeItems() {
        return mThemeItems;
    }

    public void setThemeItems(ArrayList<NetworkSkinItem> themeItems) {
        mThemeItems = themeItems;
    }
}
