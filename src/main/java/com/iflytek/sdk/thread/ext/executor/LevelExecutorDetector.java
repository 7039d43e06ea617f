/*
 * Observer called by LevelThreadPoolExecutor, LevelInternalExecutor and LevelWorker as a command
 * is submitted, placed on a core worker, queue or extra worker, and run.
 */
package com.iflytek.sdk.thread.ext.executor;

public interface LevelExecutorDetector {
	
	public void onExecute(Command cmd);
	
	public void onAddCoreWorker(Command cmd, int level);
	
	public void onOfferWaitQueue(Command cmd, int level);
	
	public void onOfferNormalQueue(Command cmd);
	
	public void onAddExtraWorker(Command cmd, int level);
	
	public void beforeExecute(Command cmd, int level, Thread t);
	
	public void afterExecute(Command cmd, int level, Throwable t);
}
