/*
 * Snapshots this process's live threads through Thread.getAllStackTraces and turns each into a
 * ThreadInfo whose stack has one "at frame" line per element. It also tells whether the caller
 * runs on the main looper's thread.
 */
package com.iflytek.common.util.system;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The threads of this process with their stacks. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isUiThread() {
        // A thread without a looper gets null here, which never equals the main looper, so the
        // result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static ThreadInfo toInfo(Thread thread, StackTraceElement[] stack) {
        ThreadInfo info = new ThreadInfo(thread.getId(), thread.getName(), null);
        info.threadState = String.valueOf(thread.getState());
        StringBuilder sb = new StringBuilder();
        // A null stack array leaves threadStack an empty string rather than null.
        if (stack != null) {
            for (StackTraceElement element : stack) {
                sb.append("at ").append(element).append('\n');
            }
        }
        info.threadStack = sb.toString();
        return info;
    }

    public static List<ThreadInfo> getCurrentThreadsInfo() {
        List<ThreadInfo> list = new ArrayList<ThreadInfo>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            list.add(toInfo(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /** The first live thread of the name, with its stack; null when none. */
    public static ThreadInfo getThreadInfo(String threadName) {
        if (threadName == null) {
            return null;
        }
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // The map has no set order, so when several threads share this name any one of them
            // may be returned.
            if (threadName.equals(entry.getKey().getName())) {
                return toInfo(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }
}
