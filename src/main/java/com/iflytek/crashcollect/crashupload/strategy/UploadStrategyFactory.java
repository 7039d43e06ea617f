/*
 * Returns the upload strategy for the current network. It creates the Wi-Fi or mobile strategy on
 * first use and reuses it afterwards, so each one keeps the context it was first built with.
 */
package com.iflytek.crashcollect.crashupload.strategy;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;

public class UploadStrategyFactory {
    private static BaseUploadStrategy wifiStrategy;
    private static BaseUploadStrategy mobileStrategy;

    public static BaseUploadStrategy getStrategy(Context context) {
        BaseUploadStrategy retStrategy = null;
        if (NetworkUtils.isWifiNetworkType(context)) {
            if (wifiStrategy == null) {
                wifiStrategy = new WifiUploadStrategy(context);
            }
            retStrategy = wifiStrategy;
        } else {
            if (mobileStrategy == null) {
                mobileStrategy = new MobileUploadStrategy(context);
            }
            retStrategy = mobileStrategy;
        }
        return retStrategy;
    }

}
