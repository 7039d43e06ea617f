/*
 * Runs a caller-supplied CustomRunnable as a cache task. tryQuickCall lets the runnable answer
 * through quickExecute, and onCall runs execute against the disk cache when that quick answer was
 * null. setParams stores the arguments for both calls and picks out any load listener among them,
 * so that errors can be reported to it.
 */
package com.iflytek.sdk.dbcache;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CacheTask;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener;

public class CustomTask<V> extends CacheTask<V> {

	private CustomRunnable<V> mRunnable;
	private static String TAG = "CustomTask";
	private Object[] mParams;
	private OnCacheDataLoadListener<V> mListener;

	public CustomTask(DiskCache diskCache) {
		super(diskCache);
	}

	void setRunnable(CustomRunnable<V> runnable) {
		mRunnable = runnable;
	}

	/**
	 * If several listeners are passed, the last one wins; a null array keeps any earlier listener.
	 */
	public void setParams(Object... params) {
		this.mParams = params;
		if (mParams != null) {
			int length = mParams.length;
			for (int i = 0; i < length; i++) {
				if (mParams[i] instanceof OnCacheDataLoadListener) {
					this.mListener = (OnCacheDataLoadListener<V>) mParams[i];
				}
			}
		}
	}

	@Override
	public V tryQuickCall() {
		V v = null;
		if (mRunnable != null) {
			v = mRunnable.quickExecute(mParams);
		}
		return v;
	}

	@Override
	protected void reset() {
		// Clears only the arguments; the runnable and listener stay set.
		mParams = null;
	}

	@Override
	protected V onCall() throws Exception {
		try {
			if (mRunnable != null) {
				return mRunnable.execute(mDiskCache, mParams);
			}
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onError(e);
			}
			// The exception is rethrown only when debug logging is on; otherwise only the listener
			// learns of it and null is returned.
			if (Logging.isDebugLogging()) {
				Logging.e(TAG, e.toString());
				throw e;
			}
		}
		return null;
	}
}
