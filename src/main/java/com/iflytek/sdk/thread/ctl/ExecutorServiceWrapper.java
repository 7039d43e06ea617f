/*
 * Adapts a LimitExecutorService so that code holding a plain executor submits every Runnable with
 * one fixed group ID, limit size and default ThreadPolicy. The constructor stores these values
 * through the two setters, which can be called again later to change what later execute calls pass
 * along. execute forwards each command with the current values, and shutdown always ends in an
 * exception.
 */
package com.iflytek.sdk.thread.ctl;

import com.iflytek.sdk.thread.ext.executor.ThreadPolicy;
import com.iflytek.sdk.thread.ext.limit.AdapterExecutorService;
import com.iflytek.sdk.thread.ext.limit.LimitExecutorService;

/**
 * 公共线程池包装类。<br/>
 * 
 *
 */
public class ExecutorServiceWrapper extends AdapterExecutorService {
	
	/** 默认优先级 */
	private ThreadPolicy mDefaultPolicy;
	
	/** 限制任务的线程组 ID */
	private String mGroupID;
	
	/** 限制任务的线程数量 */
	private int mLimitSize;
	
	public ExecutorServiceWrapper(LimitExecutorService<ThreadPolicy> service, 
					String groupID, int limitSize, ThreadPolicy defaultPolicy) {
		super(service);
		setLimitSize(groupID, limitSize);
		setDefaultPolicy(defaultPolicy);
	}
	
	/**
	 * 更新默认优先级
	 * 
	 * @param policy
	 */
	public void setDefaultPolicy(ThreadPolicy policy) {
		mDefaultPolicy = policy;
	}
	
	/**
	 * 更新限制任务的线程组 ID 和线程数量
	 * 
	 * @param groupID
	 * @param size
	 */
	public void setLimitSize(String groupID, int size) {
		mGroupID = groupID;
		mLimitSize = size;
	}

	@Override
	public void execute(Runnable command) {
		LimitExecutorService<ThreadPolicy> service = 
						(LimitExecutorService<ThreadPolicy>) mService;
		service.execute(command, mGroupID, mLimitSize, mDefaultPolicy);
	}
	
	@Override
	public void shutdown() {
		super.shutdown();
		// Thrown on every call, after super.shutdown() has returned, so a caller never sees
		// shutdown complete normally.
		throw new RuntimeException("the shared thread pool can't be shutdown.");
	}
}
