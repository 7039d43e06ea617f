/*
 * Caps the number of active tasks for one group. execute either starts a task through the owning
 * executor's executeInternal or queues it together with its priority value. scheduleNext releases
 * one active slot and starts the oldest queued task. Tasks are wrapped in WorkerTask together with
 * this worker, and shutdownNow unwraps the queued ones.
 */
package com.iflytek.sdk.thread.ext.limit;

import android.util.Pair;

import app.WorkerTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 阻塞线程的工作者，可以设置同时最繁忙线程数。当前适用于可拒绝服务的{@link java.util.concurrent.Executor}
 */
public class LimitWorker<T> {

    private final LimitThreadPoolExecutor<T> mExecutor;
    /**
     * Tasks started and not yet released by scheduleNext; changed only while holding mLock.
     */
    private volatile int mActive;
    private final int mLimitSize;
    /**
     * FIFO of Pair entries, each holding a wrapped task and its priority value.
     */
    private Queue mCommands;
    private ReentrantLock mLock;

    public LimitWorker(LimitThreadPoolExecutor<T> executor, int limitSize) {
        mActive = 0;
        mExecutor = executor;
        mLimitSize = limitSize;
        mLock = new ReentrantLock();
        mCommands = new ArrayDeque(5);
    }

    /**
     * 获取同时能够运行的任务数
     *
     * @return 运行线程数
     */
    public int getLimitSize() {
        return mLimitSize;
    }

    public synchronized List<Runnable> shutdownNow() {
        List<Runnable> list = new ArrayList<>();
        mLock.lock();
        try {
            for (Object command : mCommands) {
                Pair<WorkerTask, T> pair = (Pair<WorkerTask, T>) command;
                list.add(WorkerTask.unwrap(pair.first));
            }
            mCommands.clear();
        } finally {
            mLock.unlock();
        }
        return list;
    }

    public void execute(Runnable command, T base) {
        Runnable r = null;
        mLock.lock();
        try {
            // If a slot is free while tasks still wait, the new task is queued and the oldest one
            // starts instead, which keeps submission order.
            if (mActive < mLimitSize) {
                mActive++;
                // append and poll command
                Pair<WorkerTask, T> pair = (Pair<WorkerTask, T>) mCommands.poll();
                if ((pair != null)) {
                    mCommands.offer(new Pair<>(new WorkerTask(this, command), base));
                    // get old command to execute
                    r = pair.first;
                    base = pair.second;
                } else {
                    // no queued command, run this one directly
                    r = new WorkerTask(this, command);
                }
            } else {
                r = null;
                mCommands.offer(new Pair<>(new WorkerTask(this, command), base));
            }
        } finally {
            mLock.unlock();
        }
        // Handing the task on after unlocking means the submission to the wrapped service happens
        // outside mLock.
        if (r != null) {
            mExecutor.executeInternal(r, base);
        }
    }

    /**
     * Each started task must be released exactly once; calling this with no active task throws
     * IllegalAccessError. Example: with limit 2, two tasks active and one queued, the count drops
     * to 1, the queued task is taken and the count returns to 2.
     */
    public final void scheduleNext() {
        Runnable r = null;
        T base = null;
        mLock.lock();
        try {
            if (mActive > 0) {
                mActive--;
                if (mActive < mLimitSize) {
                    Pair<Runnable, T> pair = (Pair<Runnable, T>) mCommands.poll();
                    if (pair != null) {
                        mActive++;
                        r = pair.first;
                        base = pair.second;
                    }
                }
            } else {
                throw new IllegalAccessError();
            }
        } finally {
            mLock.unlock();
        }
        if (r != null) {
            mExecutor.executeInternal(r, base);
        }
    }
}
