/*
 * Applies daily limits to crash uploads over Wi-Fi. Upload count, report count and traffic are
 * stored in the settings store with a shared Wi-Fi last-upload timestamp, and each getter returns
 * 0 once that timestamp falls outside today. The Wi-Fi-only rule always passes here, so only the
 * three limits from the user strategy decide. recordUpload advances the counters after each
 * upload.
 */
package com.iflytek.crashcollect.crashupload.strategy;

import android.content.Context;
import android.text.format.DateUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

public class WifiUploadStrategy extends BaseUploadStrategy {
    public WifiUploadStrategy(Context context) {
        super(context);
    }

    @Override
    public boolean isFitTimes() {
        int maxTimes = UserStrategy.getMaxTimesByWifi();
        int ui = getUploadCountToday();
        Logging.d("WifiStrategy", "isFitTimesStrategy | ret = " + ui + ", maxTimesByWifi = "
                + maxTimes);
        // Uses <, so no further upload is allowed once today's count reaches the limit.
        return ui < maxTimes;
    }

    @Override
    public boolean isFitDatas() {
        int maxDatas = UserStrategy.getMaxDatasByWifi();
        int ui = getUploadDatasToday();
        Logging.d("WifiStrategy", "isFitDatasStrategy | ret = " + ui + ", maxDatasByWifi = "
                + maxDatas);
        // Uses <=, so a report count equal to the limit still passes: with a limit of 3, a stored
        // 3 passes and a stored 4 fails.
        return ui <= maxDatas;
    }

    @Override
    public boolean isFitTraffics() {
        long maxTraffics = UserStrategy.getMaxTrafficsByWifi();
        long traffic = getUploadTrafficsToday();
        Logging.d("WifiStrategy", "isFitTraficsStrategy | ret = " + traffic
                + ", maxTrafficsByWifi = " + maxTraffics);
        return traffic <= maxTraffics;
    }

    @Override
    public boolean isFitUploadOnlyWifi() {
        // Wi-Fi already satisfies a Wi-Fi-only restriction, so this check never blocks.
        return true;
    }

    @Override
    public void recordUpload(int trafficSize) {
        int count = getUploadCountToday();
        int times = getUploadDatasToday();
        // The sum starts from the day-reset value, so the first upload of a day stores only
        // trafficSize.
        long traffic = getUploadTrafficsToday() + trafficSize;
        long recordTime = System.currentTimeMillis();
        try {
            // This count key must stay identical to the one read in getUploadCountToday, or the
            // counts written here are never read back.
            statsStore.putInt("upload_count_today_by_wiwi", ++count);
            statsStore.putInt("upload_datas_today_by_wifi", ++times);
            statsStore.putLong("upload_traffics_today_by_wifi", traffic);
            // Written after the counters, this timestamp marks all three as belonging to today.
            statsStore.putLong("last_upload_time_by_wifi", recordTime);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("WifiStrategy", "uploadData error", e);
            }
        }
    }

    private int getUploadCountToday() {
        int ui = 0;
        long lastUploadTime = 0;
        try {
            ui = statsStore.getInt("upload_count_today_by_wiwi", 0);
            lastUploadTime = statsStore.getLong("last_upload_time_by_wifi", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("WifiStrategy", "getUploadCountToday error", e);
            }
        }

        // A timestamp of 0, whether from no upload yet or a failed read, is not today, so the
        // count is 0.
        if (!DateUtils.isToday(lastUploadTime)) {
            ui = 0;
        }
        return ui;
    }

    private int getUploadDatasToday() {
        int ui = 0;
        long lastUploadTime = 0;
        try {
            ui = statsStore.getInt("upload_datas_today_by_wifi", 0);
            lastUploadTime = statsStore.getLong("last_upload_time_by_wifi", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("WifiStrategy", "getUploadDatasToday error", e);
            }
        }

        if (!DateUtils.isToday(lastUploadTime)) {
            ui = 0;
        }
        return ui;
    }

    private long getUploadTrafficsToday() {
        long traffic = 0L;
        long lastUploadTime = 0;
        try {
            traffic = statsStore.getLong("upload_traffics_today_by_wifi", 0L);
            lastUploadTime = statsStore.getLong("last_upload_time_by_wifi", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("WifiStrategy", "getUploadTrafficsToday error", e);
            }
        }

        if (!DateUtils.isToday(lastUploadTime)) {
            traffic = 0L;
        }
        return traffic;
    }

}
