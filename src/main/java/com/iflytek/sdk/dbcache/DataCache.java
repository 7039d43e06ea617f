/*
 * Base class for table-specific caches. Each operation builds a task bound to the shared
 * DiskCache, fills it with the data or conditions, and hands it to the CacheHandler. The plain
 * methods return at once through postTaskAsync, while the sync variants block the caller for up to
 * 25 seconds waiting for the result through postTaskSync. Both paths first try the task's quick
 * answer and skip the handler when it is non-null. CacheFrameWork.init must set the disk cache and
 * handler before any of these calls.
 */
package com.iflytek.sdk.dbcache;

import android.content.ContentValues;
import android.os.Looper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.exception.CacheException;
import com.iflytek.sdk.dbcache.handler.CacheHandler;
import com.iflytek.sdk.dbcache.handler.CacheTask;
import com.iflytek.sdk.dbcache.handler.CloseDiskTask;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;
import com.iflytek.sdk.dbcache.handler.DeleteAllTask;
import com.iflytek.sdk.dbcache.handler.DeleteTask;
import com.iflytek.sdk.dbcache.handler.InsertTask;
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener;
import com.iflytek.sdk.dbcache.handler.QueryTask;
import com.iflytek.sdk.dbcache.handler.SaveTask;
import com.iflytek.sdk.dbcache.handler.UpdateTask;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * DataCache是用户访问数据库的总入口<br>
 */
public abstract class DataCache<T extends CacheSupport> {

	/**
	 * Upper bound, in seconds, that postTaskSync waits; after that the caller gets null and the
	 * timeout is kept in mLastThrowable.
	 */
	private final static int DEFAULT_WAIT_TIME = 25;// 阻塞方式默认等待时间(s)

	private DiskCache mDiskCache;// 数据库连接外借类

	/**
	 * Last failure seen by postTaskSync; each later failure overwrites it, and a success does not
	 * reset it.
	 */
	protected Throwable mLastThrowable = null;

	private CacheHandler mCacheHandler;// 异步处理缓存任务

	private static final String TAG = "DataCache";

	void setCacheStorage(DiskCache cache) {
		mDiskCache = cache;
	}

	void setCacheHandler(CacheHandler cacheHandler) {
		mCacheHandler = cacheHandler;
	}

	/**
	 * 关闭此数据表的连接
	 */
	public void close() {
		CloseDiskTask closeDiskTask = new CloseDiskTask(mDiskCache);
		postTaskAsync(closeDiskTask);
	}

	/**
	 * The runnable decides the work; the task supplies the disk cache and the arguments set later
	 * through setParams.
	 */
	protected <V> CustomTask<V> obtainCustomTask(CustomRunnable<V> runnable) {
		CustomTask<V> customTask = new CustomTask<V>(mDiskCache);
		customTask.setRunnable(runnable);
		return customTask;
	}

	protected <V> void postTaskAsync(CacheTask<V> mCacheTask) {
		// A non-null quick result means the task needs no database work, so nothing is queued and
		// that result is discarded.
		if (mCacheTask.tryQuickCall() == null) {
			FutureTask<V> futureTask = new FutureTask<V>(mCacheTask);
			mCacheHandler.postCacheTask(futureTask);
		}
	}

	protected <V> V postTaskSync(CacheTask<V> mCacheTask) {
		V v = mCacheTask.tryQuickCall();
		if (v == null) {
			// Compares thread ids with the main looper's thread, so a blocking wait is refused on
			// the UI thread before anything is queued.
			if (Thread.currentThread().getId() == Looper.getMainLooper()
					.getThread().getId()) {
				throw new RuntimeException(
						"can not perform a time-consuming operation on ui thread, this case may read database");
			}
			FutureTask<V> futureTask = new FutureTask<V>(mCacheTask);
			mCacheHandler.postCacheTask(futureTask);
			try {
				// An interrupt, task failure or timeout each leaves v null and stores the cause in
				// mLastThrowable, so callers see only null.
				v = futureTask.get(DEFAULT_WAIT_TIME, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				mLastThrowable = e;
			} catch (ExecutionException e) {
				mLastThrowable = e;
			} catch (TimeoutException e) {
				mLastThrowable = e;
				Logging.e(TAG, "sync timeout:" + e.toString());
			}
		}
		return v;
	}

	protected void save(T saveable) {
		SaveTask saveTask = new SaveTask(mDiskCache);
		saveTask.save(saveable);
		postTaskAsync(saveTask);
	}

	protected boolean syncSave(T saveable) {
		SaveTask saveTask = new SaveTask(mDiskCache);
		saveTask.save(saveable);
		Boolean v = postTaskSync(saveTask);
		// A null result from a failure or timeout maps to false.
		return v == null ? false : v;
	}

	protected void saveAll(Collection<T> saveables) {
		SaveTask saveTask = new SaveTask(mDiskCache);
		saveTask.saveAll(saveables);
		postTaskAsync(saveTask);
	}

	protected boolean syncSaveAll(Collection<T> saveables) {
		SaveTask saveTask = new SaveTask(mDiskCache);
		saveTask.saveAll(saveables);
		Boolean v = postTaskSync(saveTask);
		return v == null ? false : v;
	}

	/**
	 * Used only by the update methods; null or zero conditions throw CacheException before any
	 * task is built.
	 */
	private void checkCondition(String... conditions) {
		if (conditions == null || conditions.length == 0) {
			throw new CacheException("conditions illegal! with empty condition");
		}
	}

	protected void update(T updateable, String... conditions) {
		checkCondition(conditions);
		UpdateTask<T> updateTask = new UpdateTask<T>(mDiskCache);
		updateTask.update(updateable, conditions);
		postTaskAsync(updateTask);
	}

	protected int syncUpdate(T updateable, String... conditions) {
		checkCondition(conditions);
		UpdateTask<T> updateTask = new UpdateTask<T>(mDiskCache);
		updateTask.update(updateable, conditions);
		Integer v = postTaskSync(updateTask);
		// A null result from postTaskSync becomes 0.
		return v == null ? 0 : v;
	}

	protected void update(Class<T> cla, ContentValues values,
			String... conditions) {
		checkCondition(conditions);
		UpdateTask<T> updateTask = new UpdateTask<T>(mDiskCache);
		updateTask.update(cla, values, conditions);
		postTaskAsync(updateTask);
	}

	protected int syncUpdate(Class<T> cla, ContentValues values,
			String... conditions) {
		checkCondition(conditions);
		UpdateTask<T> updateTask = new UpdateTask<T>(mDiskCache);
		updateTask.update(cla, values, conditions);
		Integer v = postTaskSync(updateTask);
		return v == null ? 0 : v;
	}

	/**
	 * 删除所有
	 */
	protected void deleteAll(Class<T> cls) {
		DeleteTask<T> deleteTask = new DeleteTask<T>(mDiskCache);
		deleteTask.detele(cls);
		postTaskAsync(deleteTask);
	}

	protected void delete(Class<T> cls, String... conditions) {
		DeleteTask<T> deleteTask = new DeleteTask<T>(mDiskCache);
		deleteTask.detele(cls, conditions);
		postTaskAsync(deleteTask);
	}

	protected int syncDelete(Class<T> cls, String... conditions) {
		DeleteTask<T> deleteTask = new DeleteTask<T>(mDiskCache);
		deleteTask.detele(cls, conditions);
		Integer v = postTaskSync(deleteTask);
		return v == null ? 0 : v;
	}

	protected void deleteDatas(Class<T> cls, Collection<String[]> conditions) {
		DeleteAllTask<T> deleteAllTask = new DeleteAllTask<T>(mDiskCache);
		// All condition arrays go into a single DeleteAllTask, so they are queued together as one
		// task.
		deleteAllTask.detele(cls, conditions);
		postTaskAsync(deleteAllTask);
	}

	protected int syncDeleteDatas(Class<T> cls, Collection<String[]> conditions) {
		DeleteAllTask<T> deleteAllTask = new DeleteAllTask<T>(mDiskCache);
		deleteAllTask.detele(cls, conditions);
		Integer v = postTaskSync(deleteAllTask);
		return v == null ? 0 : v;
	}

	protected void find(Class<T> cls, ClusterQuery query,
			OnCacheDataLoadListener<T> listener) {
		QueryTask<T> findDataTask = new QueryTask<T>(mDiskCache);
		findDataTask.buildFindParms(cls, query, listener);
		postTaskAsync(findDataTask);
	}

	protected List<T> syncFind(Class<T> cls, ClusterQuery query) {
		QueryTask<T> findDataTask = new QueryTask<T>(mDiskCache);
		findDataTask.buildFindParms(cls, query, null);
		// Can return null when the wait fails or times out, unlike the int and boolean variants,
		// which map null to a default.
		return postTaskSync(findDataTask);
	}

	protected void findFirst(Class<T> cls, ClusterQuery query,
			OnCacheDataLoadListener<T> listener) {
		QueryTask<T> findFirstTask = new QueryTask<T>(mDiskCache);
		findFirstTask.buildFindFirstParms(cls, query, listener);
		postTaskAsync(findFirstTask);
	}

	protected T syncFindFirst(Class<T> cls, ClusterQuery query) {
		QueryTask<T> findFirstTask = new QueryTask<T>(mDiskCache);
		findFirstTask.buildFindFirstParms(cls, query, null);
		List<T> results = postTaskSync(findFirstTask);
		// A null or empty result gives null; otherwise the first element is returned.
		return BaseUtils.isNullOrEmpty(results) ? null : results.get(0);
	}

	protected void findLast(Class<T> cls, ClusterQuery query,
			OnCacheDataLoadListener<T> listener) {
		QueryTask<T> findByEndTask = new QueryTask<T>(mDiskCache);
		findByEndTask.buildFindLastParms(cls, query, listener);
		postTaskAsync(findByEndTask);
	}

	protected T syncFindLast(Class<T> cls, ClusterQuery query) {
		QueryTask<T> findFirstTask = new QueryTask<T>(mDiskCache);
		findFirstTask.buildFindLastParms(cls, query, null);
		List<T> results = postTaskSync(findFirstTask);
		// Takes the last element of the list that buildFindLastParms produced; for example, three
		// rows give index 2.
		return BaseUtils.isNullOrEmpty(results) ? null : results.get(results
				.size() - 1);
	}

	/**
	 * Insert has no sync variant: the task is queued unless its quick answer is non-null.
	 */
	public void insert(T t) {
		InsertTask<T> insertTask = new InsertTask<T>(mDiskCache);
		insertTask.insertData(t);
		postTaskAsync(insertTask);
	}

	public void insertAll(List<T> ats) {
		InsertTask<T> insertAllTask = new InsertTask<T>(mDiskCache);
		insertAllTask.insertDatas(ats);
		postTaskAsync(insertAllTask);
	}
}
