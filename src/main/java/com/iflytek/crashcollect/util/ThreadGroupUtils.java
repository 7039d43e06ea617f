/*
 * Follows parent links from the calling thread's group until a group has no parent, and returns
 * that topmost group.
 */
package com.iflytek.crashcollect.util;

/**
 * 线程组工具
 */
public class ThreadGroupUtils {

    /**
     * 当前线程所在线程组的根（最顶层）线程组
     */
    public static ThreadGroup getRootGroup() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        ThreadGroup parent;
        while ((parent = group.getParent()) != null) {
            group = parent;
        }
        return group;
    }
}
