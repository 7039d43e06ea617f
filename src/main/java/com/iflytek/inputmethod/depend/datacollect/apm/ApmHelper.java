/*
 * Static entry points for performance monitoring. Every method body is empty, so the calls have no
 * effect and isEnableApm returns the constant false.
 */
package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;

public class ApmHelper {
    
    /**
     * A final constant, so isEnableApm cannot return true at runtime, and initApm's enable
     * argument does not change it.
     */
    private static final boolean APM_ENABLE = false;
    
    public static boolean isEnableApm() {
       return APM_ENABLE;
    }
    
    public static void initApm(Context context, boolean enable) {
    }
    
    public static void startBlockDetect(Context context) {
    }
    
    public static void stopBlockDetect() {
    }
    
    public static void stop() {
    }
    
    public static void startMethodTrace(String tag) {
    }
    
    public static void endMethodTrace() {
    }
    
    public static void startMemoryWatchSampler() {
    }
    
    public static void stopMemoryWatchSampler() {
    }
    
    public static void setBlockThreshold(int ms) {
    }
    
    public static void setMemoryWatchPeriod(int time) {
    }
    
    public static void enableMethodTrace(boolean trace) {
    }
    
    public static void flush() {
    }
}
