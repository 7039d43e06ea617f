package com.iflytek.inputmethod.depend.gp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.GpInitListenerAdapter;
import app.GpTaskFinishAdapter;

import com.iflytek.common.util.log.Logging;
import com.iflytek.greenplug.client.GPConfig;
import com.iflytek.greenplug.client.GreenPlug;
import com.iflytek.greenplug.common.GPCommon;

/**
 * The app's door to GreenPlug, which installs third-party APK plugins and runs them in the
 * app's stub processes.
 */
public class GreenPluginUtils {

    private static final String TAG = "GreenPluginUtils";

    /**
     * Least memory (bytes) for running APK plugins.
     */
    private static final long MIN_TOTAL_MEMORY = 512L * 1024 * 1024;

    private static volatile boolean sGpInitSuccess;
    private static Context sContext;

    /**
     * Starts GreenPlug; the listener hears when its service is ready. bindServer: bind the plugin
     * manager service now.
     */
    public static void initGp(Context context, GpInitListener listener, boolean bindServer) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GreenPlug.setDebugLogging(Logging.isDebugLogging());
        GreenPlug.init(sContext, new GPConfig(), new GpInitListenerAdapter(listener), true);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "initGp bindServer=" + bindServer);
        }
    }

    public static boolean isGpInitSuccess() {
        return sGpInitSuccess;
    }

    public static void setGpInitSuccess() {
        sGpInitSuccess = true;
    }

    /**
     * Whether this device can run APK plugins: not a low-memory device, enough memory. With
     * needInit the service must be ready as well.
     */
    public static boolean hasGpAbility(boolean needInit) {
        if (needInit && !sGpInitSuccess) {
            return false;
        }
        if (sContext == null) {
            return !needInit;
        }
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem == 0 || memoryInfo.totalMem >= MIN_TOTAL_MEMORY;
    }

    /**
     * Installs an APK plugin; the result is a GPCommon.TASK_RESULT code.
     */
    public static int install(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return GPCommon.TASK_RESULT.ERROR_INVALID_APK.CODE();
        }
        return GreenPlug.installPackage(apkPath);
    }

    public static int deletePackage(String packageName) {
        return GreenPlug.deletePackage(packageName);
    }

    /**
     * Deletes in the background; the listener hears of success only.
     */
    public static void deletePackage(String packageName, GpProcessListener listener) {
        GreenPlug.deletePackageAsync(packageName, new GpTaskFinishAdapter(listener));
    }

    public static PackageInfo getPackageInfo(String packageName) {
        if (!sGpInitSuccess || TextUtils.isEmpty(packageName)) {
            return null;
        }
        return GreenPlug.getPackageInfo(packageName, PackageManager.GET_META_DATA);
    }

    /**
     * Whether the package was installed as a green plugin (not in the system).
     */
    public static boolean isGreenInstallByPackageName(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    /**
     * Starts a green plugin's launcher activity; true when it was started.
     */
    public static boolean openApkByPkgName(String packageName) {
        if (!isGreenInstallByPackageName(packageName)) {
            return false;
        }
        return GreenPlug.startPackage(packageName) == GPCommon.TASK_RESULT.SUCCESS.CODE();
    }

    public static boolean openPluginApp(String packageName) {
        return openApkByPkgName(packageName);
    }

    static boolean isSupportedPlatform() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
