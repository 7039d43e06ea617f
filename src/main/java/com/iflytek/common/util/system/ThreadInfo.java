package com.iflytek.common.util.system;

/** One thread as a crash report lists it. */
public class ThreadInfo {

    public long threadId;
    public String threadName;
    public String threadGroup;
    public String threadState;
    public String threadStack;
    public boolean nativeThread;

    public ThreadInfo(long threadId, String threadName, String threadGroup) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadGroup = threadGroup;
    }
}
