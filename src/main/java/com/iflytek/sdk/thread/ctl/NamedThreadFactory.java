package com.iflytek.sdk.thread.ctl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool's threads, named "iFlyIME_&lt;name&gt;#&lt;n&gt;" so they can be told apart in
 * traces. The threads are not daemons and run at normal priority.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String mPrefix;
    private final AtomicInteger mCount = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        mPrefix = "iFlyIME_" + name + "#";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, mPrefix + mCount.getAndIncrement());
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
