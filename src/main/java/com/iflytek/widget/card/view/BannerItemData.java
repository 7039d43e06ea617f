package com.iflytek.widget.card.view;

/**
 * The data of one page of a banner card.
 */
public interface BannerItemData {
}
