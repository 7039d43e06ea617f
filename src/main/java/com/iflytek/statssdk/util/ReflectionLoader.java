/*
 * Creates objects of optional components by class name through the no-argument constructor. It
 * also tells whether a service is declared to run in a process other than the app's.
 */
package com.iflytek.statssdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

/**
 * 按类名加载可选组件，以及判断服务是否运行在独立进程
 */
public final class ReflectionLoader {

    private static final String TAG = "ReflectionLoader";

    private ReflectionLoader() {
    }

    /**
     * 创建实例；类不存在、不是 type 的实现或无法创建时抛出异常
     */
    public static <T> T createInstance(String className, Class<T> type) throws Exception {
        Class<?> clazz = Class.forName(className);
        // This check runs before construction, so a class of the wrong type is never instantiated.
        if (!type.isAssignableFrom(clazz)) {
            throw new ClassCastException(className + " is not a " + type.getName());
        }
        return type.cast(clazz.newInstance());
    }

    /**
     * 创建实例；失败时返回null
     */
    public static <T> T loadInstance(String className, Class<T> type) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return createInstance(className, type);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.warn(TAG, "loadInstance fail: " + className + ", " + e);
            }
            return null;
        }
    }

    /**
     * 服务在清单中声明的进程与应用进程不同时为true；服务未声明时为false
     */
    public static boolean isMultiProcess(Context context, Class<?> serviceClass) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, serviceClass), 0);
            String appProcess = context.getApplicationInfo().processName;
            if (appProcess == null) {
                // Android runs components in a process named after the package unless another
                // process is set, so the package name is used when processName is null.
                appProcess = context.getPackageName();
            }
            // A service without its own process attribute reports the app's process name, which
            // gives false.
            return info != null && info.processName != null && !info.processName.equals(appProcess);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.warn(TAG, "isMultiProcess error: " + e);
            }
            return false;
        }
    }
}
