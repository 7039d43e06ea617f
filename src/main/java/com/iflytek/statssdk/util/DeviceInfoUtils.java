/*
 * Reports whether the network is available, and gives a short network description for request
 * failure messages.
 */
package com.iflytek.statssdk.util;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.statssdk.env.AppEnvironment2;

/**
 * 网络状态
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * 统计SDK初始化之前按有网络处理
     */
    public static boolean isNetworkAvailable() {
        Context context = AppEnvironment2.getInstance().getContext();
        // Without a context the SDK is not initialised yet, so true is returned.
        return context == null || NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * @return "|网络类型|子类型"，用于请求失败的说明
     */
    public static String getNetworkState(Context context) {
        if (context == null) {
            return "|";
        }
        String type = NetworkUtils.isWifiNetworkType(context) ? "wifi" : NetworkUtils.getApnType(context, true);
        // The result is "|" plus wifi or the APN type, then "|" and the subtype name; a null
        // context gives just "|".
        return "|" + type + "|" + NetworkUtils.getNetSubName(context);
    }
}
