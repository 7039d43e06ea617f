package com.iflytek.inputmethod.share;

/**
 * 页面显示的类型
 *
 */
public enum FriendShareView$ViewType {
    /**
     * Selects which of the QR code image, top title and share case text are visible.
     */
    QR_CODE, SHARE_CASE, OTHER
}
