/*
 * Keeps one process-wide emergency configuration that caps how many logs of a given type, name and
 * control code may be recorded or uploaded per day, and that supplies per-log options.
 * updateConfig parses the server JSON and persists it under em_cfg. loadSavedConfig replays that
 * saved string, and clearConfig removes both the in-memory and the saved copy. isRecordLimited and
 * isUploadLimited share checkControlLimit, which spends the daily quota of the matching limit.
 * getEventName supplies the name used in every lookup.
 */
package com.iflytek.statssdk.control;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.config.ControlEntry;
import com.iflytek.statssdk.config.CountLimit;
import com.iflytek.statssdk.config.EmergencyConfig;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.util.StatsLogger;

import org.json.JSONObject;

/**
 * Emergency配置控制器
 */
public final class EmergencyController {

    private static EmergencyConfig config;

    /**
     * Replaying goes through updateConfig, so a saved config whose emdata now parses to null is
     * cleared.
     */
    public static void loadSavedConfig() {
        String configStr = LogSettings.getString("em_cfg", null);
        if (!TextUtils.isEmpty(configStr)) {
            updateConfig(configStr);
        }
    }

    public static String getConfigId() {
        return config != null ? config.configId : null;
    }

    /**
     * 更新配置数据
     *
     * @param configStr
     *            格式：{emctl:'cfg',emid:'当前emergency配置ID',emdata:'配置内容'}
     */
    public static void updateConfig(String configStr) {
        // Only two emctl values act: clean clears, and cfg with an emid installs the parsed
        // config, or clears when emdata is missing or unparseable. Any other value, a missing
        // emid, or malformed JSON leaves the current config untouched, because exceptions are
        // swallowed.
        try {
            JSONObject json = new JSONObject(configStr);
            if (json.has("emctl")) {
                String emctl = json.getString("emctl");
                if ("clean".equalsIgnoreCase(emctl)) {
                    clearConfig();
                } else if ("cfg".equalsIgnoreCase(emctl) && json.has("emid")) {
                    String emid = json.getString("emid");
                    if (json.has("emdata")) {
                        String emdata = json.getString("emdata");
                        EmergencyConfig newCfg = EmergencyConfig.parse(emdata);
                        if (newCfg != null) {
                            config = newCfg;
                            newCfg.configId = emid;
                            // The whole input string is saved, not just emdata, so loadSavedConfig
                            // can feed it back through this method.
                            LogSettings.setString("em_cfg", configStr);
                            if (Logging.isDebugLogging()) {
                                StatsLogger.info("EmergencyController", "config updated: " + newCfg.configId);
                            }
                            return;
                        }
                    }
                    clearConfig();
                }
            }
        } catch (Exception e) {
            // eat
        }
    }

    /**
     * Returns true when the matching quota is used up, and otherwise spends one unit. Example:
     * with initialCount 3 on a fresh day, calls see 3, 2 and 1 and pass, leaving 0. The fourth
     * call returns true until a new day resets remainCount. No config or no matching limit means
     * no restriction.
     */
    private static boolean checkControlLimit(String eventType, String eventName, String ctl, boolean isRecord) {
        boolean result = false;
        if (config != null) {
            CountLimit limit = config.findLimit(eventType, eventName, ctl, isRecord);
            if (limit != null) {
                long now = System.currentTimeMillis();
                // Each limit keeps its own reset time, so every limit is reset on a new day.
                if (TimeUtils.getDayInterval(limit.lastResetTime, now) > 0) { // 跨天则重置配额计数
                    limit.remainCount = limit.initialCount;
                    limit.lastResetTime = now;
                }
                if (Logging.isDebugLogging()) {
                    StatsLogger.info("EmergencyController", "type:" + eventType
                            + " ,name:" + eventName + " ,ctl:" + ctl
                            + (isRecord ? " ,record" : " ,upload") + " remain count:" + limit.remainCount);
                }
                if (limit.remainCount <= 0) {
                    result = true;
                } else {
                    limit.remainCount--;
                }
            }
        }
        return result;
    }

    public static boolean isRecordLimited(LogEntity log) {
        if (log == null) {
            return false;
        }
        return checkControlLimit(log.eventType, getEventName(log), log.getControlCode(), true);
    }

    public static boolean isUploadLimited(LogEntity log) {
        if (log == null) {
            return false;
        }
        return checkControlLimit(log.eventType, getEventName(log), log.getControlCode(), false);
    }

    public static LogOptions getLogOptions(LogEntity log) {
        LogOptions options = null;
        if (config != null && log != null) {
            ControlEntry control = config.findControl(log.eventType, getEventName(log), log.getControlCode());
            if (control != null) {
                options = control.options;
            }
        }
        return options;
    }

    private static String getEventName(LogEntity log) {
        String eventName = null;
        if (log != null) {
            eventName = log.eventName;
            // An empty eventName falls back to the opcode field of logData parsed as JSON. A
            // missing opcode yields an empty string, and unparseable data keeps the original
            // value.
            if (TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(log.logData)) {
                try {
                    eventName = new JSONObject(log.logData).optString("opcode");
                } catch (Exception e) {
                    // eat
                }
            }
        }
        return eventName;
    }

    public static void clearConfig() {
        config = null;
        // The saved copy is overwritten with null so that loadSavedConfig finds nothing to
        // restore.
        LogSettings.setString("em_cfg", null);
        if (Logging.isDebugLogging()) {
            StatsLogger.info("EmergencyController", "remove config");
        }
    }
}
