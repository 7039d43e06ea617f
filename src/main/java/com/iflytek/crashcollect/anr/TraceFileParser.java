/*
 * Builds per-process ANR trace entries from parse events and appends finished entries to a list
 * the caller supplies. Calls must come in order: startProcess opens an entry, addThread fills it,
 * and endProcess with the same pid appends it. A new startProcess replaces any entry that was
 * never ended, so that entry is dropped.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;

import java.util.HashMap;
import java.util.List;

/**
 * trace文件的信息解析类
 */
public class TraceFileParser {

    private final String tag = "TraceFileParserImpl";

    private List<AnrTraceEntity> processes;

    /**
     * The entry being filled. It stays set after endProcess, so later addThread calls still write
     * into it.
     */
    private AnrTraceEntity currentProcess;

    public TraceFileParser(List<AnrTraceEntity> processes) {
        super();
        this.processes = processes;
    }

    public boolean startProcess(long pid, long time, String name) {
        Logging.v(tag, "start | new process, pid = " + pid + ", time = "
                + time + ", pkgname = " + name);
        currentProcess = new AnrTraceEntity();
        currentProcess.pid = pid;
        currentProcess.time = time;
        currentProcess.processName = name;
        return true;
    }

    public boolean endProcess(long pid) {
        Logging.v(tag, "end | process end, pid = " + pid);
        boolean rst = false;
        // A pid mismatch or a missing entry returns false and leaves the list untouched. A null
        // list still reports true.
        if ((currentProcess != null) && (currentProcess.pid == pid)) {
            if (processes != null) {
                processes.add(currentProcess);
            }
            rst = true;
        }

        return rst;
    }

    public boolean addThread(String name, long tid, String status, String tgroup, boolean isDaemon) {
        boolean rst = true;
        if (currentProcess == null) {
            rst = false;
        }
        else {
            if (currentProcess.threads == null) {
                currentProcess.threads = new HashMap<String, ThreadInfo>();
            }
            ThreadInfo thread =new ThreadInfo(tid, name, tgroup);
            thread.threadState = status;
            // The isDaemon argument is stored as the nativeThread flag.
            if(isDaemon){
                thread.nativeThread =true;
            }
            // Keyed by thread name, so a second thread with the same name replaces the first.
            currentProcess.threads.put(name, thread);
        }
        return rst;
    }

}
