/*
 * Deletes rows of one CacheSupport class that match a collection of condition arrays. The target
 * is set through detele before the task runs, and reset clears it.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.DiskCache;

import java.util.Collection;

public final class DeleteAllTask<T extends CacheSupport> extends CacheTask<Integer> {
	private Class<T> 						mDelClass;
	private Collection<String[]> 			mDelConditions;
	
	public DeleteAllTask(DiskCache cacheDb) {
		super(cacheDb);
	}
	
	public void detele(Class<T> delClass, Collection<String[]> delConditions)
	{
		mDelClass = delClass;
		mDelConditions = delConditions;
	}
	
	@Override
	protected void reset() {
		this.mDelClass = null;
		this.mDelConditions = null;
	}
	
	@Override
	protected Integer onCall() throws Exception {
		// -1 marks that no class was set, either because detele was never called or because reset
		// ran, and no delete was attempted.
		int count = -1;
		if (mDelClass != null) {
			count = mDiskCache.deleteAll(mDelClass, mDelConditions);
		}
		return count;
	}
}
