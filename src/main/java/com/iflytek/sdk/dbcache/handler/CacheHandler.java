/*
 * Serializes all cache work on a single Handler. The database structure scan is queued first, data
 * tasks follow in post order, and close is queued behind them. Saving to disk is debounced: each
 * posted task pushes the pending save back by the configured interval.
 */
package com.iflytek.sdk.dbcache.handler;

import android.os.Handler;

import app.CacheLooperHandler;
import app.SaveDiskRunnable;

import com.iflytek.sdk.dbcache.db.dbstruct.impl.DbStructScanTask;

import java.util.concurrent.FutureTask;

public class CacheHandler {
	public static final String DATABASE_IO_THREAD = "db_io";
	private Handler 							mHandler;
	private long 								mDbSavaInterval;//数据保存时间
	private Runnable 							mSaveDiskTask;
	private CloseDiskTask 						mCloseDiskTask;
	private DbStructScanTask 					mStructScanTask;
	
	/**
	 * 构造函数
	 */
	public CacheHandler(long savaInterval, SaveDiskTask saveToDiskTask, CloseDiskTask closeDiskTask, DbStructScanTask structScanTask)
	{
		this.mHandler = new CacheLooperHandler();
		this.mDbSavaInterval = savaInterval;
		this.mSaveDiskTask = new SaveDiskRunnable(this, saveToDiskTask);
		this.mCloseDiskTask = closeDiskTask;
		this.mStructScanTask = structScanTask;
		
		// Posted from the constructor, so the structure scan is queued ahead of every task posted
		// later.
		FutureTask<Boolean> futureTask = new FutureTask<Boolean>(mStructScanTask);
		mHandler.post(futureTask);
	}
	
	/**
	 * 关闭cache
	 */
	public void close()
	{
		// Queued like any other task, so it runs only after the work already posted.
		FutureTask<Boolean> futureTask = new FutureTask<Boolean>(mCloseDiskTask);
		mHandler.post(futureTask);
	}
	
	/**
	 * 执行缓存任务
	 * @param task
	 */
	public void postCacheTask(FutureTask<?> task)
	{
		mHandler.post(task);
		// Each call removes the pending save and schedules it again. With an interval of 5000 ms
		// and tasks posted at 0 ms and 3000 ms, one save runs at about 8000 ms.
		saveDb(false);
	}
	
	public void clearMemery()
	{
	}
	
	/**
	 * 保存db
	 */
	public void saveToDisk()
	{
		saveDb(true);
	}
	
	/**
	 * 保存db
	 */
	private void saveDb(boolean directly)
	{
		// An interval of zero or less turns off saving entirely, including the direct save from
		// saveToDisk.
		if (mDbSavaInterval > 0) {
			mHandler.removeCallbacks(mSaveDiskTask);
			if (directly) {
				mHandler.post(mSaveDiskTask);
			} else {
				mHandler.postDelayed(mSaveDiskTask, mDbSavaInterval);
			}
		}
	}
}
