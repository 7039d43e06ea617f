/*
 * Sets up and guards the shared database cache. init builds one SQLite-backed store from a
 * configuration and wires it, together with one CacheHandler, into every DataCache that the
 * configuration lists. Every public method locks the same mSync object, so init, close, lookups
 * and flushes never interleave. getDataCache throws until init has succeeded, while close and
 * saveToDisk quietly do nothing before then.
 */
package com.iflytek.sdk.dbcache;

import android.content.Context;

import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.SqliteDbCache;
import com.iflytek.sdk.dbcache.db.dbstruct.impl.DbStructScanTask;
import com.iflytek.sdk.dbcache.exception.CacheException;
import com.iflytek.sdk.dbcache.handler.CacheHandler;
import com.iflytek.sdk.dbcache.handler.CloseDiskTask;
import com.iflytek.sdk.dbcache.handler.SaveDiskTask;

import java.util.Collection;

/**
 * 每次操作缓存的入口
 */
public class CacheFrameWork {

	private boolean mIsInited;
	/**
	 * Zero-length array used only as the lock object for every method below.
	 */
	private byte[] mSync = new byte[0];
	public CacheConfiguration mCacheConfiguration;
	public CacheHandler mCacheHandler;

	public void init(CacheConfiguration cacheConfiguration, Context context) {
		synchronized (mSync) {
			// A null configuration, or a call after a successful init, leaves the state unchanged,
			// so init takes effect once per instance.
			if (!mIsInited && cacheConfiguration != null) {
				final SqliteDbCache cache = new SqliteDbCache(context,
						cacheConfiguration);
				final SaveDiskTask saveDiskTask = new SaveDiskTask(cache);
				final CloseDiskTask closeDiskTask = new CloseDiskTask(cache);
				final DbStructScanTask dbStructScanTask = new DbStructScanTask(
						context, cache, cacheConfiguration);
				// The handler gets the configured save interval plus the save, close and
				// structure-scan tasks, all bound to the same store.
				CacheHandler cacheHandler = new CacheHandler(
						cacheConfiguration.getSaveDbInterval(), saveDiskTask,
						closeDiskTask, dbStructScanTask);
				// 为此上下文所有的DataCache设置关联的异步线程
				// 增加与DataCache关联的对数据的操作方法
				Collection<DataCache<? extends CacheSupport>> values = cacheConfiguration
						.getDataCaches().values();
				for (DataCache<? extends CacheSupport> value : values) {
					value.setCacheHandler(cacheHandler);
					value.setCacheStorage(cache);
				}
				mCacheHandler = cacheHandler;
				mCacheConfiguration = cacheConfiguration;
				// Set last, so an exception while wiring leaves the framework uninitialised and
				// getDataCache keeps throwing.
				mIsInited = true;
			}
		}
	}

	public void close() {
		synchronized (mSync) {
			if (mIsInited) {
				// Pending data is flushed before the handler is closed.
				mCacheHandler.saveToDisk();
				mCacheHandler.close();
			}
		}
	}

	public <D extends DataCache<? extends CacheSupport>> D getDataCache(
			Class<D> cl) {
		synchronized (mSync) {
			if (!mIsInited) {
				throw new CacheException("cache framework not inited!");
			}
			return mCacheConfiguration.getDataCache(cl);
		}
	}

	public void saveToDisk() {
		synchronized (mSync) {
			if (mIsInited) {
				mCacheHandler.saveToDisk();
			}
		}
	}

	public boolean isInited() {
		synchronized (mSync) {
			return mIsInited;
		}
	}

}
