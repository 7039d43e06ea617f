/*
 * Reporting calls are accepted, but every method is empty, so nothing is sent, stored or logged,
 * and no argument is read, null included.
 */
package com.iflytek.crashcollect.report;

import android.content.Context;

import com.iflytek.crashcollect.bug.BugEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 奔溃日志上报类；当前实现不做任何操作
 */
public class CrashReporter {
    public static void reportCrashInfo(Context context, String crashInfo) {
        // 不做任何操作
    }

    public static void logMessage(String crashInfo) {
        // 不做任何操作
    }

    public static void reportError(Context context, String message) {
        // 不做任何操作
    }

    public static void reportWithParams(Context context, String crashInfo, Map<String, String> params) {
        // 不做任何操作
    }

    public static void flushReports(Context context) {

    }

    public static void reportBug(Context context, BugEntity entity) {
        // 不做任何操作
    }
}
