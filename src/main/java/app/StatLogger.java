package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.TreeMap;

public class StatLogger {
    /**
     * Logs nothing when opId is empty. An incomplete pair is left out, but the op is still logged
     * with an empty map.
     */
    public static void logImportant(String opId, String key, String value) {
        if (!TextUtils.isEmpty(opId)) {
            // TreeMap keeps the parameters sorted by key.
            TreeMap<String, String> params = new TreeMap<>();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            LogAgent.collectOpLog(opId, params, "oplog_rt_sec_impt");
        }
    }

    /**
     * Each pair is checked on its own. If k1 equals k2, v2 replaces v1.
     */
    public static void logImportantPairs(String opId, String k1, String v1, String k2, String v2) {
        if (!TextUtils.isEmpty(opId)) {
            TreeMap<String, String> params = new TreeMap<>();
            if (!TextUtils.isEmpty(k1) && !TextUtils.isEmpty(v1)) {
                params.put(k1, v1);
            }
            if (!TextUtils.isEmpty(k2) && !TextUtils.isEmpty(v2)) {
                params.put(k2, v2);
            }
            LogAgent.collectOpLog(opId, params, "oplog_rt_sec_impt");
        }
    }

    public static void logOp(String opId, String key, String value) {
        if (!TextUtils.isEmpty(opId)) {
            TreeMap<String, String> params = new TreeMap<>();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            // Same as logImportant but sent to the default log channel.
            LogAgent.collectOpLog(opId, params);
        }
    }

    /**
     * Logs the op with no parameters.
     */
    public static void logEvent(String opId) {
        logOp(opId, null, null);
    }

    public static void logStat(String category, int count) {
        // Counts of zero or less are not logged.
        if (!TextUtils.isEmpty(category) && count > 0) {
            LogAgent.collectStatLog("x-spread", category, count);
        }
    }

    /**
     * Needs a key and a value. The op id depends on a remote config value; values other than 1 to
     * 3 log nothing.
     */
    public static void logConfigEvent(String configKey, String value) {
        if (!TextUtils.isEmpty(configKey) && !TextUtils.isEmpty(value)) {
            String opId = null;
            switch (BlcConfig.getConfigValue("110144")) {
                case 1:
                    opId = "FT25014";
                    break;
                case 2:
                    opId = "FT25015";
                    break;
                case 3:
                    opId = "FT25016";
                    break;
            }
            if (!TextUtils.isEmpty(opId)) {
                logImportant(opId, configKey, value);
            }
        }
    }

    /** An op without parameters. */
    public static void log(String opId) {
        logEvent(opId);
    }

    /** A VIP speech event; its op id follows the server's VIP switch (see logConfigEvent). */
    public static void log(String configKey, String value) {
        logConfigEvent(configKey, value);
    }

    /** Same as log(String, String). */
    public static void logEvent(String configKey, String value) {
        logConfigEvent(configKey, value);
    }

    /** An op with one parameter, to the default channel. */
    public static void log(String opId, String key, String value) {
        logOp(opId, key, value);
    }

    /** Same as log(String, String, String). */
    public static void logEvent(String opId, String key, String value) {
        logOp(opId, key, value);
    }

    /** Same as log(String, String, String). */
    public static void collectEvent(String opId, String key, String value) {
        logOp(opId, key, value);
    }

    /** An op with two parameters, to the important channel. */
    public static void log(String opId, String k1, String v1, String k2, String v2) {
        logImportantPairs(opId, k1, v1, k2, v2);
    }

    /** An op with one parameter, to the important channel. */
    public static void collectOpLog(String opId, String key, String value) {
        logImportant(opId, key, value);
    }

    /** Same as log(String, String, String, String, String). */
    public static void collectOpLog(String opId, String k1, String v1, String k2, String v2) {
        logImportantPairs(opId, k1, v1, k2, v2);
    }

    /** Adds count to the statistic; counts of zero or less are not logged. */
    public static void logCount(String statId, int count) {
        if (!TextUtils.isEmpty(statId) && count > 0) {
            LogAgent.collectStatLog(statId, count);
        }
    }

    /** Same as logCount. */
    public static void collect(String statId, int count) {
        logCount(statId, count);
    }

    /** Same as logCount. */
    public static void collectResearchStatLog(String statId, int count) {
        logCount(statId, count);
    }
}
