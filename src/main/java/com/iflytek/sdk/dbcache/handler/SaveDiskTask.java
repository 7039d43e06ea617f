/*
 * Asks the disk cache to flush its data through finalSave; it keeps no state to reset.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.db.DiskCache;

public final class SaveDiskTask extends CacheTask<Boolean> {

	public SaveDiskTask(DiskCache cacheDb) {
		super(cacheDb);
	}

	protected void reset() {
		
	}

	protected Boolean onCall() throws Exception {
		return mDiskCache.finalSave();
	}
}
