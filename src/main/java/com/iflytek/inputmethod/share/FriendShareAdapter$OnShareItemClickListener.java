package com.iflytek.inputmethod.share;

public interface FriendShareAdapter$OnShareItemClickListener {

    /**
     * Receives the tapped grid position and its AppInfo.
     */
    void onItemClick(int position, AppInfo appInfo);

}
