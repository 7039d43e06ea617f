package com.iflytek.inputmethod.ad.listener;

import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;

/**
 * Told when a click on an ad asks for the download of the app the ad is about.
 */
public interface DownloadAdListener {

    void processDownloadAd(NetAdInfoItem item);
}
