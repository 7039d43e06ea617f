/*
 * Executor that also takes a per-call ThreadPolicy, a default policy for plain execute, and an
 * event detector.
 */
package com.iflytek.sdk.thread.ext.executor;

import java.util.concurrent.Executor;

/** 支持优先级和层次的线程池 */
public interface LevelExecutor extends Executor {
	
	public void setLevelExecutorDetector(LevelExecutorDetector detector);
	
	public void setDefaultPolicy(ThreadPolicy policy);
	
	public void execute(Runnable command, ThreadPolicy policy);
}
