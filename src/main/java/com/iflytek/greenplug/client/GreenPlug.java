/*
 * Offers the plugin framework as static calls. setDebugLogging goes to DebugLog and
 * getCurrentProcessInfo does its own lookup, while each other method forwards its arguments
 * unchanged to PluginManager.getInstance(), so the shared state is held by that singleton rather
 * than here. The synchronous install, delete, start and stop calls hand back an int result, while
 * the Async variants return nothing and take a GPTaskListener for the outcome.
 * getCurrentProcessInfo first confirms that PluginManagerService is running, then asks the app's
 * own content provider for the live process list.
 */
package com.iflytek.greenplug.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.iflytek.greenplug.common.GPProcess;
import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.service.PluginManagerService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GreenPlug 核心类
 */
public class GreenPlug {

    private static final String TAG = "GreenPlug";

    /**
     * 设置开启调试日志
     */
    public static void setDebugLogging(boolean bool) {
        DebugLog.setDebugLogging(bool);
    }

    /**
     * 初始化
     * @param context Context Context
     * @param config 配置信息
     * @param listener 初始化回调接口
     * @param bindServer 是否需要registerServerReceiver和bindServer
     */
    public static void init(Context context, GPConfig config, GPListener listener,
            boolean bindServer) {
        // When bindServer is false, PluginManager is told to skip registering the server receiver
        // and binding to the server; the listener is the GPListener whose onInitSuccess reports
        // success.
        PluginManager.getInstance().init(context, config, listener, bindServer);
    }

    /**
     * 反初始化
     */
    public static void uninit() {
        PluginManager.getInstance().uninit();
    }

    /**
     * 安装插件(同步)
     * @param packageSourcePath apk路径
     * @return 安装结果
     */
    public static int installPackage(String packageSourcePath) {
        return PluginManager.getInstance().installPackage(packageSourcePath);
    }

    /**
     * 安装插件(异步)
     * @param packageSourcePath apk路径
     * @param listener 插件监听器
     */
    public static void installPackageAsync(String packageSourcePath, GPTaskListener listener) {
        // Nothing is returned here; the outcome is meant to reach listener, whose only callback is
        // onTaskFinish(GPTask).
        PluginManager.getInstance().installPackageAsync(packageSourcePath, listener);
    }

    /**
     * 删除插件(同步)
     * @param packageName 包名
     * @return 删除结果
     */
    public static int deletePackage(String packageName) {
        return PluginManager.getInstance().deletePackage(packageName);
    }

    /**
     * 删除插件(异步)
     * @param packageName 包名
     * @param listener  插件监听器
     */
    public static void deletePackageAsync(String packageName, GPTaskListener listener) {
        PluginManager.getInstance().deletePackageAsync(packageName, listener);
    }

    /**
     * 启动插件
     * @param packageName 插件包名
     */
    public static int startPackage(String packageName) {
        return PluginManager.getInstance().startPackage(packageName);
    }

    /**
     * 启动插件组件Activity
     * @param intent 一般在本地Activity中构造Intent
     * @return 启动结果
     */
    public static int startActivity(Intent intent) {
        return PluginManager.getInstance().startActivity(intent);
    }

    /**
     * 启动插件组件Service
     * @param intent 一般在本地Activity中构造Intent
     * @return startService的结果
     */
    public static int startService(Intent intent) {
        return PluginManager.getInstance().startService(intent);
    }

    /**
     * 停止插件
     * 
     * @param packageName 包名
     * @return 结果(SUCCESS)表示成功，(SUCCESS_PARTIAL)表示部分成功(如安装或删除多个插件时，部分成功)，其他表示失败。
     */
    public static int stopPackage(String packageName) {
        // Named stop, but it delegates to forceStopPackage on PluginManager; the int follows the
        // SUCCESS, SUCCESS_PARTIAL or failure convention described above.
        return PluginManager.getInstance().forceStopPackage(packageName);
    }

    /**
     * 插件是否正在运行
     * @param packageName 包名
     * @return 是否正在运行
     */
    public static boolean isPluginRunning(String packageName) {
        return PluginManager.getInstance().isPluginRunning(packageName);
    }

    /**
     * 获取指定包的PackageInfo
     * @param packageName 包名
     * @param flags (PackageManager.GET_X的任意组合)
     * @return 指定包的PackageInfo
     */
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        return PluginManager.getInstance().getPackageInfo(packageName, flags);
    }

    /**
     * 获取所有安装的包的PackageInfo
     * @param context 上下文Context
     * @param flags (PackageManager.GET_X的任意组合)
     * @return 所有安装的包的PackageInfo
     */
    public static List<PackageInfo> getAllPackageInfos(Context context, int flags) {
        return PluginManager.getInstance().getAllPackageInfos(context, flags);
    }

    /**
     * 获取当前的进程信息
     * @param context 上下文Context
     * @return 当前的进程信息
     */
    public static Map<String, GPProcess> getCurrentProcessInfo(Context context) {
        // 如果服务是被关闭了则返回null
        try {
            // Any failure below, such as a null provider reply or a value of the wrong type in the
            // returned map, lands in the catch and yields null, the same value returned when the
            // service is not running.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 1000 running services are examined; each is matched by the exact
            // class name of PluginManagerService, and the loop stops at the first hit.
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(1000);
            boolean isServiceRunning = false;
            if (serviceList.size() > 0) {
                for (int i = 0; i < serviceList.size(); i++) {
                    if (serviceList.get(i).service.getClassName().equals(
                            PluginManagerService.class.getName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
            }
            // Callers get null, not an empty map, when the service is absent; an empty map instead
            // means the service is running but reported no processes.
            if (isServiceRunning == false) {
                return null;
            }

            Map<String, GPProcess> result = new ConcurrentHashMap<String, GPProcess>();

            String providerName = context.getPackageName() + ".gpprovider";
            String providerUriStr = "content://" + providerName + "/processinfo";
            Uri providerUri = Uri.parse(providerUriStr);
            // ContentResolver.call invokes the provider method getCurrentProcessInfo with no
            // argument and no extras, and returns the reply Bundle.
            Bundle reply = context.getContentResolver().call(providerUri, "getCurrentProcessInfo",
                    null, null);

            // The reply is read as a serializable map under the key result, from pid string to
            // process name; each entry is copied into the returned map as pid to new
            // GPProcess(name).
            Map<?, ?> processMap = (Map<?, ?>) reply.getSerializable("result");
            String pid;
            String processName;
            // A null or empty map from the provider leaves the returned map empty rather than
            // null.
            if (processMap != null && processMap.size() > 0) {
                Set<?> entrys = processMap.entrySet();
                for (Object o : entrys) {
                    // ConcurrentHashMap rejects null keys, so a null pid throws and the method
                    // returns null through the catch; a null process name is still stored, wrapped
                    // in a GPProcess.
                    Map.Entry<?, ?> mapItem = (Map.Entry<?, ?>) o;
                    pid = (String) mapItem.getKey();
                    processName = (String) mapItem.getValue();
                    result.put(pid, new GPProcess(processName));
                }
            }
            return result;
        } catch (Exception e) {
            DebugLog.e(TAG, "getCurrentProcessInfo error ", e);
            return null;
        }
    }
}
