/*
 * Ends processes through android.os.Process and ActivityManager. killCurrentProcess kills the
 * caller. killBackgroundProcesses kills each running process other than the caller whose package
 * list holds the package, then also asks ActivityManager to kill that package's background
 * processes.
 */
package com.iflytek.greenplug.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Ends processes: the app's own, or the processes that run a plugin package.
 */
public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Ends the processes of this app that carry the package; true when one was found.
     */
    public static boolean killBackgroundProcesses(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || packageName == null) {
            return false;
        }
        boolean found = false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Skipping our own pid keeps the caller alive even when its package list holds the
                // package.
                if (info.pkgList == null || info.pid == Process.myPid()) {
                    continue;
                }
                for (String pkg : info.pkgList) {
                    if (packageName.equals(pkg)) {
                        DebugLog.i(TAG, "kill process " + info.processName + " pid:" + info.pid);
                        Process.killProcess(info.pid);
                        found = true;
                        // One matching package is enough for a process, so break stops the same
                        // pid from being killed twice.
                        break;
                    }
                }
            }
        }
        // Called even when nothing matched above, so the return value reports only the direct
        // kills.
        am.killBackgroundProcesses(packageName);
        return found;
    }
}
