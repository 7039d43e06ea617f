package com.iflytek.widget.card.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the page views of a banner card.
 */
public interface OnBannerViewCallback {

    /**
     * Binds the page view to the page's data.
     */
    void onBindBannerItem(View view, @NonNull BannerItemData bannerItemData, int page);

    View onCreateViewForBannerItem(int bannerItemViewType, int contentViewType, ViewGroup parent);

    /**
     * The view type of a page, from the view type of the card's content.
     */
    int getBannerItemViewType(int page, int contentViewType);
}
