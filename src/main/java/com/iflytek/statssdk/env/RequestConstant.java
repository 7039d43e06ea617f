/*
 * Central store for upload endpoints and the common parameters attached to stats requests.
 * getUploadUrl and getLogUrl choose a URL from the command id and the debugEnabled switch, and the
 * setters let the host replace individual URLs or all of them. extraParams is a static map shared
 * by the whole process; the three methods that touch it synchronize on the class, and
 * getExtraParamsWithDefaults merges it over the map the host app supplies through AppEnvironment2.
 */
package com.iflytek.statssdk.env;

import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求相关的常量参数，和请求附带的可配置参数。
 */
public final class RequestConstant {

    //是否使用调试地址
    public static boolean debugEnabled = true;
    //额外参数
    private static Map<String, String> extraParams;
    //服务器地址
    private static String debugDataUrl = "http://test.stats-cloud.example/drip-data-service/do";
    /**
     * Production endpoints, all replaceable through setBaseUrl or setUrl; none is used while
     * debugEnabled is true.
     */
    private static String anonLoginUrl = "http://d.stats-data.example/do";

    private static String realTimeUploadUrl = "http://l1.stats-data.example/do";             // 上传BLC和ACTIVE地址
    private static String notRealTimeUploadUrl = "http://l2.stats-data.example/do";       // 非实时上传地址
    private static String debugLogUrl = "http://test.stats-cloud.example/log";
    private static String logUrl = "http://log.stats-cloud.example/do";

    //初始化静态变量。
    static {
        // Created once when the class loads, so putExtraParam works before any init.
        extraParams = new HashMap<String, String>();
    }

    /**
     * 获取上传数据地址
     *
     * @param cmd
     * @param flag
     * @return
     */
    public static String getUploadUrl(String cmd, boolean flag) {
        // debugEnabled starts as true, so every command goes to the debug URL until
        // setDebugable(false) is called.
        if (debugEnabled) {
            return debugDataUrl;
        }
        // Routing by command: "1017" goes to the anon-login URL; "1018" and "1002" with flag true
        // go to the real-time URL; "1002" with flag false goes to the non-real-time URL; "9003"
        // goes to the log URL.
        if ((TextUtils.equals(cmd, "1017"))) {
            return anonLoginUrl;
        } else if (TextUtils.equals(cmd, "1018") || (TextUtils.equals(cmd, "1002") && flag)) {
            return realTimeUploadUrl;
        } else if (TextUtils.equals(cmd, "1002") && !flag) {
            return notRealTimeUploadUrl;
        } else if (TextUtils.equals(cmd, "9003")) {
            return logUrl;
        }
        // Any other command, including null, falls back to the non-real-time URL.
        return notRealTimeUploadUrl;
    }

    /**
     * 设置baseurl
     *
     * @param baseUrl
     */
    public static void setBaseUrl(String baseUrl) {
        // Replaces all four production URLs together; the debug URLs are left alone, and an empty
        // baseUrl changes nothing.
        if (!StringUtils.isEmpty(baseUrl)) {
            //1017上传地址
            anonLoginUrl = baseUrl;
            //实时上传和激活上传的地址
            realTimeUploadUrl = baseUrl;
            //非实时上传的地址
            notRealTimeUploadUrl = baseUrl;
            //日志上传地址
            logUrl = baseUrl;
        }
    }

    /**
     * 设置调试地址
     *
     * @param debugUrl
     */
    public static void setDebugUrl(String debugUrl) {
        if (!StringUtils.isEmpty(debugUrl)) {
            debugDataUrl = debugUrl;
            debugLogUrl = debugUrl;
        }
    }

    /**
     * 获取日志地址
     *
     * @return
     */
    public static String getLogUrl() {
        // Chooses between the debug and production log URLs only by debugEnabled.
        if (debugEnabled) {
            return debugLogUrl;
        }
        return logUrl;
    }


    //--------------------公共参数的添加-------------------------------

    /**
     * 获取请求附带的额外参数
     *
     * @param cmd
     * @return
     */
    public static synchronized Map<String, String> getExtraParamsWithDefaults(String cmd) {
        // The SDK's entries are put over the app's map, so on a key clash the SDK value wins;
        // without an app map a copy of extraParams is returned.
        Map<String, String> extraParamsWithDefaults = AppEnvironment2.getInstance().getExtraParams(cmd);
        if (extraParamsWithDefaults != null) {
            extraParamsWithDefaults.putAll(extraParams);
        } else {
            extraParamsWithDefaults = new HashMap<String, String>(extraParams);
        }
        return extraParamsWithDefaults;
    }

    /**
     * 添加额外参数
     *
     * @param extraParamsToAdd
     */
    public static synchronized void addExtraParams(Map<String, String> extraParamsToAdd) {
        if ((extraParamsToAdd == null) || (extraParamsToAdd.isEmpty())) {
            return;
        }
        // Entries with empty keys or null values are skipped, so existing values are never
        // replaced by null.
        for (String key : extraParamsToAdd.keySet()) {
            if (!StringUtils.isEmpty(key)) {
                final String value = extraParamsToAdd.get(key);
                if (value != null) {
                    extraParams.put(key, value);
                }
            }
        }
    }

    public static synchronized void putExtraParam(String paramName, String paramValue) {
        // Same filter as addExtraParams: empty names and null values are ignored.
        if ((!StringUtils.isEmpty(paramName)) && (paramValue != null)) {
            extraParams.put(paramName, paramValue);
        }
    }

    /**
     * 根据命令号获取命令名称
     *
     * @param cmdId
     * @return
     */
    public static String getCmdName(final String cmdId) {
        String cmdName = null;
        if (TextUtils.equals("1017", cmdId)) {
            cmdName = "anonlogin";
        } else if (TextUtils.equals("1018", cmdId)) {
            cmdName = "active";
        } else if (TextUtils.equals("1002", cmdId)) {
            cmdName = "uplog";
        } else if (TextUtils.equals("9003", cmdId)) {
            cmdName = "upmd";
        }
        // Any id other than the four known ones gives null.
        return cmdName;
    }


    /**
     * changeUrl
     *
     * @param cmd
     * @param realtime
     * @param url
     */
    public static void setUrl(String cmd, Boolean realtime, String url) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("RequestConstant", "change url, cmd: " + cmd + " realtime: " + realtime + " new url: " + url);
        }
        // Unknown commands change nothing. For "1002", realtime must be non-null because it is
        // unboxed; the other commands never read it.
        if (TextUtils.equals(cmd, "9003")) {
            logUrl = url;
        } else if (TextUtils.equals(cmd, "1017")) {
            anonLoginUrl = url;
        } else if (TextUtils.equals(cmd, "1002")) {
            if (realtime) {
                realTimeUploadUrl = url;
            } else {
                notRealTimeUploadUrl = url;
            }
        }
    }

}
