/*
 * Static entry point for background work. Every execute and executeSerial call forwards to
 * ThreadPool.getDefaultExecutor(), optionally with a Priority and a named queue with a size. The
 * serial variants pass a size of 1, which the existing docs describe as single-threaded.
 * createWrapper exposes the same shared pool as an ExecutorService. The remaining methods build
 * standalone HandlerThreads and java.util.concurrent executors whose threads are named through
 * NamedThreadFactory.
 */
package com.iflytek.sdk.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.iflytek.sdk.thread.ctl.ExecutorServiceWrapper;
import com.iflytek.sdk.thread.ctl.NamedThreadFactory;
import com.iflytek.sdk.thread.ctl.ThreadPool;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class AsyncExecutor {

    /**
     * Queue name used by executeSerial(Runnable). Any caller that passes "default" with a size of
     * 1 shares that queue.
     */
    public static final String DEFAULT = "default";

    /**
     * 使用默认优先级and默认queue
     *
     * @param job
     */
    public static void execute(Runnable job) {
        ThreadPool.getDefaultExecutor().execute(job);
    }

    /**
     * 使用默认queue
     *
     * @param job
     * @param priority
     */
    public static void execute(Runnable job, Priority priority) {
        ThreadPool.getDefaultExecutor().execute(job, priority);
    }

    /**
     * 使用默认的优先级
     * @param job
     * @param queueName
     * @param queueSize
     */
    public static void execute(Runnable job, String queueName, int queueSize) {
        // The pool takes the queue arguments before the priority, the reverse of this method's
        // parameter order, as the next overload shows.
        ThreadPool.getDefaultExecutor().execute(job, queueName, queueSize);
    }

    /**
     * 指定优先级和queue
     * @param job
     * @param priority
     * @param queueName
     * @param queueSize
     */
    public static void execute(Runnable job, Priority priority, String queueName, int queueSize) {


        ThreadPool.getDefaultExecutor().execute(job, queueName, queueSize, priority);
    }

    /**
     * 使用单线程和默认queue
     * @param job
     */
    public static void executeSerial(Runnable job) {
        // Every executeSerial(Runnable) call in the process goes into the same DEFAULT queue of
        // size 1.
        ThreadPool.getDefaultExecutor().execute(job, DEFAULT, 1);

    }

    /**
     * 使用单线程 指定name
     * @param job
     * @param queueName
     */
    public static void executeSerial(Runnable job, String queueName) {
        ThreadPool.getDefaultExecutor().execute(job, queueName, 1);

    }

    /**
     * 使用单线程 指定优先级 和 name
     * @param job
     * @param queueName
     * @param priority
     */
    public static void executeSerial(Runnable job, String queueName,
                                     Priority priority) {

        ThreadPool.getDefaultExecutor().execute(job, queueName, 1, priority);

    }

    public static ExecutorService createWrapper(Priority priority, String queueName, int threadSize) {
        // Wraps the shared default pool instead of starting new threads. The queue name and
        // threadSize go to the wrapper.
        return new ExecutorServiceWrapper(ThreadPool.getDefaultExecutor(), queueName, threadSize, priority);
    }

    /**
     * 获取公共的默认线程池
     * @return
     */
    public static Executor getDefaultExecutor() {
        return ThreadPool.getDefaultExecutor();
    }

    public static Executor getCacheExecutor() {
        // A pool separate from the default executor, also obtained from ThreadPool.
        return ThreadPool.getCacheExecutor();
    }


    public static HandlerThread createHandlerThread(String name) {
        // Uses Process.THREAD_PRIORITY_DEFAULT, an android.os.Process value rather than a Priority
        // constant.
        return createHandlerThread(name, Process.THREAD_PRIORITY_DEFAULT);

    }

    public static HandlerThread createHandlerThread(String name, int priority) {
        // The thread name gets a fixed prefix and a "#" suffix, so "x" becomes "iFlyIME_x#". The
        // thread is returned unstarted, so the caller must call start().
        return new HandlerThread("iFlyIME_" + name + "#", priority);
    }

    /**
     * 建议使用这个方法，而不是new ScheduledExecutorService()
     *
     *
     * @param threadSize
     * @param c

     * @return
     */
    public static ScheduledExecutorService newScheduledThreadPool(int threadSize, ThreadFactory c) {
        // Returns a new pool separate from ThreadPool, so its lifetime and shutdown belong to the
        // caller.
        return Executors.newScheduledThreadPool(threadSize, c);
    }

    /**
     * 建议使用这个方法，而不是new ScheduledExecutorService()
     *
     *
     * @param threadSize
     * @param name
     * @return
     */
    public static ScheduledExecutorService newScheduledThreadPool(int threadSize, String name) {
        return newScheduledThreadPool(threadSize, new NamedThreadFactory(name));
    }

    /**
     * 建议使用这个方法，而不是new ExecutorService()
     *
     *
     * @param c

     * @return
     */
    public static ExecutorService newSingleThreadExecutor(ThreadFactory c) {
        // The object returned is a single-thread ScheduledExecutorService typed as
        // ExecutorService.
        return Executors.newSingleThreadScheduledExecutor(c);
    }

    /**
     * 用AsyncExecutor.newSingleThreadExecutor() 替代 Executor.newSingleThreadExecutor()
     *
     *
     * @param name
     * @return
     */
    public static ExecutorService newSingleThreadExecutor(String name) {
        // Unlike the ThreadFactory overload, this one returns a plain single-thread executor.
        return  Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
    }
}
