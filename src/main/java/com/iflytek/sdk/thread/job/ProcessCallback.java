package com.iflytek.sdk.thread.job;

/**
 * 业务处理回调
 * 
 */
public interface ProcessCallback {

	/**
	 * Called when the job starts.
	 * 
	 */
	
	void onStart();
	/**
	 * Called with the result of the job; returns the result.
	 * 
	 */
	<V> V onResult(V result);
	
	/**
	 * Called when the job is cancelled.
	 * 
	 */
	void onCancel();
}
