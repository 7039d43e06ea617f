/*
 * Polls the system's list of processes in an error state for an ANR record that belongs to the
 * current process, and keeps one process-wide timestamp. getAnrStateInfo blocks its caller while
 * polling. It returns null on a null context, on timeout or on any thrown error. markTime and
 * getLastTime share the static lastTime, which stays 0 until markTime first runs.
 */
package com.iflytek.crashcollect.anr2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;

import java.util.List;

public class ProcessUtil {

    private static long lastTime;

    public static ActivityManager.ProcessErrorStateInfo getAnrStateInfo(Context context, long waitTime) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The list is polled once per 500 ms, so a waitTime of 3000 gives six polls, about 3
            // s. A waitTime under 500 gives zero polls and a null result.
            long count = waitTime / 500;
            for (int i = 0; i < count; i++) {
                List<ActivityManager.ProcessErrorStateInfo> anrList = mActivityManager.getProcessesInErrorState();
                if (anrList != null) {
                    for (ActivityManager.ProcessErrorStateInfo process : anrList) {
                        if (process.pid == Process.myPid() && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            Logging.d("ProcessUtil", "found! i = " + i);
                            return process;
                        }
                    }
                }
                SystemClock.sleep(500);
            }
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("ProcessUtil", "getAnrStateInfo error", e);
            }
        }
        return null;
    }

    public static long getLastTime() {
        return lastTime;
    }

    public static void markTime() {
        lastTime = System.currentTimeMillis();
    }
}
