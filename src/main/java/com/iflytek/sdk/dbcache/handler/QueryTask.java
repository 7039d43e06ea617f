/*
 * Runs a ClusterQuery for one CacheSupport class and hands the rows to a listener as the full
 * list, the first row, or the last row. A build method chooses the mode and fills the parameters;
 * reset returns the task to mode 0.
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.util.List;

public final class QueryTask<T extends CacheSupport> extends CacheTask<List<T>> {
	private static final int FIND_ALL = 1;
	private static final int FIND_FIRST = 2;
	private static final int FIND_LAST = 3;
	
	private int 					mFindType;
	private ClusterQuery 			mQuerySql;
	private Class<T> 				mQueryClass;
	private OnCacheDataLoadListener<T> mListener;
	
	public QueryTask(DiskCache cacheDb) {
		super(cacheDb);
	}

	public void buildFindParms(Class<T> cls, ClusterQuery querySql, OnCacheDataLoadListener<T> listener) {
		mFindType = FIND_ALL;
		this.mListener = listener;
		this.mQuerySql = querySql;
		this.mQueryClass = cls;
	}
	
	public void buildFindFirstParms(Class<T> cls, ClusterQuery querySql, OnCacheDataLoadListener<T> listener) {
		mFindType = FIND_FIRST;
		this.mListener = listener;
		this.mQuerySql = querySql;
		this.mQueryClass = cls;
	}
	
	public void buildFindLastParms(Class<T> cls, ClusterQuery querySql, OnCacheDataLoadListener<T> listener) {
		mFindType = FIND_LAST;
		this.mListener = listener;
		this.mQuerySql = querySql;
		this.mQueryClass = cls;
	}
	
	@Override
	protected void reset() {
		mFindType = 0;
		this.mListener = null;
		this.mQuerySql = null;
		this.mQueryClass = null;
	}

	@Override
	protected List<T> onCall() throws Exception {
		List<T> datas = null;
		try {
			// Mode 0, after reset or before any build call, matches no case: the result is null
			// and the listener is not called.
			switch (mFindType) {
			case FIND_ALL:
				datas = buildFindParms(mQueryClass, mQuerySql);
				if (mListener != null) {
					mListener.onDataLoaded(datas, false);
				}
				break;
			case FIND_FIRST:
				datas = buildFindParms(mQueryClass, mQuerySql);
				if (mListener != null) {
					if (!BaseUtils.isNullOrEmpty(datas)) {
						// The listener gets a one-element view of the first row, while the method
						// still returns the whole list.
						mListener.onDataLoaded(datas.subList(0, 1), false);
					} else {
						mListener.onDataLoaded(null, false);
					}
				}
				break;
			case FIND_LAST:
				datas = buildFindParms(mQueryClass, mQuerySql);
				if (mListener != null) {
					if (!BaseUtils.isNullOrEmpty(datas)) {
						int len = datas.size();
						// For 5 rows, len is 5 and subList(4, 5) holds only the last row.
						mListener.onDataLoaded(datas.subList(len - 1, len), false);
					} else {
						mListener.onDataLoaded(null, false);
					}
				}
				break;
			}
		} catch (Exception e) {
			// Errors from the query, and from the listener's own onDataLoaded, are reported
			// through onError instead of propagating. If find threw, null is returned.
			if (mListener != null) {
				mListener.onError(e);
			}
		}
		
		return datas;
	}

	private List<T> buildFindParms(Class<T> cls, ClusterQuery querySql) throws Exception {
		return mDiskCache.find(cls, querySql);
	}
}
