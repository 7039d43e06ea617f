/*
 * Detects ANRs of the current app by watching /data/anr for files closed after writing. Each trace
 * file is copied into private storage, and the copy is handed to a delayed AnrParseTask on the
 * supplied Handler. That task checks the copy for the app's package name and then calls
 * handleTraceFile. handleTraceFile parses the copy with AnrTraceParser, asks ProcessUtil for an
 * ANR error state, and reports one CrashInfo through the callback. init must run before any report
 * can happen, because processTraceEntities returns early while callback is null. lastAnrTime is
 * shared by the event throttle and the duplicate check, and multi-line text is flattened by
 * replacing newlines with the !@# marker.
 */
package com.iflytek.crashcollect.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.crashcollect.anr2.ProcessUtil;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 当ANR发生时，该类获取ANR信息
 */

public class AnrCrashHandler implements CrashMonitor {
    /**
     * Runs the delayed parse tasks, so parsing and reporting happen on that handler's thread.
     * stopMonitor sets it to null, after which new tasks are created but never posted.
     */
    private Handler handler;
    private FileObserver fileObserver;
    /**
     * Milliseconds to wait after a write before parsing. A newer event inside this window replaces
     * the pending task and deletes that task's copy.
     */
    private final int parseDelay = 500;
    /**
     * The pending task, or null. It is package-visible so AnrParseTask can clear it in its finally
     * block after it runs.
     */
    AnrParseTask parseTask;
    /**
     * Trace time, in epoch milliseconds from the trace header, of the last reported ANR. It starts
     * at -1, so the first event always passes the 10-second throttle.
     */
    private long lastAnrTime = -1;
    private CrashCallback callback;
    /**
     * Package-visible so AnrParseTask can read the package name from it.
     */
    Context context;

    public AnrCrashHandler(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void init(CrashCallback callback) {
        if (Logging.isDebugLogging())
            Logging.d("AnrCrashHandler", "init");
        this.callback = callback;
    }

    @Override
    public void start() {
        startMonitor();
    }

    /**
     * A second call while an observer exists only logs. The observer watches the /data/anr
     * directory with the CLOSE_WRITE mask, so events carry file names relative to that directory.
     */
    private void startMonitor() {
        if (fileObserver == null) {
            fileObserver = new AnrFileObserver(this, "/data/anr/", android.os.FileObserver.CLOSE_WRITE);
            fileObserver.startWatching();
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "startMonitor");
        } else {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "startMonitor | anr file observer is exists");
        }
    }

    @Override
    public void stop() {
        stopMonitor();
    }

    /**
     * Clearing handler as well means that after a later start, events are still copied but no
     * parse task is posted.
     */
    private void stopMonitor() {
        if (fileObserver != null) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "stopMonitor");
            fileObserver.stopWatching();
            fileObserver = null;
            handler = null;
        } else {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "stopMonitor | it has stopped!");
        }
    }

    /**
     * Called from FileObserver's background thread; synchronized so events are processed one at a
     * time. The checks run in order: observer stopped, empty name, within 10 s of the last
     * reported trace time, name without "trace". Only an event that passes all four is copied, so
     * rejected events cost no file I/O.
     */
    synchronized void handleTraceFileEvent(int event, String path) {
        if (Logging.isDebugLogging())
            Logging.v("AnrCrashHandler", "handleTraceFileEvent | event = " + event + ", path = " + path);
        if (fileObserver == null) {
            if (Logging.isDebugLogging())
                Logging.w("AnrCrashHandler", "handleTraceFileEvent | anrFileObserver is null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            if (Logging.isDebugLogging())
                Logging.w("AnrCrashHandler", "handleTraceFileEvent | path is null");
            return;
        }


        // Example: if the last reported trace time is 1000000 and an event arrives at 1007000, the
        // difference is 7000 ms and the event is dropped. The abs also covers a trace time that
        // lies ahead of now.
        long currentAnrTime = System.currentTimeMillis();
        if (Math.abs(currentAnrTime - lastAnrTime) < 10000) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleTraceFileEvent | should not process ANR too Fre in 10000L");

            return;
        }
        // The event path is relative to the watched directory, so the full path is rebuilt here.
        // Any name containing "trace" is accepted, such as traces.txt.
        String filepath = "/data/anr/" + path;
        if (!filepath.contains("trace")) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleTraceFileEvent | not anr file " + filepath);
            return;
        }

        // The copy in app storage is what the parse task reads and later deletes. An empty return
        // means the copy failed, and nothing is scheduled.
        String cacheTracePath = copyToCache(filepath);
        if (TextUtils.isEmpty(cacheTracePath)) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleTraceFileEvent | copyToCache failed");
            return;
        }

        // A still-pending task is cancelled and its copy deleted, so a burst of writes within
        // parseDelay collapses into one parse of the newest copy.
        if (parseTask != null) {
            String oldPath = parseTask.getPath();
            if (handler != null) {
                handler.removeCallbacks(parseTask);
            }

            IOUtils.deleteFileOrDir(oldPath);
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleTraceFileEvent | remove parseTask and delete oldpath = " + oldPath);
        }

        parseTask = new AnrParseTask(this, cacheTracePath);
        // With no handler the new task is stored but never run, and its copy stays until
        // AnrCacheCleaner removes it.
        if (handler != null) {
            handler.postDelayed(parseTask, parseDelay);
        }
    }

    /**
     * Names the copy from the current time and the own pid inside files/xcrash, for example
     * xcrash_trace_1700000000000_1234.txt. This is the prefix AnrCacheCleaner deletes. Returns ""
     * instead of null on failure, which the caller tests with isEmpty.
     */
    private String copyToCache(String path) {
        int myPid = android.os.Process.myPid();
        String cacheTracePath = context.getFilesDir().getAbsolutePath() + "/xcrash/xcrash_trace_" + System.currentTimeMillis() + "_" + myPid + ".txt";
        boolean ret = FileUtils.copyFile(path, cacheTracePath, true);
        if (Logging.isDebugLogging())
            Logging.d("AnrCrashHandler", "copyToCache | copy " + path + "--->" + cacheTracePath + ", ret = " + ret);
        if (!ret) return "";

        return cacheTracePath;
    }

    /**
     * Called by AnrParseTask only after the package name was found in the copy. A parse exception
     * is logged and treated like an empty result.
     */
    final void handleTraceFile(String path) {
        if (Logging.isDebugLogging())
            Logging.d("AnrCrashHandler", "handleTraceFile | path = " + path);

        List<AnrTraceEntity> traceList = null;
        try {
            traceList = new AnrTraceParser().parse(path);
        } catch (Throwable e) {
            if (Logging.isDebugLogging())
                Logging.e("AnrCrashHandler", "handleTraceFile error", e);
        }
        //trace解析为空
        if (ArrayUtils.isEmpty(traceList)) {
            Logging.d("AnrCrashHandler", "handleTraceFile | parser trace return null");
            return;
        }

        // A parsed trace is not enough on its own: ProcessUtil must also return an error-state
        // record, called here with 10000L. A null result drops the event without any report.
        ActivityManager.ProcessErrorStateInfo anrStateInfo = ProcessUtil.getAnrStateInfo(context, 10000L);
        if (anrStateInfo == null) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleFileChange | proc state is unvisiable!");
            return;
        }

        if (Logging.isDebugLogging())
            Logging.i("AnrCrashHandler", "handleFileChange | found visiable anr, start to process!!");
        processTraceEntities(traceList, anrStateInfo);
    }

    /**
     * Plain substring scan, line by line, that stops at the first hit. Returns false for empty
     * arguments, a missing file or any read error. An OutOfMemoryError from reading is caught, a
     * GC is requested, and false is returned.
     */
    boolean hasContainPackage(String path, String packageName) {
        boolean hasContainPackage = false;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(packageName)) {
            File file = new File(path);
            if (file.exists()) {
                BufferedReader reader = null;

                try {
                    reader = new BufferedReader(new FileReader(file));

                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        if (line.contains(packageName)) {
                            hasContainPackage = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    if (Logging.isDebugLogging())
                        Logging.e("AnrCrashHandler", "hasContainPackage error", e);
                    if (e instanceof OutOfMemoryError) {
                        System.gc();
                        if (Logging.isDebugLogging())
                            Logging.d("AnrCrashHandler", "hasContainPackage it OOM, call System.gc");
                    }

                } finally {
                    IOUtils.closeQuietly(reader);
                }
            } else {
                if (Logging.isDebugLogging())
                    Logging.d("AnrCrashHandler", "hasContainPackage | " + path + " is not exists");
            }
        }

        return hasContainPackage;
    }

    /**
     * Walks the entries from last to first and reports only the first one that buildCrashInfo
     * accepts. Example: with entries [A, B, C], where C is another process and B is this app, only
     * B is reported.
     */
    private void processTraceEntities(List<AnrTraceEntity> traceList, ActivityManager.ProcessErrorStateInfo anrStateInfo) {
        if (ArrayUtils.isEmpty(traceList) || anrStateInfo == null || callback == null)
            return;

        for (int i = traceList.size() - 1; i >= 0; i--) {
            AnrTraceEntity anrTraceEntity = traceList.get(i);
            CrashInfo crashInfo = buildCrashInfo(anrTraceEntity, anrStateInfo);
            if (crashInfo != null) {
                notifyCrash(crashInfo);
                break;
            }
        }
    }

    /**
     * Returns null unless the entry belongs to this app, has threads, has a time different from
     * lastAnrTime, and a live thread list can be read. The package name used is gpPackageName when
     * it is set, otherwise the context package.
     */
    private CrashInfo buildCrashInfo(AnrTraceEntity traceEntity, ActivityManager.ProcessErrorStateInfo anrStateInfo) {
        CrashInfo crashInfo = null;
        if (traceEntity == null || anrStateInfo == null) {
            if (Logging.isDebugLogging())
                Logging.d("AnrCrashHandler", "handleResult | traceEntity == null || errorStateInfo == null");
        } else {
            UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();

            String myPkgName;
            if (TextUtils.isEmpty(userStrategyInfo.gpPackageName))
                myPkgName = context.getPackageName();
            else
                myPkgName = userStrategyInfo.gpPackageName;

            long mypid = android.os.Process.myPid();
            long anrPid = traceEntity.getPid();
            if (Logging.isDebugLogging()) {
                Logging.d("AnrCrashHandler", "handleResult | myPkgName = " + myPkgName);
                Logging.d("AnrCrashHandler", "handleResult | anrPkgName = " + traceEntity.processName);
                Logging.d("AnrCrashHandler", "handleResult | mypid = " + mypid);
                Logging.d("AnrCrashHandler", "handleResult | anrPid = " + anrPid);
            }

            Map<String, ThreadInfo> anrThreadsInfoMap = traceEntity.threads;

            // An empty process name counts as this app's. contains lets a sub-process such as
            // com.a.b:remote match the package com.a.b, and a pid equal to our own also qualifies.
            if ((TextUtils.isEmpty(traceEntity.processName) || traceEntity.processName.contains(myPkgName))
                    || anrPid == mypid) {
                //对应的是我自己的ANR的信息
                if (anrThreadsInfoMap == null || anrThreadsInfoMap.isEmpty()) {
                } else {
                    // The same trace time as the last report means the same ANR seen again, so it
                    // is skipped.
                    if (lastAnrTime == traceEntity.time) {
                        if (Logging.isDebugLogging())
                            Logging.w("AnrCrashHandler", "handleResult | lastAnrTime == this anr time");
                    } else {
                        if (Logging.isDebugLogging()) {
                            Logging.i("AnrCrashHandler", "handleResult | ----------------------ANR Found---------------");
                            Logging.i("AnrCrashHandler", "handleResult | pid = " + anrStateInfo.pid);
                            Logging.i("AnrCrashHandler", "handleResult | shortMsg = " + anrStateInfo.shortMsg);
                            Logging.i("AnrCrashHandler", "handleResult | ----------------------End ANR---------------");
                        }

                        //找到当前线程栈
                        List<ThreadInfo> threadsInfo = ThreadUtils.getCurrentThreadsInfo();

                        //线程获取可以信任
                        if (threadsInfo != null && !threadsInfo.isEmpty()) {
                            // The thread list and the main-thread stack reported here come from
                            // the process's threads at this moment via ThreadUtils, not from the
                            // trace. The trace supplies only anrtraces.
                            ThreadInfo mainThreadInfo = findMainThread(threadsInfo);

                            // These defaults keep the CrashInfo buildable when no thread name
                            // contains "main": id 0 with an empty name and an empty stack.
                            long mainThreadId = 0;
                            String mainThreadName = "";
                            String mainThreadStack = "";
                            if (mainThreadInfo != null) {
                                mainThreadId = mainThreadInfo.threadId;
                                mainThreadName = mainThreadInfo.threadName;
                                mainThreadStack = mainThreadInfo.threadStack;
                            }
                            mainThreadStack = replaceNewlines(mainThreadStack);
                            String anrMsg = anrStateInfo.longMsg;
                            anrMsg = replaceNewlines(anrMsg);
                            String anrTraces = dumpTrace(traceEntity);
                            anrTraces = replaceNewlines(anrTraces);
                            String shortMsg = anrStateInfo.shortMsg;
                            // shortMsg is used both as the message argument and as exname.
                            crashInfo = new CrashInfo(2, "", shortMsg, mainThreadId, mainThreadName);
                            crashInfo.anrmsg = anrMsg;
                            crashInfo.anrthread = mainThreadStack;
                            crashInfo.anrtraces = anrTraces;
                            crashInfo.threadsInfos = threadsInfo;
                            crashInfo.exname = shortMsg;

                            // Recording the trace time blocks a second report of this ANR and also
                            // starts the 10-second throttle in handleTraceFileEvent.
                            lastAnrTime = traceEntity.time;
                        } else {
                            if (Logging.isDebugLogging())
                                Logging.d("AnrCrashHandler", "can't get all thread skip this anr");
                        }
                    }
                }
            } else {
                if (Logging.isDebugLogging())
                    Logging.d("AnrCrashHandler", "handleResult | it's not my app anr");
            }
        }

        return crashInfo;
    }

    /**
     * Returns "" for null or empty input, never null. For example, "a\nb" becomes "a!@#b". Only \n
     * is replaced, so the \r of a \r\n pair remains.
     */
    private String replaceNewlines(String stackTrace) {
        String convert = "";
        if (!TextUtils.isEmpty(stackTrace)) {
            try {
                convert = stackTrace.replace("\n", "!@#");
            } catch (Throwable ignore) {

            }
        }
        return convert;
    }

    private void notifyCrash(CrashInfo crashInfo) {
        if (crashInfo == null || callback == null)
            return;

        callback.onCrash(crashInfo);
    }

    /**
     * Takes the first thread whose name contains "main" anywhere, so an earlier thread named, say,
     * domain-worker would also be chosen.
     */
    private ThreadInfo findMainThread(List<ThreadInfo> allThreadsInfo) {
        ThreadInfo mainThread = null;
        for (ThreadInfo threadInfo : allThreadsInfo) {
            String threadName = threadInfo.threadName;
            if (threadName != null && threadName.contains("main")) {
                mainThread = threadInfo;
                break;
            }
        }

        return mainThread;
    }

    /**
     * Matches on map keys rather than on ThreadInfo names, in the map's iteration order.
     */
    private ThreadInfo findMainThread(Map<String, ThreadInfo> anrThreadsInfoMap) {
        ThreadInfo mainThreadInfo = null;
        Set<String> keySet = anrThreadsInfoMap.keySet();
        for (String key : keySet) {
            if (key != null && key.contains("main")) {
                mainThreadInfo = anrThreadsInfoMap.get(key);
                break;
            }
        }
        return mainThreadInfo;
    }

    /**
     * Writes the trace's main thread first, always labelled "main" whatever its real name, then
     * every other thread. Each thread appears as a quoted name, tid, state and stack, joined by
     * !@# and followed by two more markers. A null threads map throws inside the try and yields
     * null, which replaceNewlines then turns into "".
     */
    private String dumpTrace(AnrTraceEntity traceEntity) {
        Logging.d("AnrCrashHandler", "dumpTrace");
        String anrTrace = "";
        if (traceEntity == null) {
            Logging.d("AnrCrashHandler", "dumpTrace | traceEntity == null");
            return anrTrace;
        }
        StringBuffer builder = new StringBuffer();
        try {
            Map<String, ThreadInfo> threads = traceEntity.getThreads();

            ThreadInfo mainThreadInfo = findMainThread(threads);

            if (mainThreadInfo != null) {
                String state = mainThreadInfo.threadState;
                long tid = mainThreadInfo.threadId;
                String stack = mainThreadInfo.threadStack;
                String threadName = "main";
                builder.append("\"").append(threadName).append("\" ");
                builder.append("tid=").append(tid).append(":").append("!@#");
                builder.append(state).append("!@#");
                builder.append(stack);
                builder.append("!@#").append("!@#");
            }

            Collection<ThreadInfo> threadInfoList = traceEntity.threads.values();
            ThreadInfo threadInfo = null;
            String threadName = "";
            String state;
            long tid;
            String stack;
            for (Iterator<ThreadInfo> iter = threadInfoList.iterator(); iter.hasNext(); ) {
                threadInfo = iter.next();
                threadName = threadInfo.threadName;
                // The identity comparison skips exactly the entry that was already written as
                // main.
                if (threadInfo != mainThreadInfo) {
                    state = threadInfo.threadState;
                    tid = threadInfo.threadId;
                    stack = threadInfo.threadStack;

                    builder.append("\"").append(threadName).append("\" ");
                    builder.append("tid=").append(tid).append(":").append("!@#");
                    builder.append(state).append("!@#");
                    builder.append(stack);
                    builder.append("!@#").append("!@#");
                }
            }

            anrTrace = builder.toString();
        } catch (Exception e) {
            if (Logging.isDebugLogging())
                Logging.e("AnrCrashHandler", "dumpTrace error", e);
            anrTrace = null;
        }

        return anrTrace;
    }
}
