package com.iflytek.sdk.thread.ext.executor;

import com.iflytek.sdk.thread.ext.queue.Level;

/**
 * 
 * 线程池使用策略接口<br/>
 * 
 *
 */
public interface ThreadPolicy extends Level{
	
	/** 获取线程优先级 */
	public int getThreadPriority();
	
	/** 获取任务优先级 */
	public int getPriority();
}
