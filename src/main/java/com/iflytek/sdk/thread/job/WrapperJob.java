package com.iflytek.sdk.thread.job;

import app.JobTask;

import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An abstract class to perform a background task providing
 * implementation of {@link ProcessCallback}.
 * 
 */
public abstract class WrapperJob<Params, Progress, Result> implements ProcessCallback, Callable<Result> {

	/**
	 * Atomic so a flag set in onCancel is seen by whichever thread later calls isCancelled or
	 * publishProgress.
	 */
	private final AtomicBoolean mCancelled = new AtomicBoolean();
    private Params[] mParams;
    private JobTask<Result> mJob;

	/**
	 * Returns false before the first execute, since mJob is only created there.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		return mJob != null ? mJob.cancel(mayInterruptIfRunning) : false;
	}
	/**
	 * Runs on the calling thread before {@link #doInBackground(Object...)}.
	 */
	protected void onPreExecute() {
    }

	/**
     * Runs after {@link #publishProgress} is invoked.
     * The specified values are the values passed to {@link #publishProgress}.
     */
    public void onProgressUpdate(Progress... values) {
    }
    
	/**
	 * onPreExecute runs on the calling thread before the task is queued. Each call replaces mJob,
	 * so cancel reaches only the latest run.
	 */
	public void execute(Params... params) {
		onPreExecute();
		mParams = params;
		mJob = new JobTask<Result>(this, this);
		AsyncExecutor.execute(mJob);
	}

	@Override
	public Result call() {
		// Uses the params from the most recent execute, or null if execute has not run.
		return doInBackground(mParams);
	}
	
	@Override
	public void onStart() {
	}

	/**
	 * Runs after {@link #doInBackground(Object...)}. The
	 * specified result is the value returned by {@link #doInBackground(Object...)}
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Invoked when the job is cancelled.
	 * @see #cancel(boolean)
	 */
    protected void onCancelled() {
    }
    
	@Override
	public <T> T onResult(T result) {
    	//The result is delivered regardless of whether mCancelled.get() is true.
		onFinish(result);	
		return result;
	}
	@Override
	public void onCancel(){
		// The flag is set before onCancelled, so isCancelled is already true inside it and later
		// progress is dropped.
		mCancelled.set(true);
		onCancelled();
	}
	protected boolean isCancelled() {
		return mCancelled.get();
	}

	protected abstract Result doInBackground(Params... params);

    /**
     * This method can be invoked from {@link #doInBackground(Object...)} to
     * publish updates while the background computation is
     * still running. Nothing is published once the job is cancelled.
     *
     * @see #onProgressUpdate
     * @see #doInBackground
     * @param values The progress values to update the UI with.
     */
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
			onProgress(values);
        }
    }

	protected abstract <T> void onFinish(T result);
	protected abstract void onProgress(Progress... values);
}
