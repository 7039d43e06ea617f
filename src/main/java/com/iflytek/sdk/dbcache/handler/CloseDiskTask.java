/*
 * Closes the disk cache and returns the result of DiskCache.close; the task holds no state to
 * reset.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.db.DiskCache;

/**
 * 关闭disk数据库缓存的任务
 */
public class CloseDiskTask extends CacheTask<Boolean>{

	public CloseDiskTask(DiskCache cacheDb) {
		super(cacheDb);
	}

	@Override
	protected void reset() {
		
	}

	@Override
	protected Boolean onCall() throws Exception {
		return mDiskCache.close();
	}
}
