/*
 * Collects objects through save and saveAll, then inserts them all in one insertAll call. The list
 * lives as long as the task and is emptied by reset.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.DiskCache;

import java.util.Collection;
import java.util.LinkedList;

public final class SaveTask extends CacheTask<Boolean> {
	private Collection<CacheSupport> mDatas;
	
	/**
	 * 构造函数
	 */
	public SaveTask(DiskCache cacheDb) {
		super(cacheDb);
		mDatas = new LinkedList<CacheSupport>();
	}

	public <T extends CacheSupport> void save(T data) {
		// Calls add up until the task runs, because every object is kept until reset.
		mDatas.add(data);
	}
	
	public <T extends CacheSupport> void saveAll(Collection<T> datas) {
		mDatas.addAll(datas);
	}

	protected void reset() {
		mDatas.clear();
	}

	protected Boolean onCall() throws Exception {
		return mDiskCache.insertAll(mDatas);
	}
}
