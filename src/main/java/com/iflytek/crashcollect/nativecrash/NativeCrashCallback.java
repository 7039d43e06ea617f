package com.iflytek.crashcollect.nativecrash;

/**
 * native崩溃回调，由native库在信号处理中调用
 */
public interface NativeCrashCallback {

    /**
     * @param tid        崩溃线程的tid
     * @param crashStack 崩溃堆栈
     * @param crashMsg   崩溃原因（信号）
     */
    void onNativeCrash(int tid, String crashStack, String crashMsg);
}
