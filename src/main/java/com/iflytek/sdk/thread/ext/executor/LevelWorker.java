package com.iflytek.sdk.thread.ext.executor;

import com.iflytek.sdk.thread.ext.queue.LevelBlockingQueue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link LevelThreadPoolExecutor} 中实现 Runnable 接口，可执行的线程包装体。<br/>
 * 
 *
 */
public class LevelWorker implements Runnable {

	/** 外部的 LevelThreadPoolExecutor 对象 */
	private LevelThreadPoolExecutor mOuter;
	
	/** 内部的 LevelInternalExecutor 对象 */
	private LevelInternalExecutor mInner;
	
	/** 包含运行的线程 */
	private final Thread mThread;
	
	/** 初始任务 */
	private Command mFirstTask;
	
	/** 线程处理的任务数量 */
	private volatile long mCompletedTasks;
	
	public LevelWorker(LevelThreadPoolExecutor outer, LevelInternalExecutor inner, Command firstTask) {
		mOuter = outer;
		mInner = inner;
		mFirstTask = firstTask;
		
		// May be null if the factory refuses; addWorker checks for this.
		mThread = mOuter.getThreadFactory().newThread(this);
	}
	
	/**
	 * 获取线程
	 * 
	 * @return
	 */
	Thread getThread() {
		return mThread;
	}
	
	/**
	 * 获取线程完成任务的数量
	 * 
	 * @return
	 */
	public long getCompletedTasks() {
		return mCompletedTasks;
	}
	
	/**
	 * 执行线程
	 */
	@Override
	public void run() {
		runWorker(this); 
	}
	
	
	/**
	 * 待执行的任务轮询。<br/>
	 * 先执行初始任务，再调用 getTask 方法从 {@link LevelThreadPoolExecutor} 存放任务的队列中获取任务并执行。<br/>
	 * 
	 * @param w
	 */
	private void runWorker(LevelWorker w) {
		Thread wt = Thread.currentThread();
		Command task = w.mFirstTask;
		// Cleared so the worker does not keep the first task after it has run.
		w.mFirstTask = null;
		// Stays true if a task throws, so processWorkerExit decrements the worker count itself.
		boolean completedAbruptly = true;
		try {
			while (task != null || (task = getTask()) != null) {
				LevelExecutorDetector detector = mOuter.mDetector;
				try {
					if (detector != null) {
						detector.beforeExecute(task, mInner.getLevel(), wt);
					}
					Throwable thrown = null;
					try {
						task.run();
					} catch (RuntimeException x) {
						thrown = x; throw x;
					} catch (Error x) {
						thrown = x; throw x;
					} catch (Throwable x) {
						// Checked throwables are rethrown wrapped in Error; afterExecute still
						// gets the original.
						thrown = x; throw new Error(x);
					} finally {
						if (detector != null) {
							detector.afterExecute(task, mInner.getLevel(), thrown);
						}
					}
				} finally {
					task = null;
					// Counted even when the task threw.
					++mCompletedTasks;
				}
			}
			completedAbruptly = false;
		} finally {
			mInner.processWorkerExit(w, completedAbruptly);
		}
	}
	
	/**
	 * Performs blocking or timed wait for a task, depending on
	 * current configuration settings, or returns null if this worker
     * must exit because of any of:
     * 1. There are more than maximumPoolSize workers.
     * 2. The pool is stopped.
     * 3. The pool is shutdown and the queue is empty.
     * 4. This worker timed out waiting for a task, and timed-out workers are subject to termination (that is,
     *    {@code allowCoreThreadTimeOut || workerCount > corePoolSize})
     *    both before and after the timed wait, and if the queue is
     *    non-empty, this worker is not the last thread in the pool.
     *
     * @return task, or null if the worker must exit, in which case workerCount is decremented
	 */
	private Command getTask() {
		LevelConfig config = mInner.getConfig();
		AtomicInteger vWCInner = mInner.getWorkCount();
		LevelBlockingQueue<Command> vWCOuter = mOuter.mWorkQueue;
		boolean timeOut = false;
		
		for (;;) {
			int wc = vWCInner.get();
			
			int c = mOuter.getStatus();
			// Exits at STOP, or at SHUTDOWN once the queue is empty; the count is decremented
			// here, before returning null.
			if (c >= LevelThreadPoolExecutor.SHUTDOWN &&
					(c >= LevelThreadPoolExecutor.STOP || 
						vWCOuter.isEmpty())) {
				vWCInner.decrementAndGet();
				return null;
			}
			
			// Only threads above core size wait with a timeout, unless core timeout is allowed.
			boolean timed = config.mAllowCoreThreadTimeOut || wc > config.mCorePoolSize;
			
			// A worker that has timed out, or is over the maximum, exits only if others remain or
			// nothing is queued, so the last worker stays while work waits.
			if ((wc > config.mMaximumPoolSize || (timed && timeOut)) &&
					(wc > 1 || vWCOuter.isEmpty())) {
				// core Thread will not TimeOut
				if (vWCInner.compareAndSet(wc, wc - 1))
					return null;
				continue;
			}
			
			try {
				// Both calls read only this worker's level from the shared queue.
				Command command = timed ? 
						vWCOuter.poll(mInner.getLevel(), config.mKeepAliveTime, TimeUnit.NANOSECONDS) 
							: 
						vWCOuter.take(mInner.getLevel());
				if (command != null)
                	return command;
				timeOut = true;
			} catch (InterruptedException retry) {
				// An interrupt is not a timeout; the loop rechecks state and waits again.
				timeOut = false;
			}
		}
	}
}
