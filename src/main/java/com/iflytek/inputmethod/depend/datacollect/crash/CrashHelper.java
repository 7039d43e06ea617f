/*
 * Sets up the crash collector once per process and gives app code a place to log, report caught
 * exceptions, set the uid and note the current app. init must succeed before reports go out:
 * throwCatchException returns early until it does. The collector is told whether this is the main
 * process, and only then is upload enabled. Extra info from the registered ExtraInfoCallback is
 * copied into the collector's user data when the callback is set and again before each caught
 * exception is reported.
 */
package com.iflytek.inputmethod.depend.datacollect.crash;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.XLog;

import java.util.Map;

import app.CrashBugListener;
import app.CrashUploadRequestImpl;

/**
 * 应用侧的崩溃采集入口：各进程在启动时初始化，应用代码经此记录日志、上报捕获的异常、同步uid。
 * <p>
 * Only the main process moves crashes into the database and uploads them; the other processes
 * cache their crashes in files and notify it by broadcast. Uploads go through the stats SDK
 * (CrashUploadRequestImpl, log type "crashlognew").
 */
public class CrashHelper {

    private static final String TAG = "CrashHelper";

    /** 初始化结果 */
    public static final int INIT_SUCCESS = 0;
    public static final int INIT_ERROR = 2;

    /** 灰度开关（BLC 110098）为1时自动上传崩溃 */
    private static final int GRAY_OPEN = 1;

    /**
     * Volatile because isInit, isCrashCollectOpen and throwCatchException read it without the
     * class lock.
     */
    private static volatile boolean sInit;
    private static Context sContext;
    private static ExtraInfoCallback sExtraInfoCallback;

    /**
     * 崩溃附加信息的提供者
     */
    public interface ExtraInfoCallback {
        Map<String, String> getExtraInfo();
    }

    /**
     * @return INIT_SUCCESS，出错时 INIT_ERROR
     */
    public static synchronized int init(Context context, String processName) {
        // A second call returns success without applying new settings or a new process name.
        if (sInit) {
            return INIT_SUCCESS;
        }
        if (context == null) {
            return INIT_ERROR;
        }
        // Holds the application context when there is one, so a static field does not keep an
        // activity alive.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            String packageName = sContext.getPackageName();
            // An empty process name or one equal to the package name counts as main; for example,
            // package "com.a" with process "com.a:assist" is not main, so upload stays off.
            boolean mainProcess = TextUtils.isEmpty(processName) || packageName.equals(processName);
            CrashCollector.setEnableUpload(mainProcess);
            CrashCollector.setAppVersion(PackageUtils.getMyVersionName(sContext));
            CrashCollector.setAppPackageName(packageName);
            CrashCollector.setProcessName(processName);
            CrashCollector.setBugListener(new CrashBugListener(sContext));
            // Runs after every setting above so the collector starts with them in place.
            CrashCollector.init(sContext, packageName, new CrashUploadRequestImpl());
            // Set only after every call before it has returned, so a failed attempt leaves the
            // flag false and a later call tries again.
            sInit = true;
            return INIT_SUCCESS;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "init error", e);
            }
            return INIT_ERROR;
        }
    }

    public static boolean isInit() {
        return sInit;
    }

    /**
     * 崩溃采集已开启（本进程已初始化）
     */
    public static boolean isCrashCollectOpen() {
        // Gives the same answer as isInit.
        return sInit;
    }

    /**
     * 灰度控制（BLC 110098）：开关为1时自动上传崩溃并立即触发一次上传；否则只采集、不自动上传
     */
    public static void grayContrl(int grayValue) {
        // Only exactly 1 opens upload; 0, 2 or any other value leaves crashes collected but not
        // uploaded.
        boolean open = grayValue == GRAY_OPEN;
        CrashCollector.setCollectNotUpload(!open);
        if (open) {
            CrashCollector.triggerUpload();
        }
    }

    /**
     * 写入崩溃报告所带的自定义日志
     */
    public static void log(String tag, String message) {
        XLog.i(tag, message);
    }

    /**
     * 上报捕获的异常
     */
    public static void throwCatchException(Throwable throwable) {
        // Before init, or with a null throwable, nothing is reported.
        if (!sInit || throwable == null) {
            return;
        }
        // Refreshes the extra info first, so the report carries the latest skin and init values.
        putExtraInfo();
        CrashCollector.postCatchedException(throwable);
    }

    /**
     * 设置uid，并同步给其他进程
     */
    public static void setUid(String uid, Context context) {
        // The context argument is not used here.
        CrashCollector.setUid(uid);
    }

    /**
     * 重新读取进程名（GreenPlugin进程启动时进程名尚未确定）
     */
    public static void reloadProcessName(Context context) {
        if (context == null) {
            return;
        }
        // Reads the name again from the running process and replaces the one given at init.
        String processName = PackageUtils.getProcessName(context);
        CrashCollector.setProcessName(processName);
    }

    /**
     * 记录当前输入的应用
     */
    public static void onStartInput(String packageName) {
        // Empty or null names are ignored, so the last app recorded stays in place.
        if (!TextUtils.isEmpty(packageName)) {
            CrashCollector.setUsedApp(packageName);
        }
    }

    public static void setExtraInfoCallback(ExtraInfoCallback callback) {
        sExtraInfoCallback = callback;
        // Pushes the values at once, so crashes before the next caught exception carry them too.
        putExtraInfo();
    }

    private static void putExtraInfo() {
        // Read once into a local, so a callback swapped in by another thread during the loop is
        // not mixed with the old one.
        ExtraInfoCallback callback = sExtraInfoCallback;
        if (callback == null) {
            return;
        }
        Map<String, String> extra = callback.getExtraInfo();
        if (extra == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            // Every entry is passed on, null values included; uses the context saved by init.
            CrashCollector.putUserData(sContext, entry.getKey(), entry.getValue());
        }
    }
}
