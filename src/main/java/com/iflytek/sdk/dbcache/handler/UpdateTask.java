package com.iflytek.sdk.dbcache.handler;

import android.content.ContentValues;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.db.DiskCache;

/**
 * Updates rows either by class with ContentValues or from a data object, using the given
 * conditions. Fields are set by one of the update overloads and cleared by reset.
 */
public final class UpdateTask<T extends CacheSupport> extends CacheTask<Integer> {
	private Class<T>					mUpdateClass;
	private T 							mData;
	private ContentValues 				mContentValues;
	private String[] 					mUpdateConds;
	
	public UpdateTask(DiskCache cacheDb) {
		super(cacheDb);
	}
	
	public void update(Class<T> tClass, ContentValues cv, String... conds)
	{
		this.mUpdateClass = tClass;
		this.mContentValues = cv;
		this.mUpdateConds = conds;
	}
	
	public void update(T data, String... conds)
	{
		// This overload leaves mUpdateClass as it is. If the class form was called before, that
		// form still runs and this data object is ignored.
		this.mData = data;
		this.mUpdateConds = conds;
	}
	
	@Override
	protected void reset() {
		this.mUpdateClass = null;
		this.mData = null;
		this.mContentValues = null;
		this.mUpdateConds = null;
	}
	
	@Override
	protected Integer onCall() throws Exception {
		// -1 means neither form was set. The class-plus-ContentValues form is checked first and
		// takes priority.
		int count = -1;
		if (mUpdateClass != null) {
			count = mDiskCache.update(mUpdateClass, mContentValues, mUpdateConds);
		} else if (mData != null) {
			count = mDiskCache.update(mData, mUpdateConds);
		}
		return count;
	}
}
