/*
 * Multi-level executor: it builds one LevelInternalExecutor per LevelConfig, index i serving level
 * i, and all of them share the one LevelBlockingQueue, thread factory, run state and detector held
 * here. Each submission becomes a Command with a policy and a rising sequence number, then is
 * offered to the internal executors from level 0 up to its own level; if every one refuses, it
 * goes onto the shared queue. Only shutdown changes the run state, moving it from RUNNING to
 * SHUTDOWN.
 */
package com.iflytek.sdk.thread.ext.executor;

import com.iflytek.sdk.thread.ext.queue.LevelBlockingQueue;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link LevelConfig} 实现的分级线程池。<br/>
 * 注意参考 {@link java.util.concurrent.ThreadPoolExecutor}
 * 
 *
 */
public class LevelThreadPoolExecutor extends AbstractExecutorService 
			implements LevelExecutorService {
	public static final String TAG = "LevelThreadPoolExecutor";

    // 执行器状态
    // 运行中：接受新任务，并处理队列中的任务
    public static final int RUNNING    = 0;
    // 关闭：不接受新任务，但处理队列中的任务
    public static final int SHUTDOWN   = 1;
    // 停止：不接受新任务，不处理队列中的任务
    public static final int STOP       = 2;
    // 整理
    public static final int TIDYING    = 3;
    // 终结
    public static final int TERMINATED = 4;
    
    /** 层数 */
	private final int mLevel;
	
	/** 任务存放在这里 */
	LevelBlockingQueue<Command> mWorkQueue;
	
	/** 线程工厂 */
	private ThreadFactory mThreadFactory;
	
	/** 线程池的运行状态 */
	private AtomicInteger mCtl = new AtomicInteger(0);
    
	/** 级别线程池列表 */
	private final LevelInternalExecutor[] mExecutors;
	
	/** 队列顺序序号 */
	private AtomicInteger mSequence = new AtomicInteger();
	
	/** 默认优先级 */
	private ThreadPolicy mDefaultPolicy;
	
	/** 检测器 */
	LevelExecutorDetector	mDetector;

	/**
	 * 构造函数
	 * 
	 * @param configs 单级线程池 {@link LevelConfig} 列表
	 * @param workQueue 任务队列
	 * @param threadFactory 线程工厂
	 */
	public LevelThreadPoolExecutor(LevelConfig[] configs, LevelBlockingQueue<Command> workQueue,
					ThreadFactory threadFactory) {
		if (configs == null || configs.length <= 0) {
			throw new IllegalArgumentException();
		}
		
		if (workQueue == null || threadFactory == null) {
			throw new NullPointerException();
		}
		
		// The number of configs fixes the valid level range [0, mLevel); ThreadPool passes two, so
		// levels 0 and 1.
		mLevel = configs.length;
		mWorkQueue = workQueue;
		mThreadFactory = threadFactory;
		
		mExecutors = new LevelInternalExecutor[mLevel];
		for (int i = 0; i < configs.length; ++i) {
			mExecutors[i] = new LevelInternalExecutor(this, i, configs[i]);
		}
	}
	
	@Override
	public void setLevelExecutorDetector(LevelExecutorDetector detector) {
		mDetector = detector;
	}
	
	/**
	 * 获取线程工厂
	 * 
	 * @return
	 */
	public ThreadFactory getThreadFactory() {
		return mThreadFactory;
	}

	/**
	 * 设置该线程池任务的默认优先级
	 * 
	 * @param policy
	 */
	@Override
	public void setDefaultPolicy(ThreadPolicy policy) {
		mDefaultPolicy = policy;		
	}

	/**
	 * 执行传入的任务。默认的优先级
	 * 
	 * @param command
	 */
	@Override
	public void execute(Runnable command) {
		if (command == null) {
			throw new NullPointerException();
		}
		
		// A null default policy yields a Command with level, priority and thread priority 0.
		Command c = new Command(command, mDefaultPolicy);
		executeInternal(c);
	}
	
	/**
	 * 返回线程池的状态
	 * 
	 * @return
	 */
	public int getStatus() {
		return mCtl.get();
	}
	
	/**
	 * 执行传入的任务。支持线程池使用策略
	 * 
	 * @param command
	 * @param policy
	 */
	@Override
	public void execute(Runnable command, ThreadPolicy policy) {
		if (command == null) {
			throw new NullPointerException();
		}
		
		if (policy == null) {
			policy = mDefaultPolicy;
		}
		
		Command c = new Command(command, policy);
		// With two configs, a policy of level 2 throws IllegalArgumentException before anything is
		// numbered or queued.
		int cLevel = c.getLevel();
		// 级别必须在 [0, mLevel) 范围内
		if (cLevel < 0 || cLevel >= mLevel) {
			throw new IllegalArgumentException();
		}
		
		executeInternal(c);
	}
	
	
    /**
	 * 调用层层线程池执行传入的任务
	 * 如果没有一层符合要求时，放入存储队列中等待处理
	 * 
     * @param command
     */
	private void executeInternal(Command command) {
		// Submissions after shutdown are rejected before a sequence number is taken.
		if (!isRunning()) {
			throw new RejectedExecutionException();
		}
		
		// Sequence numbers start at 1 and rise with each accepted command, giving
		// first-in-first-out order in Command.compareTo among equal level and priority.
		command.setSequence(mSequence.incrementAndGet());
		
		if (mDetector != null) {
			mDetector.onExecute(command);
		}
		
		int cLevel = command.getLevel();
		// Example: a level-1 command goes first to executor 0; if that returns false because level
		// 0 is at its maximum, executor 1 is tried, and if that also refuses the command is queued
		// below. A level-0 command only tries executor 0.
		for (int i = 0; i <= cLevel; ++i) {
			// When not running, the else branch returns at once; submissions made while not
			// running are rejected above.
			if (isRunning() && !mExecutors[i].execute(command)) {
				// 交给上一级处理
				continue;
			} else {
				return;
			}
		}
		
		// Reached only when every tried level refused; the command then waits in the shared queue
		// until a worker takes it.
		if (isRunning()) {
			mWorkQueue.offer(command);
			
			if (mDetector != null) {
				mDetector.onOfferNormalQueue(command);
			}
		}
	}
	
	@Override
	public void shutdown() {
		// Only changes the state: new submissions are rejected, while running workers keep taking
		// queued tasks in getTask until the queue is empty.
		advanceRunState(SHUTDOWN);
	}

	/**
	 * 未实现，返回 null
	 */
	@Override
	public List<Runnable> shutdownNow() {
		return null;
	}

	@Override
	public boolean isShutdown() {
		return runStateAtLeast(mCtl.get(), SHUTDOWN);
	}
	
	/**
	 * 是否处于运行状态
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return runStateLessThan(mCtl.get(), SHUTDOWN);
	}

	@Override
	public boolean isTerminated() {
		return runStateAtLeast(mCtl.get(), TERMINATED);
	}

	/**
	 * 未实现，返回 false
	 */
	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return false;
	}
	
    /**
     * 尝试将线程池状态转换为至少是给定值（大于等于target）
     *
     * @param targetState 目标状态
     */
    private void advanceRunState(int targetState) {
        // A single compare-and-set moves the state forward; when it is already at or past
        // targetState nothing changes.
        int c = mCtl.get();
        if (!runStateAtLeast(c, targetState)) {
            mCtl.compareAndSet(c, targetState);
        }
    }
    
	/**
	 * runState < targetState
	 * 
	 * @param c
	 * @param targetState
	 * 
	 * @return
	 */
	private static boolean runStateLessThan(int c, int targetState) {
        return c < targetState;
    }
	
	/**
	 * runState >= targetState
	 * 
	 * @param c
	 * @param targetState
	 * 
	 * @return
	 */
	private static boolean runStateAtLeast(int c, int targetState) {
        return c >= targetState;
    }
}
