package com.iflytek.inputmethod.share;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached in the row's tag, so findViewById runs only when a row is inflated.
 */
public class FriendShareAdapter$ViewHolder {
    TextView mShareContent;
    ImageView mShareIcon;

    final FriendShareAdapter adapter;

    protected FriendShareAdapter$ViewHolder(FriendShareAdapter adapter) {
        this.adapter = adapter;
    }
}
