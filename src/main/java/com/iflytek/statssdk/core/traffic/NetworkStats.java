/*
 * Both add methods update their own running total under the instance lock and then pass the same
 * count to recordDataTraffic.
 */
package com.iflytek.statssdk.core.traffic;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.env.AppEnvironment2;

/**
 * 统计请求的流量记录：移动网络下的收发字节计入当日已用流量（LogSettings），用于流量限额
 */
public final class NetworkStats {

    private long uploadBytes;
    private long downloadBytes;

    public synchronized void addUploadBytes(int bytes) {
        uploadBytes += bytes;
        recordDataTraffic(bytes);
    }

    public synchronized void addDownloadBytes(int bytes) {
        downloadBytes += bytes;
        recordDataTraffic(bytes);
    }

    public synchronized long getUploadBytes() {
        return uploadBytes;
    }

    public synchronized long getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * Only positive counts reach LogSettings, and only when a context is known and the device is
     * on a data network. Zero, negative or non-data-network counts still change the totals but not
     * the daily traffic.
     */
    private static void recordDataTraffic(int bytes) {
        Context context = AppEnvironment2.getInstance().getContext();
        if (bytes > 0 && context != null && NetworkUtils.isDataNetWorkType(context)) {
            LogSettings.addUsedDataTraffic(bytes);
        }
    }
}
