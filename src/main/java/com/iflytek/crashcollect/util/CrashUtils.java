/*
 * Classifies crash records by their numeric type, derives a bug id hash from crash fields, and
 * samples the memory of the app's own processes. sampleMemory calls getProcessesByUid with the
 * current uid, then asks ActivityManager for the memory of those pids in the same order. The
 * process and memory helpers catch every Throwable and return an empty list or null instead of
 * throwing.
 */
package com.iflytek.crashcollect.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.crashcollect.base.ProcessInfo;
import com.iflytek.crashcollect.base.ProcessMemoryInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashUtils {

    /**
     * 是否为java Crash
     * 
     * @return 是否为java Crash
     */
    public static boolean isJavaCrash(CrashInfo info) {
        return info.type == 1;
    }

    /**
     * 是否为native Crash
     * 
     * @return 是否为native Crash
     */
    public static boolean isNativeCrash(CrashInfo info) {
        return info.type == 2;
    }

    /**
     * 根据包名判断是否为自有应用
     * 
     * @param packageName 包名
     * @return 自有应用判断标志
     */
    public static boolean isIflytekPackage(String packageName) {
        return null == packageName ? false : packageName.contains("com.iflytek");
    }

    /**
     * 是否属于特殊崩溃
     * 
     * @return 是否为特殊crash
     */
    public static boolean isSpecialCrash(CrashInfo info) {
        // Types 0, 3 and 4 count as special; a record whose type is none of 0 to 4 matches none of
        // the three type checks.
        return info.type == 0 || info.type == 4
                || info.type == 3;
    }

    /**
     * 生成bugId
     * 
     * @param info 崩溃信息
     * @param params bugId生成用的参数，包括：md5、appVer等
     * @return bugId
     */
    public static String buildBugId(CrashInfo info, String[] params) {

        // params needs at least two entries and appId must be non-null. For appId "Demo", type 1
        // and params {"a", "b"} the string is demo_android_1_b_a.
        String originBugId = info.appId.toLowerCase() + "_android_"
                + info.type + "_"
                + params[1] + "_"
                + params[0];
        String bugId = Md5Utils.md5Encode(originBugId);
        if (Logging.isDebugLogging()) {
            Logging.d("CrashUtils", "originBugId:" + originBugId + "--->" + "===============" + bugId);
        }

        return bugId;
    }

    public static List<ProcessInfo> getProcessesByUid(Context ctx, int uid) {

        try {
            List<ProcessInfo> results = new ArrayList<ProcessInfo>();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // Keeps only processes whose uid matches; pid and name are copied into fresh
            // ProcessInfo objects.
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.uid == uid) {
                    ProcessInfo result = new ProcessInfo();
                    result.pid = info.pid;
                    result.uid = uid;
                    result.processName = info.processName;
                    results.add(result);
                }
            }
            return results;
        } catch (Throwable t) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashUtils", "getProcessByUid error", t);
            }
        }
        return Collections.emptyList();
    }

    public static List<ProcessMemoryInfo> sampleMemory(Context ctx) {

        try {
            List<ProcessInfo> processes = getProcessesByUid(ctx, android.os.Process.myUid());
            // No matching processes means nothing to sample, so null is returned rather than an
            // empty list.
            if (null == processes || processes.isEmpty()) return null;

            // The pid array keeps the list order, so memoryInfo[i] below belongs to
            // processes.get(i).
            int[] pids = new int[processes.size()];
            for (int i = 0; i < processes.size(); i++)
                pids[i] = processes.get(i).pid;

            ActivityManager am = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);

            if (null == memoryInfo || 0 == memoryInfo.length) return null;

            List<ProcessMemoryInfo> results = new ArrayList<ProcessMemoryInfo>();
            for (int i = 0; i < processes.size(); i++) {
                // getTotalPss reports kilobytes; if memoryInfo were shorter than processes, the
                // index would throw and the catch below would return null.
                int mem = memoryInfo[i].getTotalPss();
                ProcessMemoryInfo result = new ProcessMemoryInfo();
                result.memory = mem;
                result.count = processes.get(i).pid;
                result.processName = processes.get(i).processName;
                results.add(result);
            }
            return results;
        } catch (Throwable t) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashUtils", "sampleMemory error while memory sampling: " + t.getMessage(),
                        t);
            }
        }
        return null;
    }

    /**
     * 四舍五入 保留precision位小数
     */
    public static double roundDouble(double v, int precision) {
        // BigDecimal.valueOf(v) uses the shortest decimal form of v. So 2.675 rounds to 2.68,
        // and 1.25 with precision 1 gives 1.3.
        return BigDecimal.valueOf(v).setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
