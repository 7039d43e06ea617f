/*
 * Deletes rows of one CacheSupport class matching variadic conditions. detele must be called
 * before the task runs, and reset clears both fields.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.DiskCache;

public final class DeleteTask<T extends CacheSupport> extends CacheTask<Integer> {
	private Class<T> 						mDelClass;
	private String[] 						mDelConditions;
	
	public DeleteTask(DiskCache cacheDb) {
		super(cacheDb);
	}
	
	public void detele(Class<T> delClass, String... conditions)
	{
		mDelClass = delClass;
		mDelConditions = conditions;
	}
	
	@Override
	protected void reset() {
		this.mDelClass = null;
		this.mDelConditions = null;
	}
	
	@Override
	protected Integer onCall() throws Exception {
		// -1 is returned when no class is set, so the caller can tell this apart from a real count
		// of 0.
		int count = -1;
		if (mDelClass != null) {
			count = mDiskCache.delete(mDelClass, mDelConditions);
		}
		return count;
	}
}
