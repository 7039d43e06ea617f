/*
 * Creates and hands out process-wide threads: a two-level shared pool, a cached pool and one
 * HandlerThread per name. The static block derives both level configurations from the processor
 * count and sets the common thread factory and task filter before any getter runs. Both pools are
 * built lazily with double-checked volatile reads under the ThreadPool class lock, the same lock
 * the synchronized getHandlerThread holds while it reads and updates the name map.
 */
package com.iflytek.sdk.thread.ctl;

import android.os.HandlerThread;

import app.LevelExecutorFilter;

import com.iflytek.sdk.thread.Priority;
import com.iflytek.sdk.thread.ext.executor.Command;
import com.iflytek.sdk.thread.ext.executor.LevelConfig;
import com.iflytek.sdk.thread.ext.executor.LevelExecutorService;
import com.iflytek.sdk.thread.ext.executor.LevelThreadPoolExecutor;
import com.iflytek.sdk.thread.ext.executor.ThreadPolicy;
import com.iflytek.sdk.thread.ext.limit.ExecutorFilter;
import com.iflytek.sdk.thread.ext.limit.LimitExecutorService;
import com.iflytek.sdk.thread.ext.limit.LimitThreadPoolExecutor;
import com.iflytek.sdk.thread.ext.queue.LevelPriorityBlockingQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供并行处理的线程池
 * 
 *
 */
public class ThreadPool {
	
	/** 公共线程池配置 */
	private static final LevelConfig[] CONFIGS;
	
	/** 线程名称格式器 */
	private static ThreadFactory sThreadFactory;
	
	/**
	 * 通用可执行队列
	 */
	private static volatile LimitExecutorService<ThreadPolicy> sDefaultExecutor;
	
	/**
	 * 缓存线程池，对于执行很多耗时短的任务们 
	 */
	private static volatile ExecutorService sCacheExecutor;
	
	/** 一种"多个"线程，唯一的。线程集合 */
	private static Map<String, ThreadInfo> mThreads;
	
	/** 任务过滤器 */
	private static ExecutorFilter<ThreadPolicy> sExecutorFilter;
	
	static {
		// 处理器数量
		int cpuCount = Runtime.getRuntime().availableProcessors();
		cpuCount = Math.max(cpuCount, 1);
		
		// 保持处于活动状态的线程数
		int corePoolSize = fit(2 * cpuCount, 6, 8);
		// 池容纳的最大线程数
		int maximumPoolSize = fit(3 * cpuCount, 10, 16);

		// 配置高级队列
		CONFIGS = new LevelConfig[2];
		// 超时时间
		long cacheTime = 10; // unit = TimeUnit.SECONDS
		// 此优先级线程池的配置项
		CONFIGS[0] = new LevelConfig(corePoolSize, maximumPoolSize, cacheTime, 
				TimeUnit.SECONDS, false);
		
		// 配置低级队列
		cacheTime = 5; // unit = TimeUnit.SECONDS
		// Level 1 takes half of each level-0 size, rounded up. With 4 processors level 0 gets core
		// fit(8, 6, 8) = 8 and maximum fit(12, 10, 16) = 12, so level 1 gets (8 + 1) / 2 = 4 and
		// (12 + 1) / 2 = 6; with 1 processor the pairs are 6/10 and 3/5.
		corePoolSize = (corePoolSize + 1) / 2;
		maximumPoolSize = (maximumPoolSize + 1) / 2;
		// 此优先级线程池的配置项
		CONFIGS[1] = new LevelConfig(corePoolSize, maximumPoolSize, cacheTime, 
				TimeUnit.SECONDS, true);
		
		sThreadFactory = new NamedThreadFactory("common");
		sExecutorFilter = new LevelExecutorFilter();
	}
		
	/**
	 * Clamps origin into [min, max], for example fit(24, 6, 8) = 8 and fit(2, 6, 8) = 6.
	 */
	private static int fit(int origin, int min, int max) {
		return Math.min(Math.max(origin, min), max);
	}
	
	/**
	 * 获取公共线程池
	 * 
	 * @return
	 */
	public static LimitExecutorService<ThreadPolicy> getDefaultExecutor() {
		// The volatile read lets later calls skip the lock; the second null check under the lock
		// stops two racing callers from each building a pool.
		if (sDefaultExecutor == null) {
			synchronized (ThreadPool.class) {
				if (sDefaultExecutor == null) {
					// 创建存放任务队列
					LevelPriorityBlockingQueue queue = 
							new LevelPriorityBlockingQueue<Command>(CONFIGS.length);
					// 创建自定义的多级线程池
					LevelExecutorService executor = new LevelThreadPoolExecutor(
							CONFIGS, queue, sThreadFactory);
					// 设置默认优先级
					executor.setDefaultPolicy(Priority.NORMAL);
					// 创建可过滤任务的线程池
					sDefaultExecutor = new LimitThreadPoolExecutor<ThreadPolicy>(
							executor, sExecutorFilter);
				}
			}
		}
		
		return sDefaultExecutor;
	}
	
	/**
	 * 获取缓存线程池，对于执行很多耗时短的任务们 
	 * 
	 * @return
	 */
	public static ExecutorService getCacheExecutor() {
		if (sCacheExecutor == null) {
			synchronized (ThreadPool.class) {
				if (sCacheExecutor == null) {
					// No core threads, an unbounded maximum and a SynchronousQueue: each task is
					// handed to an idle thread or starts a new one, and idle threads end after 10
					// seconds.
					sCacheExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
			                                  10L, TimeUnit.SECONDS,
			                                  new SynchronousQueue<Runnable>(),
			                                  sThreadFactory);
				}
			}
		}
		
		return sCacheExecutor;
	}
	
	/**
	 * 获取专属线程类。<br/>
	 * 一种"多个"线程的集合类，可以根据名字返回唯一的一个HandlerThread
	 * 
	 * @param name 线程的名
	 * @param priority 线程优先级。原有的线程优先级不一致时，会抛异常
	 * 
	 * @return
	 */
	synchronized public static HandlerThread getHandlerThread(String name, int priority) {
		if (mThreads == null) {
			mThreads = new HashMap<String, ThreadInfo>();
		}
		
		ThreadInfo threadInfo = mThreads.get(name);
		if (threadInfo != null) {
			// The priority given on the first call for a name stays fixed; asking again with a
			// different priority throws rather than returning the thread.
			if (threadInfo.getPriority() != priority) {
				throw new RuntimeException("priority is not equal. thread name = " +
						name);
			}
		} else {
			threadInfo = new ThreadInfo(name, priority);
			mThreads.put(name, threadInfo);
		}
		
		
		HandlerThread thread = threadInfo.getThread();
		// A missing or finished thread is replaced by a newly started HandlerThread under the same
		// name and recorded priority.
		if (thread == null || !thread.isAlive()) {
			thread = new HandlerThread(name, priority);
			thread.start();
			
			threadInfo.setThread(thread);
		}
		
		return thread;
	}
}
