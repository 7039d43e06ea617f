/*
 * Runs tasks on a wrapped ExecutorService while capping how many tasks of one named group are
 * active at once. A grouped call looks up or registers a LimitWorker for its group name under a
 * read-write lock, and that worker either passes the task on or queues it. Workers later start
 * queued tasks through executeInternal, which routes them through the optional ExecutorFilter or
 * straight to the wrapped service. Shutting down clears every group, and shutdownNow also returns
 * the tasks still queued in workers.
 */
package com.iflytek.sdk.thread.ext.limit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 限制线程池，单个组任务执行的最大数量。当队中个数大于指定值时，其余任务排队
 *
 */
public class LimitThreadPoolExecutor<T> extends AdapterExecutorService implements LimitExecutorService<T> {
    /**
     * Group name to its worker; read under the read lock and changed only under the write lock.
     */
    private Map<String, LimitWorker<T>> mWorkers;
    private ReadWriteLock mLock;
    private ExecutorFilter<T> mFilter;

    public LimitThreadPoolExecutor(ExecutorService mService) {
        this(mService, null);
    }

    public LimitThreadPoolExecutor(ExecutorService mService, ExecutorFilter<T> filter) {
        super(mService);
        this.mWorkers = new HashMap<>();
        this.mLock = new ReentrantReadWriteLock();
        setExecutorFilter(filter);
    }

    /**
     * {@inheritDoc }
     *
     * @param filter 此值为{@code null}时，表示不设置
     */
    @Override
    public void setExecutorFilter(ExecutorFilter<T> filter) {
        // Null makes executeInternal submit tasks directly to the wrapped service.
        this.mFilter = filter;
    }


    @Override
    public void execute(Runnable command) {
        assertRunnableAvailable(command);
        // After shutdown this overload throws RejectedExecutionException, which submit and
        // invokeAll also see because they call it.
        if (isShutdown()) throw new RejectedExecutionException();
        executeInternal(command, null);
    }

    @Override
    public void execute(Runnable command, T base) {
        assertRunnableAvailable(command);
        executeInternal(command, base);
    }

    @Override
    public void execute(Runnable command, String group, int limitSize) {
        execute(command, group, limitSize, null);
    }

    @Override
    public void execute(Runnable command, String group, int limitSize, T base) {
        assertRunnableAvailable(command);
        // After shutdown, grouped tasks are dropped without an exception.
        if (isShutdown()) return;
        if (group == null || group.isEmpty()) {
            executeInternal(command, base);
        } else {
            // The group is looked up or registered, and its size checked, even when limitSize is
            // zero or less; such tasks then bypass the limit.
            LimitWorker<T> worker = checkAndGetWorker(group, limitSize);
            if (limitSize <= 0) {
                executeInternal(command, base);
            } else {
                worker.execute(command, base);
            }
        }
    }

    /**
     * 根据指定的{@code group}获取一个{@link LimitWorker}对象。
     * 如果此{@code group}此前没有注册，则进行注册，如果已经注册，但阻塞数不同，则抛出异常
     *
     * @param group     组名
     * @param limitSize 一组任务的最大阻塞数
     * @return {@link LimitWorker} 对象
     * @throws IllegalArgumentException 此{@code group}已经注册，且阻塞数不同
     */
    private LimitWorker<T> checkAndGetWorker(String group, int limitSize) {
        final ReadWriteLock rwl = mLock;
        LimitWorker<T> worker;
        Lock lock = rwl.readLock();
        lock.lock();
        try {
            worker = mWorkers.get(group);
        } finally {
            lock.unlock();
        }
        // Fast path: a worker found under the shared read lock only needs its size checked.
        if (worker != null) {
            assertWorkerAvailable(worker, limitSize);
        } else {
            lock = rwl.writeLock();
            lock.lock();
            try {
                // Checked again under the write lock because another thread may have registered
                // the group between the two locks; this keeps one worker per group.
                worker = mWorkers.get(group);
                if (worker != null) {
                    assertWorkerAvailable(worker, limitSize);
                } else {
                    worker = new LimitWorker<T>(this, limitSize);
                    mWorkers.put(group, worker);
                }
            } finally {
                lock.unlock();
            }
        }
        return worker;
    }

    /**
     * 判断指定的{@code command}是否为{@code null}，
     * 如果为{@code null}，抛出{@link NullPointerException}异常。
     *
     * @param command 要提交执行的任务
     */
    private void assertRunnableAvailable(Runnable command) {
        if (command == null) throw new NullPointerException();
    }

    /**
     * 判断指定的参{@code limitSize}是否与当前组参{@code worker}相同。
     * 如果不相同，抛出{@link IllegalArgumentException}异常。
     *
     * @param worker    检测组
     * @param limitSize 检测个数
     */
    private void assertWorkerAvailable(LimitWorker<T> worker, int limitSize) {
        // Example: a group registered with 2 and later used with 3 throws
        // IllegalArgumentException.
        if (worker != null && limitSize != worker.getLimitSize())
            throw new IllegalArgumentException();
    }

    /**
     * Package-private entry used for ungrouped tasks and by LimitWorker to start grouped ones;
     * tasks arriving after shutdown are dropped.
     */
    void executeInternal(Runnable command, T base) {
        if (isShutdown()) return;
        if (mFilter != null) {
            mFilter.execute(mService, command, base);
        } else {
            mService.execute(command);
        }
    }

    @Override
    public void shutdown() {
        // Clearing the map lets a group name be registered again with a different limit.
        mService.shutdown();
        final Lock wlock = mLock.writeLock();
        wlock.lock();
        try {
            mWorkers.clear();
        } finally {
            wlock.unlock();
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> list = mService.shutdownNow();
        final Lock wlock = mLock.writeLock();
        wlock.lock();
        try {
            // Queued group tasks never reached the wrapped service, so they are added to its list
            // of unstarted tasks.
            for (LimitWorker<T> worker : mWorkers.values()) {
                list.addAll(worker.shutdownNow());
            }
            mWorkers.clear();
        } finally {
            wlock.unlock();
        }
        return list;
    }
}
