/*
 * Gives crash processors a shared way to end the app: wait 50 ms, then kill the current process by
 * its pid.
 */
package com.iflytek.crashcollect.processor;

import com.iflytek.common.util.log.Logging;

/**
 * 抽象的奔溃处理类
 */
public abstract class AbsCrashProcessor implements CrashProcessor {

    protected void killCurrentProcess() {
        try {
            Thread.sleep(50);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            // If the sleep is interrupted, the kill is skipped and the process keeps running; the
            // error is logged only with debug logging on.
            if (Logging.isDebugLogging()) {
                Logging.e("AbsCrashProcessor", "onCrash | error", e);
            }
        }
    }
}
