/*
 * Priority levels used as a ThreadPolicy, each with three values: a relative priority from 2
 * (IMMEDIATE) down to -2 (LOWEST), an android.os.Process thread priority that is background only
 * for LOW and LOWEST, and a level that is 1 only for IMMEDIATE.
 */
package com.iflytek.sdk.thread;

import android.os.Process;

import com.iflytek.sdk.thread.ext.executor.ThreadPolicy;

public enum Priority implements ThreadPolicy {
    IMMEDIATE(2, Process.THREAD_PRIORITY_DEFAULT,1), HIGH(1, Process.THREAD_PRIORITY_DEFAULT, 0), NORMAL(
            0, Process.THREAD_PRIORITY_DEFAULT, 0), LOW(-1,
            Process.THREAD_PRIORITY_BACKGROUND, 0), LOWEST(-2,
            Process.THREAD_PRIORITY_BACKGROUND, 0);
    private int mLevel;

    public int getPriority() {
        return mPriority;
    }

    public int getThreadPriority() {
        return mThreadPriority;
    }

    public int getLevel() {
        return mLevel;
    }

    private int mPriority;
    private int mThreadPriority;


    /**
     * The arguments are in the order priority, thread priority, level, which differs from the
     * order the fields are declared.
     */
    Priority(int p,int threadPriority, int level){
        mLevel = level;
        mPriority =p;
        mThreadPriority = threadPriority;
    }




}
