/*
 * Catches uncaught exceptions for the whole process and turns them into crash reports. start
 * installs this handler as the process default and remembers the previous one, and stop puts the
 * previous one back. init must supply the callback first, or crashes are not reported. On a crash
 * it builds a report from the stack trace, message, thread id and name, and exception class, then
 * passes it to the callback.
 */
package com.iflytek.crashcollect.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

public class CrashHandler implements CrashMonitor, Thread.UncaughtExceptionHandler {
    private Context context = null;

    private CrashCallback callback = null;

    private Thread.UncaughtExceptionHandler defaultHandler = null;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void init(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        installHandler();
    }

    @Override
    public void stop() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Restores the previous handler only while a CrashHandler is still the default, so a
        // handler installed by other code after start is left alone.
        if (uncaughtExceptionHandler != null && uncaughtExceptionHandler.getClass().getName().equals(this.getClass().getName())) {
            //设置当前进程默认的处理器
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    private void installHandler() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The class-name check stops a second instance from replacing one that is already
        // installed, and avoids saving a CrashHandler as the previous handler.
        if (uncaughtExceptionHandler == null || !uncaughtExceptionHandler.getClass().getName().equals(this.getClass().getName())) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            defaultHandler = uncaughtExceptionHandler;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            String msg = throwable.getMessage();
            long threadId = thread != null ? thread.getId() : Thread.currentThread().getId();
            String info = Log.getStackTraceString(throwable);
            if (!TextUtils.isEmpty(info)) {
                info = info.replace(':', ' ');
            }
            if (callback != null) {
                CrashInfo crashInfo = new CrashInfo(0, info, msg, threadId, thread.getName());
                crashInfo.exname = throwable.getClass().getName();
                callback.onCrash(crashInfo);
            }
        }

    }

}
