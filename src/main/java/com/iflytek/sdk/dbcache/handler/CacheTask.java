/*
 * Base for the work units posted to the cache handler: call wraps the subclass's onCall, and a
 * volatile recycle flag lets an instance be cleared through reset and later marked reusable.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.db.DiskCache;

import java.util.concurrent.Callable;

public abstract class CacheTask<V> implements Callable<V> {
	private static final String TAG = "CacheTask";
	protected DiskCache mDiskCache;
	private volatile boolean mRecycle; 
	
	public CacheTask(DiskCache cacheDb) 
	{
		this.mDiskCache = cacheDb;
	}
	
	void reuse() 
	{
		mRecycle = false;
	}
	
	boolean canResue()
	{
		return mRecycle;
	}
	
	public void recycle()
	{
		// The flag makes reset run only once per cycle until reuse clears it again.
		if (!mRecycle) {
			mRecycle = true;
			reset();
		}
	}
	
	protected abstract void reset();
	
	public V tryQuickCall()
	{
		return null;
	}
	
	public V call() throws Exception
	{
		V callResult = null;
		try {
			callResult = onCall();
		} catch (Exception e) {
			// The exception is rethrown only when debug logging is on; otherwise it is swallowed
			// and null is returned.
			if (Logging.isDebugLogging()) {
				Logging.e(TAG, e.toString());
				throw e;
			}
		}
		return callResult;
	}
	
	protected abstract V onCall() throws Exception;
}
