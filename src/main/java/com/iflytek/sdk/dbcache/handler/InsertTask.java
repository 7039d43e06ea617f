/*
 * Inserts either one object or a list into the disk cache. The caller sets the payload through
 * insertData or insertDatas before the task runs, and reset clears both.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.DiskCache;

import java.util.List;

public final class InsertTask<T extends CacheSupport> extends CacheTask<Boolean> {
	private T 					mData;
	private List<T> 			mDatas;
	
	public InsertTask(DiskCache cacheDb) {
		super(cacheDb);
	}

	public void insertData(T data)
	{
		mData = data;
	}
	
	public void insertDatas(List<T> datas)
	{
		mDatas = datas;
	}
	
	@Override
	protected void reset() {
		this.mData = null;
		this.mDatas = null;
	}

	@Override
	protected Boolean onCall() throws Exception 
	{
		boolean success = false;
		// The single object takes priority: if both are set, the list is ignored. If neither is
		// set, the result is false.
		if (mData != null) {
			success = mDiskCache.insert(mData);
		} else if (mDatas != null) {
			success = mDiskCache.insertAll(mDatas);
		} 
		return success;
	}
}
