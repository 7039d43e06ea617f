/*
 * Holds one process section of a trace file: pid, process name, trace time in epoch milliseconds,
 * and a map of that process's threads. Equality and hashing use pid, time and process name only,
 * so two entries with different thread maps compare equal.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.common.util.system.ThreadInfo;

import java.util.Map;

/**
 * 对应于traces.txt文件的描述对象，每一个entity对应一个进程的信息
 */

public class AnrTraceEntity {
    public long pid;
    public String processName;
    public long time;
    public Map<String,ThreadInfo> threads;

    public long getPid(){
        return pid;
    }

    public Map<String,ThreadInfo> getThreads(){
        return threads;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnrTraceEntity that = (AnrTraceEntity) o;

        if (pid != that.pid) return false;
        if (time!=that.time)return false;
        return processName != null ? processName.equals(that.processName) : that.processName == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pid and time into ints by xoring their high and low halves before the
        // usual multiply-by-31 combination.
        int result = (int) (pid ^ (pid >>> 32));
        result = 31 * result + (processName != null ? processName.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }
}
