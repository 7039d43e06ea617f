/*
 * Keeps log settings in memory: LogOptions and LogStructure per log type, rush hours per timely
 * level, and the string-valued global parameters. Getters built on getLong, getInt or getDouble
 * parse a parameter on every call and fall back to their hard-coded default when it is missing or
 * malformed, so putGlobalParam changes take effect at the next read. Map access happens under the
 * instance lock, either directly or through getLong and getDouble.
 */
package com.iflytek.statssdk.config;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.statssdk.entity.LogType;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志配置的存放处：各控制码的日志选项、日志结构，以及服务端 log_global 下发的全局参数（未下发时取默认值）。
 * <p>
 * Storage types of LogStructure: 1 common log, 2 statistics log, 3 no-repeat log, 4 binary log,
 * 5 monitor log.
 */
public final class LogConfigStore {

    public static final int STORAGE_COMMON = 1;
    public static final int STORAGE_STATISTICS = 2;
    public static final int STORAGE_NO_REPEAT = 3;
    public static final int STORAGE_BIN = 4;
    public static final int STORAGE_MONITOR = 5;

    /** 各重要度（1~4）每张表保留的最大条数 */
    private static final int[] LEVEL_MAX_COUNTS = {2000, 1000, 500, 200};

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;

    private final Map<String, LogOptions> options = new HashMap<String, LogOptions>();
    private final Map<String, LogStructure> structures = new HashMap<String, LogStructure>();
    private final Map<String, String> globalParams = new HashMap<String, String>();
    private final Map<String, List<Integer>> rushHours = new HashMap<String, List<Integer>>();

    /**
     * Default period for getStorageLimit, used only when period_upload_millis is not set.
     */
    private long storageLimit = 30 * MINUTE;
    private int logValidityDays = 7;

    /**
     * Adds the stats and monitor structures only if absent, so a structure registered earlier
     * through addBinLogType for those types is kept.
     */
    public synchronized void init() {
        if (!structures.containsKey(LogType.STATS_LOG)) {
            structures.put(LogType.STATS_LOG, new LogStructure(LogType.STATS_LOG, STORAGE_STATISTICS, false,
                    LogStructure.CONTENT_TYPE_JSON, null));
        }
        if (!structures.containsKey(LogType.MONITOR_LOG)) {
            structures.put(LogType.MONITOR_LOG, new LogStructure(LogType.MONITOR_LOG, STORAGE_MONITOR, false,
                    LogStructure.CONTENT_TYPE_JSON, null));
        }
    }

    /**
     * 各级别的条数上限，级别不在1~4时按2处理
     */
    public static int checkValue(int level) {
        // Example: level 0 or 7 is treated as 2 and yields 1000; level 4 yields 200.
        if (level < 1 || level > LEVEL_MAX_COUNTS.length) {
            level = 2;
        }
        return LEVEL_MAX_COUNTS[level - 1];
    }

    public synchronized LogOptions getLogOptions(String logType) {
        return options.get(logType);
    }

    public synchronized void addLogOptions(String logType, LogOptions opts) {
        // Null keys or options are ignored, leaving any earlier entry in place.
        if (logType != null && opts != null) {
            options.put(logType, opts);
        }
    }

    /**
     * 未登记的类型按普通日志存储
     */
    public synchronized LogStructure getBinLogStructure(String logType) {
        LogStructure structure = structures.get(logType);
        if (structure == null) {
            // The fallback is built fresh on each call and not stored, so a later addBinLogType
            // still takes effect.
            structure = new LogStructure(logType, STORAGE_COMMON, false, LogStructure.CONTENT_TYPE_JSON, null);
        }
        return structure;
    }

    public synchronized void addBinLogType(String logType, LogStructure structure) {
        if (logType != null && structure != null) {
            structures.put(logType, structure);
        }
    }

    public synchronized void putGlobalParam(String key, String value) {
        // Null or empty keys are dropped; a null value is stored and then reads as missing, so the
        // getters return their default.
        if (!TextUtils.isEmpty(key)) {
            globalParams.put(key, value);
        }
    }

    public synchronized long getLong(String key, long defValue) {
        String value = globalParams.get(key);
        if (value != null) {
            try {
                // Whitespace is trimmed before parsing; for example " 60000 " gives 60000, while
                // "1.5" or "abc" throws and falls through to defValue.
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        // The parsed long is narrowed by a plain cast, so only its low 32 bits are kept.
        return (int) getLong(key, defValue);
    }

    public synchronized double getDouble(String key, double defValue) {
        String value = globalParams.get(key);
        if (value != null) {
            try {
                // Accepts decimals such as "0.25"; unparsable text returns defValue.
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return defValue;
    }

    /** 触发上传的日志条数 */
    public int getUploadCount(boolean emergency) {
        // Emergency uploads read their own key with a smaller default, 10 versus 50.
        return emergency ? getInt("emergency_upload_count", 10) : getInt("upload_count", 50);
    }

    /** 存储条数达到该值时触发上传 */
    public int getDataTrafficLimit() {
        return getInt("trigger_count", 50);
    }

    /** 定时上传的周期，毫秒 */
    public synchronized long getStorageLimit() {
        // A server value overrides whatever setStorageLimit stored; the lock keeps the read of
        // storageLimit consistent with that setter.
        return getLong("period_upload_millis", storageLimit);
    }

    public synchronized void setStorageLimit(int limit) {
        // Zero or negative limits are ignored, keeping the previous period.
        if (limit > 0) {
            storageLimit = limit;
        }
    }

    public long getUploadIntervalMillis() {
        return getLong("upload_interval", 5 * MINUTE);
    }

    /** 上传成功后接着上传的间隔 */
    public long getRetryIntervalMillis() {
        return getLong("retry_interval", 10 * SECOND);
    }

    public long getUploadWindowMillis() {
        return getLong("upload_window", 5 * MINUTE);
    }

    public long getRetryWindowMillis() {
        return getLong("retry_window", 30 * MINUTE);
    }

    public long getMaxUploadMillis() {
        return getLong("max_upload_interval", 24 * HOUR);
    }

    public long getMinUploadMillis() {
        return getLong("min_upload_interval", MINUTE);
    }

    public long getThrottleMillis() {
        return getLong("throttle", HOUR);
    }

    /** 每次上传的最大条数 */
    public int getMaxLogCount() {
        return getInt("max_log_count", 200);
    }

    /** 实时日志最长等待时间 */
    public long getLogValidityMillis() {
        return getLong("realtime_wait", 5 * MINUTE);
    }

    public int getMaxRetryCount() {
        return getInt("max_retry_count", 3);
    }

    /** 统计日志超过该时长未上传时，随普通日志一起上传 */
    public long getLastUploadMillis() {
        return getLong("stat_upload_interval", 24 * HOUR);
    }

    public double getSampleRatio() {
        return getDouble("sample_ratio", 1.0d);
    }

    public long getSessionMillis() {
        return getLong("session", 30 * MINUTE);
    }

    /** 上传成功后连续接着上传的最大次数 */
    public int getNetworkType() {
        return getInt("success_chain_count", 5);
    }

    /** 连续上传达到上限后的冷却时长 */
    public long getMaxVolumePerDay() {
        return getLong("success_chain_cooldown", HOUR);
    }

    public long getMinVolumePerDay() {
        return getLong("min_volume", 0L);
    }

    /** 移动网络下，次要日志（重要度3）每天可上传的字节数 */
    public long getDailyVolume() {
        return getLong("daily_volume", 512 * 1024L);
    }

    public synchronized List<Integer> getRushHours(String timelyLevel) {
        List<Integer> hours = rushHours.get(timelyLevel);
        // Returns a copy so callers cannot alter the stored list; unknown levels give an immutable
        // empty list.
        return hours == null ? Collections.<Integer>emptyList() : new ArrayList<Integer>(hours);
    }

    public synchronized void setRushHours(String timelyLevel, Integer... hours) {
        if (timelyLevel != null) {
            // A null varargs array stores an empty list; otherwise the hours are copied, so later
            // edits to the caller's array do not leak in.
            rushHours.put(timelyLevel, hours == null ? new ArrayList<Integer>() : new ArrayList<Integer>(Arrays.asList(hours)));
        }
    }

    public synchronized int getLogValidityDays() {
        return logValidityDays;
    }

    public synchronized void setLogValidityDays(int days) {
        // No range check: any int, zero or negative included, is stored as given.
        logValidityDays = days;
    }

    /**
     * 移动网络下各（及时性，重要度）可上传的剩余流量比例下限：剩余比例高于该值才上传
     */
    public Map<Pair<Integer, Integer>, Float> getUploadRatios() {
        // Builds a new map of 12 entries on each call, keyed by (timely 1..3, importance 1..4),
        // and key ratio_T_I overrides the default for importance I. Example: with no parameters
        // (2, 3) maps to 0.5; with ratio_2_3 set to "0.6" it maps to 0.6f.
        Map<Pair<Integer, Integer>, Float> ratios = new HashMap<Pair<Integer, Integer>, Float>();
        float[] importanceRatios = {0f, 0.3f, 0.5f, 0.8f};
        for (int timely = 1; timely <= 3; timely++) {
            for (int importance = 1; importance <= 4; importance++) {
                ratios.put(new Pair<Integer, Integer>(timely, importance),
                        (float) getDouble("ratio_" + timely + "_" + importance, importanceRatios[importance - 1]));
            }
        }
        return ratios;
    }
}
