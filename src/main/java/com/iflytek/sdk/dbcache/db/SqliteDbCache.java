/*
 * Backs the DiskCache with SQLite. Writes go to a SqliteWriteHandler, which queues them and
 * flushes them in batches. Reads go straight to the database through a readable connection.
 * initRealDb must run before any other method, because it creates both the open helper and the
 * write handler that every call uses. Each read first flushes the write queue so that queued
 * changes are visible to the query. Rows are turned back into entities by reflection, driven by
 * the per-class DataCacheOptions column list. Failures in reads and close are classified by
 * DbExceptionHandler to choose between reopening, retrying once, or rethrowing.
 */
package com.iflytek.sdk.dbcache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.CacheDbOpenHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.core.ColumnMode;
import com.iflytek.sdk.dbcache.core.DataCacheOptions;
import com.iflytek.sdk.dbcache.exception.CacheException;
import com.iflytek.sdk.dbcache.exception.DbExceptionHandler;
import com.iflytek.sdk.dbcache.exception.entity.DbExceptionResolve;
import com.iflytek.sdk.dbcache.serialize.byteable.ByteAble;
import com.iflytek.sdk.dbcache.serialize.stringable.StringAble;
import com.iflytek.sdk.dbcache.util.DbUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SqliteDbCache implements DiskCache {

	
	private static final String TAG = "SqliteDbCache";
	private Context mContext;
	private CacheDbOpenHelper mDbHelper;
	private CacheConfiguration mConfig;
	private SqliteWriteHandler mWriteHandler;
	/**
	 * Kept so that reOpenDb can rebuild the helper with the same schema version.
	 */
	private int mCurrentDbVersion;
	public SqliteDbCache(Context context, CacheConfiguration config){
		this.mContext = context;
		this.mConfig = config;
	}
	
	/**
	 * Replaces both the helper and the write handler, so calling it again drops the old handler
	 * together with any writes still in its queue.
	 */
	@Override
	public void initRealDb(int version){
		this.mCurrentDbVersion = version;
		mDbHelper = new CacheDbOpenHelper(this.mContext, this.mConfig, version);
		mWriteHandler = new SqliteWriteHandler(mConfig, mDbHelper);
	}
	/**
	 * Only queues the entity, so true is returned before any row is written; the real write
	 * happens when the handler flushes.
	 */
	@Override
	public <T extends CacheSupport> boolean insert(T data) {
		mWriteHandler.insert(data);
		return true;
	}

	@Override
	public <T extends CacheSupport> boolean insertAll(Collection<T> data) {
		mWriteHandler.insertAll(data);
		return true;
	}

	/**
	 * The delete and update methods return 0 rather than a row count, because the work is only
	 * queued here and runs later in a batch.
	 */
	@Override
	public <T extends CacheSupport> int delete(Class<T> type, String... conditions) {
		mWriteHandler.delete(type, conditions);
		return 0;
	}

	@Override
	public <T extends CacheSupport> int deleteAll(Class<T> type, Collection<String[]> conditions) {
		mWriteHandler.deleteAll(type, conditions);
		return 0;
	}

	@Override
	public <T extends CacheSupport> int update(Class<T> type, ContentValues map, String... conditions) {
		mWriteHandler.update(type, map, conditions);
		return 0;
	}

	@Override
	public <T extends CacheSupport> int update(T support, String... conditions) {
		mWriteHandler.update(support, conditions);
		return 0;
	}

	/**
	 * Returns null, not an empty list, in four cases: the class has no cache options, caching is
	 * off for it, no row matches, or a column's field is null. Otherwise it builds one new
	 * instance per row through the no-argument constructor.
	 */
	private <T extends CacheSupport> List<T> findInner(Class<T> type, ClusterQuery condition){
		String className = type.getName();
		DataCacheOptions cacheOption = this.mConfig.getDataCacheOption(className);
		if (cacheOption != null && cacheOption.isCanDbCache()){
			// Flushes queued writes first so the query sees them.
			this.mWriteHandler.save();
			Cursor cursor = null;
			try{
				SQLiteDatabase db = this.mDbHelper.getReadableDatabase();
				if (condition == null){
					cursor = db.query(cacheOption.getTableName(), null, null, null, null, null, null);
				}else{
					String offset = condition.getOffset();
					String limit = condition.getLimit();
					// SQLite accepts "offset,count" in LIMIT. Offset "10" with limit "20" gives
					// "10,20". Offset "10" with no limit gives "10," followed by Long.MAX_VALUE,
					// which means every row after the first ten.
					if (offset != null){
						if (limit == null){
							limit = String.valueOf(Long.MAX_VALUE);
						}
						limit = offset +"," + limit;
					}
					cursor = db.query(cacheOption.getTableName(), condition.getColumns(), 
							DbUtils.getWhereClause(condition.getConditions()), DbUtils.getWhereArgs(condition.getConditions()),
							condition.getGroupBy(), null, condition.getOrderBy(), limit);
				}
				
				// An empty result returns null; the finally block still closes the cursor.
				if (!cursor.moveToFirst()){
					return null;
				}
				List<T> resultList = new ArrayList<T>();
				// Maps each returned column name to its cursor index, so configured columns can be
				// found by name.
				HashMap<String, Integer> columns = new HashMap<String, Integer>();
				int total = cursor.getColumnCount();
				for (int i = 0; i < total; i++){
					columns.put(cursor.getColumnName(i), i);
				}
				do{
					T data = type.newInstance();
					String dbColumns[] = cacheOption.getDbColumns();
					for (String column : dbColumns){
						Integer index = columns.get(column);
						if (index == null){
							// Every configured column must be among the returned ones, so a query
							// whose getColumns omits any of them throws here.
							throw new SQLiteException("colum index not found:" + column);
						}
						int columIndex = index;
						ColumnMode mode = cacheOption.getColumnMode(column);
						Field field = mode.getField();
						if (field == null){
							return null;
						}
						// StringAble fields are read as String and ByteAble fields as byte[], then
						// rebuilt below; all other fields are read as their own type.
						Class<?> dbDataClass = null;
						if (mode.isStringAbleData()){
							dbDataClass = String.class;
						}else if (mode.ismByteAbleData()){
							dbDataClass = byte[].class;							
						}else{
							dbDataClass = field.getType();
						}
						Method cursorMethod = DbUtils.genCursorGetColumnMethod(dbDataClass);
						if (cursorMethod == null){
							throw new CacheException("invoke cursor get method failed");
						}
						Object obj = cursorMethod.invoke(cursor, columIndex);
						// A boolean column read as 1 becomes true and 0 becomes false; any other
						// value is left as read.
						if (dbDataClass == boolean.class || dbDataClass == Boolean.class){
							String objstr = String.valueOf(obj);
							if ("0".equals(objstr)){
								obj = Boolean.valueOf(false);
							}else if ("1".equals(objstr)){
								obj = Boolean.valueOf(true);
							}
						}else if (dbDataClass == char.class || dbDataClass == Character.class){
							// A char is stored as a one-character string. An empty string throws
							// here; a null column stays null.
							String objstr = (String) obj;
							obj = (objstr != null) ? objstr.charAt(0) : null;
						}
						if (mode.isStringAbleData()){
							if (obj != null){
								StringAble sab = (StringAble) field.getType().newInstance();
								String tmpobj = (String)obj;
								sab.fromString(tmpobj);
								obj = sab;								
							}
						}else if (mode.ismByteAbleData()){
							if (obj != null){
								ByteAble bab = (ByteAble) field.getType().newInstance();
								byte[] bs = (byte[]) obj;
								bab.fromByte(bs);
								obj = bab;
							}
						}
						field.set(data, obj);
					}
					resultList.add(data);
				}while (cursor.moveToNext());
				return resultList;
			}catch(IllegalAccessException iae){
				throw new CacheException("access entity field failed:" + iae);
			}catch(InstantiationException ie){
				throw new CacheException("create entity failed:" + ie);
			}catch(InvocationTargetException e){
				throw new CacheException("invoke cursor get method failed:" + e);
			}finally{
				if (cursor != null){
					try{
						cursor.close();
					}catch(Exception e){}
				}
			}
		}
		return null;
	}
	
	/**
	 * Flushes first because initRealDb replaces the write handler with one whose queue starts
	 * empty.
	 */
	private void reOpenDb(){
		this.mWriteHandler.save();
		this.mDbHelper.close();
		initRealDb(this.mCurrentDbVersion);
	}
	
	/**
	 * Retries findInner at most once. A reOpen result first rebuilds the helper, a reTry result
	 * retries as is, and anything else rethrows. An exception from the retry propagates.
	 */
	@Override
	public <T extends CacheSupport> List<T> find(Class<T> type, ClusterQuery query) {
		try{
			return this.findInner(type, query);
		}catch(Exception e){
			DbExceptionResolve exceptionType = DbExceptionHandler.resolveSqliteException(e);			
			if (exceptionType == DbExceptionResolve.reOpen){
				this.reOpenDb();
			}
			if (exceptionType == DbExceptionResolve.reOpen || exceptionType == DbExceptionResolve.reTry){
				return this.findInner(type, query);
			}else{
				throw e;
			}
		}
	}

	/**
	 * Pushes out any writes still queued, whatever the save interval or count thresholds.
	 */
	@Override
	public boolean finalSave() {
		this.mWriteHandler.save();
		return true;
	}

	/**
	 * A reTry result closes the helper a second time; any other result rethrows.
	 */
	@Override
	public boolean close() {
		if (Logging.isDebugLogging()){
			Logging.d(TAG, "close " + this.mConfig.getDbCacheName());
		}
		try{
			this.mDbHelper.close();			
		}catch(Exception e){
			DbExceptionResolve ers = DbExceptionHandler.resolveSqliteException(e);
			if (ers == DbExceptionResolve.reTry){
				this.mDbHelper.close();
			}else{
				throw e;
			}
		}
		return true;
	}

}
