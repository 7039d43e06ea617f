/*
 * Runs one level of LevelThreadPoolExecutor: it sizes and tracks its own workers against that
 * level's LevelConfig while sharing the outer executor's queue, run state and detector. execute
 * tries a new core worker carrying the command, then the queue's offerWait for this level, then
 * the shared queue with an extra worker, and returns false when the level is at its maximum.
 * addWorker reserves a count slot by compare-and-set before building a thread; addWorkerFailed and
 * processWorkerExit give slots back.
 */
package com.iflytek.sdk.thread.ext.executor;

import com.iflytek.sdk.thread.ext.queue.LevelBlockingQueue;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * {@link LevelThreadPoolExecutor} 的内部执行器。<br/>
 * 内部包含单级线程池，使 {@link LevelThreadPoolExecutor} 支持多级。<br/>
 * 
 *
 */
public class LevelInternalExecutor {
	
	/** 任务完成数量，当线程退出时，将线程的完成数累加到这里 */
	private long mCompletedTaskCount;
	
	/** 线程数量的历史最大值 */
	private int mLargestPoolSize;
	
	/** 存放所有的线程 */
	private final HashSet<LevelWorker> mWorkers;
	
	/** 主锁，用于控制 mWorkers 和 mLargestPoolSize 的线程安全 */
	private final ReentrantLock mLock;
	
	/** worker 的数量，实时的 */
	private final AtomicInteger mWorkCount;
	
	/** 级别配置信息 */
	private final LevelConfig mConfig;
	
	/** mLevel 级别 */
	private final int mLevel;
	
	/** 指向外部的 LevelThreadPoolExecutor 对象 */
	private final LevelThreadPoolExecutor mOuter;
	
	public LevelInternalExecutor(LevelThreadPoolExecutor outer, int level, LevelConfig config) {
		mOuter = outer;
		mLevel = level;
		mConfig = config;
		
		mWorkCount = new AtomicInteger();
		mWorkers = new HashSet<LevelWorker>();
        mLock = new ReentrantLock();
	}
	
	/**
	 * 获取级别
	 * 
	 * @return
	 */
	int getLevel() {
		return mLevel;
	}
	
	/**
	 * 获取级别配置信息
	 * 
	 * @return
	 */
	LevelConfig getConfig() {
		return mConfig;
	}
	
	/**
	 * 获取线程数量。包括正在运行和空闲
	 * 
	 * @return
	 */
	AtomicInteger getWorkCount() {
		return mWorkCount;
	}
	
	/**
	 * 线程池执行任务
	 * 
	 * @param command
     * @return false 表示未处理过，请尝试更高层次线程池
	 */
	public boolean execute(Command command) {
		boolean handled = true;
		
		LevelExecutorDetector detector = mOuter.mDetector;
		int wookCount = mWorkCount.get();
		if (wookCount < mConfig.mCorePoolSize) {
			if (addWorker(command, true)) {
				if (detector != null) {
					detector.onAddCoreWorker(command, mLevel);
				}
				return handled;
			}
		}
		
		LevelBlockingQueue<Command> workQueue = mOuter.mWorkQueue;
		if (mOuter.isRunning() && workQueue.offerWait(command, mLevel)) {
			if (detector != null) {
				detector.onOfferWaitQueue(command, mLevel);
			}
		} else if (wookCount < mConfig.mMaximumPoolSize) {
			if (mOuter.isRunning()) {
				workQueue.offer(command);
			}
			
			addWorker(null, false);
			if (detector != null) {
				detector.onAddExtraWorker(command, mLevel);
			}
		} else {
			// false makes LevelThreadPoolExecutor try the next level.
			handled = false;
		}
		
		return handled;
	}
	
	/**
	 * 添加线程
	 * 
	 * @param firstTask
	 * @param core 是否是核心线程
	 * 
	 * @return
	 */
	boolean addWorker(Command firstTask, boolean core) {
		boolean workerStarted = false;
		
		retry:
        for (;;) {
        	int wc = mWorkCount.get();
            int ostate = mOuter.getStatus();
            // Stop once the pool is SHUTDOWN or later, except in SHUTDOWN with no first task while
            // the queue still holds tasks, when a worker is needed to drain it.
            if (ostate >= LevelThreadPoolExecutor.SHUTDOWN &&
                ! (ostate == LevelThreadPoolExecutor.SHUTDOWN &&
                   firstTask == null &&
                   ! mOuter.mWorkQueue.isEmpty()))
                return false;

            for (;;) {
            	// With core 6 and two callers that both read 5, one compare-and-set moves the
            	// count to 6; the other fails, re-reads 6 and returns false. A changed run state
            	// restarts the outer check.
            	int wcOfLevel = core ? mConfig.mCorePoolSize : mConfig.mMaximumPoolSize;
                if (wc >= wcOfLevel)
                    return false;
                if (mWorkCount.compareAndSet(wc, wc + 1))
                	break retry;
                wc = mWorkCount.get();
                if (mOuter.getStatus() != ostate)
                	continue retry;
            }
        }
        
        // A count slot is now reserved; any path that leaves the thread unstarted releases it
        // through addWorkerFailed in the finally block.
        boolean workerAdded = false;
        LevelWorker w = null;
        try {
            w = new LevelWorker(mOuter, this, firstTask);
            Thread t = w.getThread();
            if (t != null) {
                mLock.lock();
                try {
                    // Recheck while holding lock.
                    // Back out on ThreadFactory failure or if
                    // shut down before lock acquired.
                    int rs = mOuter.getStatus();
                    if (rs < LevelThreadPoolExecutor.SHUTDOWN ||
                        (rs == LevelThreadPoolExecutor.SHUTDOWN &&
                         firstTask == null)) {
                        if (t.isAlive()) // precheck that t is startable
                            throw new IllegalThreadStateException();
                        mWorkers.add(w);
                        int s = mWorkers.size();
                        if (s > mLargestPoolSize)
                        	mLargestPoolSize = s;
                        workerAdded = true;
                    }
                } finally {
                    mLock.unlock();
                }
                if (workerAdded) {
                    t.start();
                    workerStarted = true;
                }
            }
        } finally {
            if (! workerStarted)
                addWorkerFailed(w);
        }
		return workerStarted;
	}
	
	/**
	 * 添加线程失败，需要维护线程没有启动的状态
     *
     * @param w the worker to remove, or null if nothing started
	 */
	private void addWorkerFailed(LevelWorker w) {
		// Undoes addWorker's reservation; w is null when the LevelWorker constructor threw, and
		// then only the count is decremented.
		final ReentrantLock mainLock = mLock;
        mainLock.lock();
        try {
            if (w != null)
                mWorkers.remove(w);
            mWorkCount.decrementAndGet();
        } finally {
            mainLock.unlock();
        }
	}
	
	/**
	 * 线程将消亡了
	 * 
	 * @param w
	 * @param completedAbruptly
	 */
	void processWorkerExit(LevelWorker w, boolean completedAbruptly) {
		// On an abrupt exit a task threw and getTask never decremented the count for this worker,
		// so it is done here; a normal exit was already counted down in getTask.
		if (completedAbruptly)
            mWorkCount.decrementAndGet();

        final ReentrantLock mainLock = mLock;
        mainLock.lock();
        try {
            mCompletedTaskCount += w.getCompletedTasks();
            mWorkers.remove(w);
        } finally {
            mainLock.unlock();
        }
    
        if (!completedAbruptly) {
            // Keep at least min workers after a normal exit: the core size, or 0 when core threads
            // may time out, raised to 1 while this level's queue holds a task. On ThreadPool's
            // level 1, the last worker timing out while peek(1) is non-null leaves 0 < 1, so a
            // replacement is added.
            int min = mConfig.mAllowCoreThreadTimeOut ? 0 : mConfig.mCorePoolSize;
            if (min == 0 && mOuter.mWorkQueue.peek(mLevel) != null)
                min = 1;
            if (mWorkCount.get() < min)
                addWorker(null, false);
        } else {
            // A worker lost to a thrown task is replaced, within addWorker's bounds and run-state
            // checks.
            addWorker(null, false);
        }
	}
}
