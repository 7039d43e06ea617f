package com.iflytek.common.util.system;

/** One thread as a crash report lists it. */
public class ThreadInfo {

    public long threadId;
    public String threadName;
    public String threadState;
    public String threadStack;
    public boolean nativeThread;

    /** The third value is the thread's stack, as the trace parser and the crash JSON give it. */
    public ThreadInfo(long threadId, String threadName, String threadStack) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadStack = threadStack;
    }
}
