package com.iflytek.inputmethod.depend.datacollect;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

import app.FlyConfigs;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Op logs that check the server switches (BlcConfig) end to end: the assist process logs the
 * switches as it gets them from the config request, and, at most once a day, the process that
 * uses them (the typing engine asking the cloud, or the assist checks) logs the values it reads.
 * The codes received and the times are kept in the config store, so every process sees them.
 * No caller names an op code for these logs: the map's "opcode" says which of the two it is.
 */
public class BlcConfigCheckLogCollect {

    private static final String TAG = "BlcConfigCheckLogCollect";

    public static final String OPCODE_GET_CONFIG = "blcconfig_get";
    public static final String OPCODE_CHECK_CONFIG = "blcconfig_check";

    private static final String KEY_CODES = "blc_check_codes";
    private static final String KEY_LAST_GET_TIME = "blc_check_last_get_time";
    private static final String KEY_LAST_CHECK_TIME = "blc_check_last_check_time";

    /**
     * Logs the switches of one config answer and remembers their codes for the later checks.
     */
    public static void collectGetConfigOpLog(Map<String, Integer> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        StringBuilder codes = new StringBuilder(FlyConfigs.getString(BlcConfig.CHANNEL, KEY_CODES, ""));
        for (Map.Entry<String, Integer> entry : params.entrySet()) {
            String code = entry.getKey();
            if (TextUtils.isEmpty(code) || entry.getValue() == null) {
                continue;
            }
            map.put(code, String.valueOf(entry.getValue()));
            if (!("," + codes + ",").contains("," + code + ",")) {
                if (codes.length() > 0) {
                    codes.append(',');
                }
                codes.append(code);
            }
        }
        if (map.isEmpty()) {
            return;
        }
        FlyConfigs.putString(BlcConfig.CHANNEL, KEY_CODES, codes.toString());
        map.put("opcode", OPCODE_GET_CONFIG);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "get config " + map);
        }
        LogAgent.collectOpLog(map);
    }

    public static void setLastGetCopnfigTime(long time) {
        FlyConfigs.putLong(BlcConfig.CHANNEL, KEY_LAST_GET_TIME, time);
    }

    /**
     * A check log is due once a config answer was received and none was collected today.
     */
    public static boolean isCanCollectCheckLog() {
        if (FlyConfigs.getLong(BlcConfig.CHANNEL, KEY_LAST_GET_TIME, 0L) <= 0L) {
            return false;
        }
        long lastCheck = FlyConfigs.getLong(BlcConfig.CHANNEL, KEY_LAST_CHECK_TIME, 0L);
        return lastCheck <= 0L || !TimeUtils.isOneDay(lastCheck, System.currentTimeMillis());
    }

    public static void setCheckTime() {
        FlyConfigs.putLong(BlcConfig.CHANNEL, KEY_LAST_CHECK_TIME, System.currentTimeMillis());
    }

    /**
     * The values this process reads now for every code received so far, with the time of the
     * last config answer; null when no code was received.
     */
    public static Map<String, String> getCheckConfigOpLogMap() {
        String codes = FlyConfigs.getString(BlcConfig.CHANNEL, KEY_CODES, "");
        if (TextUtils.isEmpty(codes)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String code : codes.split(",")) {
            if (!TextUtils.isEmpty(code)) {
                map.put(code, String.valueOf(BlcConfig.getConfigValue(code)));
            }
        }
        map.put("gettime", String.valueOf(FlyConfigs.getLong(BlcConfig.CHANNEL, KEY_LAST_GET_TIME, 0L)));
        map.put("opcode", OPCODE_CHECK_CONFIG);
        return map;
    }

    /**
     * The assist process's daily check.
     */
    public static void collectCheckConfigOpLog() {
        if (!isCanCollectCheckLog()) {
            return;
        }
        Map<String, String> map = getCheckConfigOpLogMap();
        if (map != null) {
            LogAgent.collectOpLog(map);
        }
        setCheckTime();
    }
}
