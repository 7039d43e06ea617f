/*
 * Contract for running work that yields a T and for receiving a result with a target.
 */
package com.iflytek.sdk.thread.job;

	public interface SimpleJob$Runner<T> {
		public <Params> T run(Params... params);
		public <Result> void onResult(Object target, Result result);
	}
