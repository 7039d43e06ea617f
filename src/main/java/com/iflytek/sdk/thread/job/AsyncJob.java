/*
 * Sends a job's progress and result as messages to one static JobHandler shared by every AsyncJob.
 * onProgress and onFinish wrap the values, together with this job, in a JobMessage under separate
 * message codes, and finish then calls one completion hook.
 */
package com.iflytek.sdk.thread.job;

import app.JobHandler;
import app.JobMessage;

public abstract class AsyncJob<Params, Progress, Result> extends WrapperJob<Params, Progress, Result> {
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	
	private static final JobHandler sHandler = new JobHandler(null);
	
	@Override
	protected void onProgress(Progress... values){
		sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                new JobMessage<Progress>(this, values)).sendToTarget();
	}
	
	@Override
	protected <T> void onFinish(T result) {
		sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new JobMessage<T>(this, result)).sendToTarget();
	}
	
	/**
	 * Cancellation takes precedence, so a cancelled job gets onCancelled and never onPostExecute,
	 * even when a result exists.
	 */
	public final void finish(Result result) {
        if (isCancelled()) {
        	onCancelled();
        } else {
        	onPostExecute(result);
        }
    }
}
