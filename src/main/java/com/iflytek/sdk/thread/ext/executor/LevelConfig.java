/*
 * Immutable size and idle-timeout settings for one level of LevelThreadPoolExecutor.
 */
package com.iflytek.sdk.thread.ext.executor;

import java.util.concurrent.TimeUnit;

/**
 * {@link LevelThreadPoolExecutor} 的单级线程池配置信息类。<br/>
 * 
 *
 */
public class LevelConfig {
	
	/** 池维护的核心线程数 */
	public final int mCorePoolSize;
	
	/** 池中允许的最大线程数 */
	public final int mMaximumPoolSize;
	
	/** mAllowCoreThreadTimeOut 为 true 时，以 mKeepAliveTime 为超时时间 */
	public final long mKeepAliveTime;
	
	/** 是否内建的超时机制 */
	public final boolean mAllowCoreThreadTimeOut;
	
	public LevelConfig(int corePoolSize, int maximumPoolSize, long keepAliveTime, 
			TimeUnit unit, boolean allowCoreThreadTimeOut) {
		mCorePoolSize = corePoolSize;
		mMaximumPoolSize = maximumPoolSize;
		// Kept in nanoseconds, so 10 seconds becomes 10,000,000,000.
		mKeepAliveTime = unit.toNanos(keepAliveTime);
		mAllowCoreThreadTimeOut = allowCoreThreadTimeOut;
		
		// Rejects a negative core size, a maximum of 0 or less, a maximum below the core size and
		// a negative keep-alive.
		if (corePoolSize < 0 || maximumPoolSize <= 0
				|| maximumPoolSize < corePoolSize || keepAliveTime < 0)
			throw new IllegalArgumentException();
	}
}
