/*
 * Native crash monitor: start loads the native collector with this object as its callback and a
 * nativecrash folder under the app files dir, and onNativeCrash turns each report into a type 1
 * CrashInfo for the CrashCallback given to init.
 */
package com.iflytek.crashcollect.nativecrash;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.io.File;

/**
 * native崩溃收集：加载 NativeCrashCollect 库并注册回调；库不存在时不监控
 */
public class NativeCrashHandler implements CrashMonitor, NativeCrashCallback {

    private static final String TAG = "NativeCrashHandler";

    private static final int MAX_DUMP_COUNT = 5;

    private final Context context;

    private CrashCallback callback;

    /**
     * volatile: written by start and stop and read by onNativeCrash on whatever thread the native
     * library calls it from.
     */
    private volatile boolean started;

    public NativeCrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void init(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // A second start after a successful load does nothing; after a failed load it tries again.
        if (started) {
            return;
        }
        File dumpDir = new File(context.getFilesDir(), "nativecrash");
        // started holds whether the library loaded, so a missing library leaves the handler
        // inactive.
        started = NaitveCrashCollect.loadLibrary(context, this, dumpDir.getAbsolutePath(),
                "", MAX_DUMP_COUNT);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "start | native crash collect loaded = " + started);
        }
    }

    @Override
    public void stop() {
        // The native handler cannot be removed once installed; crashes after stop are dropped.
        started = false;
    }

    @Override
    public void onNativeCrash(int tid, String crashStack, String crashMsg) {
        if (!started || callback == null) {
            return;
        }
        long threadId = tid;
        String threadName = null;
        // When the tid maps to a known thread, its Java id and name replace the raw tid; otherwise
        // the tid serves as the id and the name stays null.
        ThreadInfo threadInfo = ThreadHelper.getThreadByTid(tid);
        if (threadInfo != null) {
            threadId = threadInfo.threadId;
            threadName = threadInfo.threadName;
        }
        CrashInfo crashInfo = new CrashInfo(1, crashStack, crashMsg, threadId, threadName);
        // The signal text doubles as the exception name for the crash list and for feature
        // extraction.
        crashInfo.exname = crashMsg;
        callback.onCrash(crashInfo);
    }
}
