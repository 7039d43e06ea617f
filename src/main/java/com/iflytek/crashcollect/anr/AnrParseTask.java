/*
 * Runs one delayed check of a copied trace file. It looks for the app's package name in the copy
 * and, on a hit, lets AnrCrashHandler parse and report it. Whatever the outcome, the finally block
 * deletes the copy and clears the handler's pending-task reference. Because the copy is deleted,
 * each copy is read by at most one run.
 */
package com.iflytek.crashcollect.anr;

import android.text.TextUtils;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;

/**
 *
 * 文件改变后，解析文件
 */

class AnrParseTask implements Runnable {
    final AnrCrashHandler owner;
    /**
     * Path of the private copy, not of the original trace. getPath lets the handler delete it when
     * it replaces a still-pending task.
     */
    private String path;

    public AnrParseTask(AnrCrashHandler crashHandler, String path) {
        this.owner = crashHandler;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging())
            Logging.v("AnrCrashHandler", "handleFileChange | filepath = " + path);

        try {
            UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();

            //检查是否包含了应用包名以便于做后续处理调度
            String traceMyPkg;
            // gpPackageName, when set, takes the place of the context package name, the same rule
            // buildCrashInfo applies.
            if (TextUtils.isEmpty(userStrategyInfo.gpPackageName))
                traceMyPkg = owner.context.getPackageName();
            else traceMyPkg = userStrategyInfo.gpPackageName;


            boolean hasContainPackage = owner.hasContainPackage(path, traceMyPkg);
            if (hasContainPackage) {
                if (Logging.isDebugLogging())
                    Logging.v("AnrCrashHandler", "handleFileChange | it's contains my package, do parse");

                owner.handleTraceFile(path);
            } else {
                if (Logging.isDebugLogging())
                    Logging.v("AnrCrashHandler", "handleFileChange | it's not contains my package");
            }

        } catch (Throwable e) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleFileChange error", e);
        } finally {
            IOUtils.deleteFileOrDir(path);
            owner.parseTask = null;
            if (Logging.isDebugLogging())
                Logging.v("AnrCrashHandler", "handleFileChange | deleteCacheFile:" + path);
        }

    }
}
