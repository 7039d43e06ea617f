/*
 * Single-method callback for banner page display, given the page position.
 */
package com.iflytek.widget.card.view;

public interface OnBannerShownListener {
    /**
     * Banner显示的回调
     */
    void onBannerPageShown(int position);
}
