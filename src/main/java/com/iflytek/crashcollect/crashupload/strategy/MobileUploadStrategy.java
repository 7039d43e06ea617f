/*
 * Applies daily limits to crash uploads over a mobile network. Three counters (upload count,
 * report count and traffic) are kept in the settings store next to a single last-upload timestamp.
 * Each getter zeroes its counter when that timestamp is not today, so the limits reset every day.
 * recordUpload must be called after each upload to advance the counters, and the isFit checks
 * compare those counters with the limits from the user strategy.
 */
package com.iflytek.crashcollect.crashupload.strategy;

import android.content.Context;
import android.text.format.DateUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

public class MobileUploadStrategy extends BaseUploadStrategy {
    public MobileUploadStrategy(Context context) {
        super(context);
    }

    @Override
    public boolean isFitTimes() {
        // Uses <, so no further upload is allowed once today's count reaches the limit.
        boolean result = getUploadCountToday() < UserStrategy.getMaxTimesByMobile();
        Logging.d("MobileStrategy", "isFitTimesStrategy | ret = " + result);
        return result;
    }

    @Override
    public boolean isFitDatas() {
        // Uses <=, so a report count equal to the limit still passes: with a limit of 5, a stored
        // 5 is allowed and a stored 6 is not.
        boolean result = getUploadDatasToday() <= UserStrategy.getMaxDatasByMobile();
        Logging.d("MobileStrategy", "isFitDatasStrategy | ret = " + result);
        return result;
    }

    @Override
    public boolean isFitTraffics() {
        boolean result = getUploadTrafficsToday() <= UserStrategy.getMaxTrafficsByMobile();
        Logging.d("MobileStrategy", "isFitTraficsStrategy | ret = " + result);
        return result;
    }

    @Override
    public boolean isFitUploadOnlyWifi() {
        boolean isOnlyWifi = UserStrategy.isUploadOnlyWifi();
        Logging.d("MobileStrategy", "isFitUploadOnlyWifiStrategy | uploadOnlyWifi = " + isOnlyWifi);
        // Mobile upload passes this check only when the user has not restricted uploads to Wi-Fi.
        return !isOnlyWifi;
    }

    @Override
    public void recordUpload(int trafficSize) {
        // Reading through the getters applies the daily reset first: if the last upload was
        // yesterday with a count of 7, the value written back is 1, not 8.
        int count = getUploadCountToday();
        int times = getUploadDatasToday();
        long traffic = getUploadTrafficsToday() + trafficSize;
        long recordTime = System.currentTimeMillis();
        try {
            statsStore.putInt("upload_count_today_by_mobile", ++count);
            statsStore.putInt("upload_datas_today_by_mobile", ++times);
            statsStore.putLong("upload_traffics_today_by_mobile", traffic);
            // All three counters share this timestamp, so they reset together on the next day.
            statsStore.putLong("last_upload_time_by_mobile", recordTime);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("MobileStrategy", "uploadData error", e);
            }
        }
    }

    private int getUploadCountToday() {
        int uploadCount = 0;
        long lastRecordTime = 0;

        try {
            uploadCount = statsStore.getInt("upload_count_today_by_mobile", 0);
            lastRecordTime = statsStore.getLong("last_upload_time_by_mobile", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("MobileStrategy", "getUploadCountToday error", e);
            }
        }

        // If no upload has happened yet, or the read fails, lastRecordTime stays 0, which is not
        // today, so the count falls back to 0.
        if (!DateUtils.isToday(lastRecordTime)) {
            uploadCount = 0;
        }

        return uploadCount;
    }

    private int getUploadDatasToday() {
        int uploadTimes = 0;
        long lastRecordTime = 0;
        try {
            uploadTimes = statsStore.getInt("upload_datas_today_by_mobile", 0);
            lastRecordTime = statsStore.getLong("last_upload_time_by_mobile", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("MobileStrategy", "getUploadDatasToday error", e);
            }
        }

        if (!DateUtils.isToday(lastRecordTime)) {
            uploadTimes = 0;
        }

        return uploadTimes;
    }

    private long getUploadTrafficsToday() {
        long uploadTraffic = 0;
        long lastRecordTime = 0;
        try {
            uploadTraffic = statsStore.getLong("upload_traffics_today_by_mobile", 0L);
            lastRecordTime = statsStore.getLong("last_upload_time_by_mobile", 0);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("MobileStrategy", "getUploadTrafficsToday error", e);
            }
        }

        if (!DateUtils.isToday(lastRecordTime)) {
            uploadTraffic = 0L;
        }

        return uploadTraffic;
    }
}
