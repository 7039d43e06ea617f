/*
 * Crash monitor contract: init takes the callback, and start and stop switch monitoring.
 */
package com.iflytek.crashcollect.base;

/**
 * 崩溃监控接口
 */
public interface CrashMonitor {

    void init(CrashCallback callback);

    void start();

    void stop();
}
