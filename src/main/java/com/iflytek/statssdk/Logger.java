/*
 * Static entry point for the stats SDK, exposing every operation as a static method that delegates
 * to one shared StatsController. init must run first: it lazily creates a LoggerImpl, initialises
 * it with the caller's IStatsDataInterface, sets the shared initialized flag and then calls
 * onLoggerInited back. Nearly every other method logs when debug logging is on, throws a
 * RuntimeException if init has not completed, and forwards to the controller. setDebugable,
 * isInited and the URL setters skip that check and write to RequestConstant directly, so they also
 * work before init.
 */
package com.iflytek.statssdk;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.control.LoggerImpl;
import com.iflytek.statssdk.env.RequestConstant;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.StatsController;
import com.iflytek.statssdk.util.StatsLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计类，用于用户行为等数据的统计
 */
public class Logger {
    /**
     * Created once by the first init call and reused by later ones; every forwarding method goes
     * through it, so it must not be null once initialized is true.
     */
    private static StatsController controller;
    /**
     * Becomes true only after controller.init has returned, so the guard in the other methods also
     * rejects calls made while init is still running.
     */
    private static boolean initialized = false;

    /***************************************************************************
     ************************** 对外接口 *****************************************
     ***************************************************************************/

    /**
     * 设置是否为调试模式
     *
     * @param debuggable
     */
    public static void setDebugable(boolean debuggable) {
        // One switch drives two settings: the SDK's own debug logging and
        // RequestConstant.debugEnabled, which sends uploads to the debug URLs while true.
        Logging.setDebugLogging(debuggable);
        RequestConstant.debugEnabled = debuggable;
    }

    /**
     * 初始化
     *
     * @param context
     * @param dataInterface
     */
    public static void init(Context context, IStatsDataInterface dataInterface) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "init()");
        }
        // Double-checked locking: the outer test skips the lock once the controller exists, and
        // the inner test keeps two threads that both saw null from creating two controllers.
        if (controller == null) {
            synchronized (Logger.class) {
                if (controller == null) {
                    controller = new LoggerImpl();
                }
            }
        }
        // Runs on every call, including repeats, so calling init again re-initialises the same
        // controller rather than creating a new one.
        controller.init(context, dataInterface);
        // Set before onLoggerInited so the callback can already call the guarded methods without
        // hitting the RuntimeException.
        initialized = true;
        if (dataInterface != null) {
            dataInterface.onLoggerInited();
        }

    }

    /**
     * app初始化完成回调
     */
    public static void onAppInitDataComplete() {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onAppInitDataComplete()");
        }
        // Same guard as in most methods below: calling before init is a programming error and
        // fails fast instead of reaching a null controller.
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        controller.onAppInitDataComplete();

    }

    /**
     * setExtraParams
     *
     * @param extraParams
     */
    public static void setExtraParams(HashMap<String, String> extraParams) {
        // A null or empty map returns quietly, before the init check, so it never throws even when
        // init has not run; only a non-empty map needs init.
        if (extraParams != null && !extraParams.isEmpty()) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("Logger", "setExtraParams(), extraParams is " + extraParams);
            }
            if (!initialized) {
                throw new RuntimeException("this method must be called after init method");
            }
            controller.setExtraParams(extraParams);
        }
    }

    /**
     * 获取uid
     *
     * @return
     */
    public static String getUid() {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "getUid()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // The uid comes from the controller, so its value depends on the state that
        // controller.init set up.
        return controller.getUid();
    }

    /**
     * 上传激活
     *
     * @param statusMap
     */
    public static void onActiveEventAndStatus(String eventName, Map<String, Boolean> statusMap) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onActiveEventAndStatus(), eventName is " + eventName);
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Forwards the event name and status map unchanged; the controller's onActiveEvent does
        // the upload.
        controller.onActiveEvent(eventName, statusMap);
    }

    /**
     * 统计事件接口
     *
     * @param version
     * @param account
     * @param flag
     * @param uid
     */
    public static void onStatsEvent(String version, String account, String flag, int uid) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onStatsEvent()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // All four values go to the controller as given; uid is an int here, unlike the String
        // returned by getUid.
        controller.onStatsEvent(version, account, flag, uid);
    }

    /**
     * 记录binlog日志
     *
     * @param flag
     * @param type
     * @param log
     */
    public static void onBinLog(final String flag, final String type, final String log) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onBinLogLog()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // flag, type and log are passed through in the same order.
        controller.onBinLogEvent(flag, type, log);


    }

    /**
     * 获取GetDc配置
     */
    public static Map<String, GetDcConfig> getGetDcConfig() {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "getGetDcConfig()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Returns the controller's map of GetDc configs keyed by string; what is in it depends on
        // the controller.
        return controller.getGetDcConfig();
    }

    /**
     * 输入框变化
     *
     * @param packageName
     */
    public static void onEditorChange(String packageName) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onCommitText()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Starts a bin log for the package; onCommitText ends it through endBinLog with the same
        // package name, so the two calls are meant to bracket one input session.
        controller.startBinLog(packageName);
    }

    /**
     * 输入信息变化
     */
    public static void onBundleChange() {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onBundleChange()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Only asks the controller to refresh; no bundle data is passed from here.
        controller.triggerUpdate();
    }

    /**
     * 记录上屏输入信息
     *
     * @param packageName
     */
    public static void onCommitText(String packageName) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onCommitText()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Ends the bin log that onEditorChange started for this package name.
        controller.endBinLog(packageName);
    }

    /**
     * 释放资源接口
     */
    public static void release() {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "release()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Leaves initialized true and keeps the controller, so methods called after release still
        // pass the guard and go to the same controller.
        controller.unbindLogService();
    }


    /**
     * The listener is handed to the controller, which keeps it; removeConfigChangeListener takes
     * it back out.
     */
    public static void addConfigChangeListener(IConfigChangeListener configChangeListener) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "addConfigChangeListener()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        controller.addConfigChangeListener(configChangeListener);
    }

    public static void removeConfigChangeListener(IConfigChangeListener configChangeListener) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "addConfigChangeListener()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        controller.removeConfigChangeListener(configChangeListener);
    }

    public static List<Map<String, String>> getConfigListByFlag(String flag) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "getConfigListByFlag()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // The returned list is whatever the controller holds for that flag.
        return controller.getConfigListByFlag(flag);
    }

    /**
     * 添加日志结构
     *
     * @param type
     * @param struct
     */
    public static void addLogStructure(String type, int struct) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "getConfigListByFlag()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Registers a structure code for a log type with the controller.
        controller.addLogStructure(type, struct);
    }

    /**
     * 记录事件，附带键值参数
     *
     * @param flag
     * @param type
     * @param id
     * @param map
     */
    public static void onEvent(String flag, String type, String id, Map<String, String> map) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onEvent()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // Key-value variant: note the argument order flag, type, id, unlike the String and
        // JSONObject overloads, which take type, id, flag.
        controller.onEvent(flag, type, id, map);

    }

    /**
     * A null jsonObject is dropped silently and skips the init check; otherwise the object is
     * serialised with toString and sent through the String overload.
     */
    public static void onEvent(String type, String id, String flag, JSONObject jsonObject) {
        if (jsonObject != null) {
            onEvent(type, id, flag, jsonObject.toString());
        }
    }


    public static void onEvent(String type, String id, String flag, String map) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "onEvent()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // String payloads, including serialised JSON and lists, all end up in the controller's
        // onJsonEvent.
        controller.onJsonEvent(type, id, flag, map);

    }

    public static void onEventList(String type, String id, String list) {
        // Sends the list string as an event with a null flag.
        onEvent(type, id, null, list);
    }

    /**
     * 上传日志
     *
     * @param file
     */
    public static void upload(String file) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug("Logger", "uploadLog()");
        }
        if (!initialized) {
            throw new RuntimeException("this method must be called after init method");
        }
        // The file argument is passed straight to the controller's uploadLog.
        controller.uploadLog(file);
    }

    public static boolean isInited() {

        // Safe to call at any time; it is the only way to test for init without risking the
        // RuntimeException.
        return initialized;

    }

    public static void setUpmdUrl(String url) {

        // The realtime argument is null here; setUrl reads it only for command "1002", so no
        // unboxing happens.
        RequestConstant.setUrl("9003", null, url);

    }

    public static void setAnonLoginUrl(String url) {

        RequestConstant.setUrl("1017", null, url);

    }

    public static void setRealTimeUploadUrl(String url) {

        // realtime true replaces the URL that getUploadUrl returns for "1002" with flag true;
        // command "1018" uses the same field.
        RequestConstant.setUrl("1002", true, url);

    }

    public static void setNotRealTimeUploadUrl(String url) {

        // realtime false replaces the URL used for non-real-time "1002" uploads, which is also
        // getUploadUrl's fallback for unknown commands.
        RequestConstant.setUrl("1002", false, url);

    }

}
