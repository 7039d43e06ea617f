/*
 * Holds process-wide crash collection settings in static fields: monitor and upload switches,
 * per-network upload limits, uid, work directory and a bug listener. Setters only assign volatile
 * fields and do no range checks, so a value set on one thread is visible to the next read on any
 * thread. Custom logs and crash setups are registered under a type or key. They are later picked
 * out by testing whether a crash stack string contains that key. App identity, user data and crash
 * callbacks are kept in the single shared UserStrategyInfo.
 */
package com.iflytek.crashcollect.userstrategy;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.crashcollect.settings.CachedSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用户策略：崩溃采集的开关、上传限额和业务参数，由 CrashCollector 的接口设置，采集各模块读取。
 * <p>
 * Traffic limits are set in KB and read in bytes, as the upload strategies count bytes.
 */
public final class UserStrategy {

    /** 每个类型保留的自定义日志条数 */
    private static final int MAX_OP_LOG_COUNT = 20;

    /**
     * One instance shared by all callers. The setters below write its public fields directly, and
     * getUserStrategyInfo hands out this same object, not a copy.
     */
    private static final UserStrategyInfo userStrategyInfo = new UserStrategyInfo();

    /**
     * Set only through setUid and stays null until then. It is separate from the value getCacheUid
     * reads from the crash settings.
     */
    private static volatile String uid;
    private static volatile String workDir;

    /**
     * All flags are volatile, so they need no lock. By default the four monitors and upload are
     * on, and the optional behaviours are off.
     */
    private static volatile boolean enableJavaCrashMonitor = true;
    private static volatile boolean enableNativeCrashMonitor = true;
    private static volatile boolean enableAnrCrashMonitor = true;
    private static volatile boolean enableExceptionMonitor = true;
    private static volatile boolean enableUpload = true;
    private static volatile boolean enableOptimizeUpload = false;
    private static volatile boolean enableCrashNotification = false;
    private static volatile boolean collectNotUpload = false;
    private static volatile boolean uploadOnlyWifi = false;

    /**
     * Milliseconds: 10 * 1000 gives a 10 second default.
     */
    private static volatile int appReportDelay = 10 * 1000;
    private static volatile int maxTimesByWifi = 50;
    private static volatile int maxDatasByWifi = 50;
    /**
     * Stored in KB. The default 5 * 1024 = 5120 KB comes back from getMaxTrafficsByWifi as 5120 *
     * 1024 = 5,242,880 bytes. The mobile default of 512 KB gives 524,288 bytes.
     */
    private static volatile int maxTrafficsByWifi = 5 * 1024;
    private static volatile int maxTimesByMobile = 10;
    private static volatile int maxDatasByMobile = 10;
    private static volatile int maxTrafficsByMobile = 512;
    private static volatile int uploadTypeByWifi = 1;
    private static volatile int uploadTypeByMobile = 0;
    private static volatile int maxOptimizeUploadBugCount = 3;
    private static volatile int maxSolvedBugCount = 100;

    /**
     * Null until setBugListener is called, and getBugListener returns null in that case.
     */
    private static volatile BugListener bugListener;

    /** 自定义日志：类型 -> 最近的日志 */
    private static final Map<String, LinkedList<String>> opLogs = new LinkedHashMap<String, LinkedList<String>>();
    /** 崩溃现场：关键字 -> (名称 -> 值) */
    private static final Map<String, Map<String, String>> crashSetups = new LinkedHashMap<String, Map<String, String>>();

    private UserStrategy() {
    }

    public static UserStrategyInfo getUserStrategyInfo() {
        return userStrategyInfo;
    }

    public static void setAppId(String appId) {
        userStrategyInfo.appId = appId;
    }

    public static void setChannelId(String channelId) {
        userStrategyInfo.channelId = channelId;
    }

    public static void setAppVersion(String appVersion) {
        userStrategyInfo.appVersion = appVersion;
    }

    public static void setAppPackageName(String appPackageName) {
        userStrategyInfo.appPackageName = appPackageName;
    }

    public static void setGpPackageName(String gpPackageName) {
        userStrategyInfo.gpPackageName = gpPackageName;
    }

    public static void setUsedApp(String usedApp) {
        userStrategyInfo.usedApp = usedApp;
    }

    public static void setProcessName(String processName) {
        userStrategyInfo.processName = processName;
    }

    /**
     * The context argument is not used. A null or empty key is dropped silently, a null value is
     * stored as given, and a repeated key replaces the earlier value.
     */
    public static void putUserData(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            userStrategyInfo.putUserData(key, value);
        }
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String newUid) {
        uid = newUid;
    }

    /**
     * The uid kept in the crash settings by an earlier run or another process; null before
     * CachedSettings is initialised.
     */
    public static String getCacheUid() {
        CachedSettings settings = CachedSettings.getInstance();
        return settings == null ? null : settings.getString("uid");
    }

    public static String getWorkDir() {
        return workDir;
    }

    public static void setWorkDir(String dir) {
        workDir = dir;
    }

    public static boolean isEnableJavaCrashMonitor() {
        return enableJavaCrashMonitor;
    }

    public static void setEnableJavaCrashMonitor(boolean enable) {
        enableJavaCrashMonitor = enable;
    }

    public static boolean isEnableNativeCrashMonitor() {
        return enableNativeCrashMonitor;
    }

    public static void setEnableNativeCrashMonitor(boolean enable) {
        enableNativeCrashMonitor = enable;
    }

    public static boolean isEnableAnrCrashMonitor() {
        return enableAnrCrashMonitor;
    }

    public static void setEnableAnrCrashMonitor(boolean enable) {
        enableAnrCrashMonitor = enable;
    }

    public static boolean isEnableExceptionMonitor() {
        return enableExceptionMonitor;
    }

    public static void setEnableExceptionMonitor(boolean enable) {
        enableExceptionMonitor = enable;
    }

    public static boolean isEnableUpload() {
        return enableUpload;
    }

    public static void setEnableUpload(boolean enable) {
        enableUpload = enable;
    }

    public static boolean isEnableOptimizeUpload() {
        return enableOptimizeUpload;
    }

    public static void setEnableOptimizeUpload(boolean enable) {
        enableOptimizeUpload = enable;
    }

    public static boolean isEnableCrashNotification() {
        return enableCrashNotification;
    }

    public static void setEnableCrashNotification(boolean enable) {
        enableCrashNotification = enable;
    }

    public static boolean isCollectNotUpload() {
        return collectNotUpload;
    }

    public static void setCollectNotUpload(boolean value) {
        collectNotUpload = value;
    }

    public static boolean isUploadOnlyWifi() {
        return uploadOnlyWifi;
    }

    public static void setUploadOnlyWifi(boolean value) {
        uploadOnlyWifi = value;
    }

    public static int getAppReportDelay() {
        return appReportDelay;
    }

    public static void setAppReportDelay(int millisecond) {
        appReportDelay = millisecond;
    }

    public static int getMaxTimesByWifi() {
        return maxTimesByWifi;
    }

    public static void setMaxTimesByWifi(int maxNumber) {
        maxTimesByWifi = maxNumber;
    }

    public static int getMaxDatasByWifi() {
        return maxDatasByWifi;
    }

    public static void setMaxDatasByWifi(int maxData) {
        maxDatasByWifi = maxData;
    }

    /** 字节 */
    public static long getMaxTrafficsByWifi() {
        // Multiplying by 1024L widens to long before the product is formed. A large setting such
        // as 3,000,000 KB therefore gives 3,072,000,000 bytes instead of overflowing int.
        return maxTrafficsByWifi * 1024L;
    }

    /** KB */
    public static void setMaxTrafficsByWifi(int maxTrafficKB) {
        // No range check is done, so zero or negative KB values are stored and later scaled as
        // they are.
        maxTrafficsByWifi = maxTrafficKB;
    }

    public static int getMaxTimesByMobile() {
        return maxTimesByMobile;
    }

    public static void setMaxTimesByMobile(int maxNumber) {
        maxTimesByMobile = maxNumber;
    }

    public static int getMaxDatasByMobile() {
        return maxDatasByMobile;
    }

    public static void setMaxDatasByMobile(int maxData) {
        maxDatasByMobile = maxData;
    }

    /** 字节 */
    public static long getMaxTrafficsByMobile() {
        // Same long widening as the Wi-Fi getter: the default 512 becomes 524,288 bytes.
        return maxTrafficsByMobile * 1024L;
    }

    /** KB */
    public static void setMaxTrafficsByMobile(int maxTrafficKB) {
        maxTrafficsByMobile = maxTrafficKB;
    }

    public static int getUploadTypeByWifi() {
        return uploadTypeByWifi;
    }

    public static void setUploadTypeByWifi(int uploadType) {
        uploadTypeByWifi = uploadType;
    }

    public static int getUploadTypeByMobile() {
        return uploadTypeByMobile;
    }

    public static void setUploadTypeByMobile(int uploadType) {
        uploadTypeByMobile = uploadType;
    }

    public static int getMaxOptimizeUploadBugCount() {
        return maxOptimizeUploadBugCount;
    }

    public static void setMaxOptimizeUploadBugCount(int maxCount) {
        maxOptimizeUploadBugCount = maxCount;
    }

    public static int getMaxSolvedBugCount() {
        return maxSolvedBugCount;
    }

    public static void setMaxSolvedBugCount(int maxNum) {
        maxSolvedBugCount = maxNum;
    }

    public static BugListener getBugListener() {
        return bugListener;
    }

    public static void setBugListener(BugListener listener) {
        bugListener = listener;
    }

    public static void addCrashCallBack(CrashCallback callBack) {
        // Null is ignored, and a callback already present by equals is not added again.
        // Registering the same callback twice therefore leaves one entry.
        if (callBack != null && !userStrategyInfo.crashCallbacks.contains(callBack)) {
            userStrategyInfo.crashCallbacks.add(callBack);
        }
    }

    public static void removeCrashCallBack(CrashCallback callBack) {
        // Removing null or a callback that was never added leaves the list unchanged.
        userStrategyInfo.crashCallbacks.remove(callBack);
    }

    /**
     * 记录一条自定义日志；每个类型只保留最近的 MAX_OP_LOG_COUNT 条
     */
    public static void addOpLog(String type, String message) {
        // Only an empty type or a null message is rejected, so an empty message string is still
        // recorded.
        if (TextUtils.isEmpty(type) || message == null) {
            return;
        }
        // LinkedHashMap and LinkedList have no locking of their own. Every access goes through
        // this map's monitor, which getOpLogByLog takes too.
        synchronized (opLogs) {
            LinkedList<String> logs = opLogs.get(type);
            if (logs == null) {
                logs = new LinkedList<String>();
                opLogs.put(type, logs);
            }
            logs.add(message);
            // Drops the oldest entries first. With 20 already kept, adding a 21st removes the
            // first one, so each type holds at most MAX_OP_LOG_COUNT messages in arrival order.
            while (logs.size() > MAX_OP_LOG_COUNT) {
                logs.removeFirst();
            }
        }
    }

    /**
     * 取出类型出现在崩溃堆栈中的自定义日志，按类型的登记顺序
     */
    public static List<String> getOpLogByLog(String log) {
        // A fresh list is built on every call, including empty input. Callers never get null and
        // cannot change the stored logs through the result.
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(log)) {
            return result;
        }
        synchronized (opLogs) {
            for (Map.Entry<String, LinkedList<String>> entry : opLogs.entrySet()) {
                // Plain substring test: a type "net" also matches a stack that contains "network".
                // When several types match, their logs are appended one after another in the order
                // the types were first registered.
                if (log.contains(entry.getKey())) {
                    result.addAll(entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * 登记崩溃现场：堆栈中出现 key 时，带上 name:value
     */
    public static void addCrashSetup(String key, String name, String value) {
        // An empty key or name is dropped, while a null value is allowed and stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (crashSetups) {
            Map<String, String> setups = crashSetups.get(key);
            if (setups == null) {
                setups = new LinkedHashMap<String, String>();
                crashSetups.put(key, setups);
            }
            // Putting an existing name under the same key overwrites its value, and LinkedHashMap
            // keeps that name's original position.
            setups.put(name, value);
        }
    }

    /**
     * 取出关键字出现在崩溃堆栈中的现场信息
     */
    public static Map<String, String> getCrashSetupByLog(String log) {
        // The result is a HashMap, so the registration order of the setups is not kept in what the
        // caller sees.
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(log)) {
            return result;
        }
        synchronized (crashSetups) {
            for (Map.Entry<String, Map<String, String>> entry : crashSetups.entrySet()) {
                if (log.contains(entry.getKey())) {
                    // When two matching keys hold the same name, putAll lets the key registered
                    // later overwrite the earlier value.
                    result.putAll(entry.getValue());
                }
            }
        }
        return result;
    }
}
