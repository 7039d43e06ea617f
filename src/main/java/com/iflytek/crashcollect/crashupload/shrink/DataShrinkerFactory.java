/*
 * Picks which shrinker prepares crash reports for upload, based on the user strategy's upload type
 * for the current network. Wi-Fi uses the Wi-Fi setting and any other network uses the mobile one.
 * Types 1 and 2 give full reports; other values and a null context give trimmed ones.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

public class DataShrinkerFactory {
    public static DataShrinker create(Context context) {
        DataShrinker result = null;
        if (context == null) {
            result = new LiteDataShrinker();
        } else {
            int uploadType;
            if (NetworkUtils.isWifiNetworkType(context)) {
                uploadType = UserStrategy.getUploadTypeByWifi();
            } else {
                uploadType = UserStrategy.getUploadTypeByMobile();
            }
            if (uploadType == 1 || uploadType == 2) {
                result = new FullDataShrinker();
            } else {
                result = new LiteDataShrinker();
            }
        }
        return result;
    }
}
