/*
 * Buffers cache writes as WriteTask objects and replays them against SQLite, one transaction per
 * flush. Each public method checks its input, builds a task whose count field tags its kind (1
 * single insert, 2 collection insert, 3 update, 4 delete, 5 batch delete), appends it and calls
 * checkAndSave. That call flushes once the save interval has passed or the queue reaches the
 * configured size. The queue is cleared only after the transaction commits, so a failed flush
 * keeps every task for the next attempt. Inserting a new row also trims its table to the
 * configured maximum by deleting the lowest ids.
 */
package com.iflytek.sdk.dbcache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.CacheDbOpenHelper;
import app.BatchWriteTask;
import app.DeleteAction;
import app.InsertAction;
import app.UpdateAction;
import app.WriteTask;

import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ColumnMode;
import com.iflytek.sdk.dbcache.core.DataCacheOptions;
import com.iflytek.sdk.dbcache.exception.DbExceptionHandler;
import com.iflytek.sdk.dbcache.exception.entity.DbExceptionResolve;
import com.iflytek.sdk.dbcache.util.BaseUtils;
import com.iflytek.sdk.dbcache.util.DbUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SqliteWriteHandler {
	/**
	 * Pending tasks in call order; save replays them in this same order.
	 */
	private List<WriteTask> mSqlActions;
	private CacheDbOpenHelper mDbHelper;
	private CacheConfiguration mConfig;
	/**
	 * Starts at zero, so the first write after construction normally triggers an immediate flush.
	 */
	private long mLastSaveTime;
	public SqliteWriteHandler(CacheConfiguration config, CacheDbOpenHelper dbHelper){
		this.mDbHelper = dbHelper;
		this.mConfig = config;
		this.mSqlActions = new LinkedList<WriteTask>();
	}
	public void insert(CacheSupport data) {
		if (data == null){
			return;
		}
		InsertAction task = new InsertAction(this, null);
		task.data = data;
		// Tag 1 tells save to cast data to a single CacheSupport.
		task.count = 1;
		this.mSqlActions.add(task);
		this.checkAndSave();
	}
	
	public void insertAll(Collection<? extends CacheSupport> data) {
		if (BaseUtils.isNullOrEmpty (data)){
			return;
		}
		InsertAction task  = new InsertAction(this, null);
		task.data = data;
		// Tag 2 tells save to treat data as a collection of entities.
		task.count = 2;
		this.mSqlActions.add(task);
		this.checkAndSave();
	}

	
	public void delete(Class<?> type, String... conditions) {
		DeleteAction task  = new DeleteAction(this, null);
		task.count = 4;
		task.type = type;
		task.conditions = conditions;		
		this.mSqlActions.add(task);
		this.checkAndSave();
	}

	
	public void deleteAll(Class<?> type, Collection<String[]> conditionlist) {
		// Each String[] in the collection becomes its own delete, all within the same flush
		// transaction.
		BatchWriteTask task = new BatchWriteTask(this, null);
		task.count = 5;
		task.type = type;
		task.rows = conditionlist;
		this.mSqlActions.add(task);
		this.checkAndSave();
	}

	public void update(Class<?> type, ContentValues map, String... conditions) {
		if (map == null || map.size() == 0){
			return ;
		}
		UpdateAction task  = new UpdateAction(this, null);
		task.count = 3;
		task.type = type;
		task.values = map;
		task.conditions = conditions;
		this.mSqlActions.add(task);
		this.checkAndSave();
	}
	
	
	/**
	 * Snapshots every non-id column of the entity into ContentValues now, so later changes to the
	 * object do not affect the queued update.
	 */
	public void update(CacheSupport support, String... conditions) {
		if (support == null){
			return ;
		}
		Class<?> type = support.getClass();
		String className = type.getName();
		DataCacheOptions cacheConfig = this.mConfig.getDataCacheOption(className);
		if(cacheConfig == null || !cacheConfig.isCanDbCache()){
			return ;
		}
		ContentValues values = new ContentValues();
		String dbColumns[] = cacheConfig.getDbColumns();
		for (String column : dbColumns){
			if (Generator.isIdColumn(column)){
				continue;
			}
			ColumnMode cmode = cacheConfig.getColumnMode(column);
			Field field = cmode.getField();
			// If any field cannot be put, the whole update is dropped without being queued.
			if (!DbUtils.putContentValues(values, support, field, column)){
				return;
			}
		}
		
		UpdateAction task  = new UpdateAction(this, null);
		task.count = 3;
		task.type = type;
		task.values = values;
		task.conditions = conditions;
		this.mSqlActions.add(task);
		this.checkAndSave();
	}

	/**
	 * For example, with a 5000 ms interval and a count of 50, a write flushes if the last save was
	 * at least 5000 ms ago, or if this is the 50th queued task.
	 */
	private void checkAndSave(){
		long now = System.currentTimeMillis();
		if ((now - this.mLastSaveTime) >= this.mConfig.getSaveDbInterval()){
			this.save();
		}else if (this.mSqlActions.size() >= this.mConfig.getSaveDbCacheCount()){
			this.save();
		}
	}
	
	/**
	 * Skips opening a writable database when nothing is queued.
	 */
	private void saveInner(){
		if (!this.mSqlActions.isEmpty()){
			SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
			boolean success = this.save(db);
			if (success){
				this.mSqlActions.clear();
				this.mLastSaveTime = System.currentTimeMillis();
			}
		}
	}
	/**
	 * An unkonwn result rethrows. Any other result reruns the whole queue once; this is safe
	 * because the failed transaction rolled back and the queue was kept.
	 */
	public void save(){
		try{
			this.saveInner();
		}catch(Exception e){
			DbExceptionResolve ers = DbExceptionHandler.resolveSqliteException(e);
			if (ers == DbExceptionResolve.unkonwn){
				throw e;
			}else{
				this.saveInner();
			}
		}
		
	}
	private boolean save(SQLiteDatabase db){
		db.beginTransaction();
		try{
			// If any task throws, setTransactionSuccessful is skipped and the whole batch rolls
			// back. Handlers that return false or -1 do not abort the batch.
			// One ContentValues is reused for every insert. handleInsertData clears it first.
			ContentValues vlaue = new ContentValues();
			for (WriteTask task : this.mSqlActions){
				// Dispatches on the kind tag set by the public methods; unknown tags are ignored.
				switch(task.count){
				case 1:
					CacheSupport data = (CacheSupport) ((InsertAction) task).data;
					handleInsertData(data, vlaue, db, this.mConfig);
					break;
				case 2:
					Collection<? extends CacheSupport> datas  = (Collection<? extends CacheSupport>) ((InsertAction) task).data;
					handleInsertDatas((Collection<Object>)(Collection)datas, vlaue, db, this.mConfig);
					break;
				case 3:
					UpdateAction adata = (UpdateAction)task;
					handleUpdateData(adata.type, adata.values, adata.conditions, db, this.mConfig);
					break;
				case 4:
					DeleteAction ddata = (DeleteAction)task;
					handleDeleteData(ddata.type, ddata.conditions, db, this.mConfig);
					break;
				case 5:
					BatchWriteTask rows = (BatchWriteTask)task;
					for (String[] conditions : rows.rows){
						handleDeleteData(rows.type, conditions, db, this.mConfig);
					}
					break;
				default:
					break;
				}
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return true;		
	}
	/**
	 * Returns -1 when the class is not cached; otherwise returns the number of rows updated.
	 */
	private static int handleUpdateData(Class<?> type, ContentValues values, String[] conditions, SQLiteDatabase db,
			CacheConfiguration config) {
		String className = type.getName();
		DataCacheOptions cacheConfig = config.getDataCacheOption(className);
		if(cacheConfig == null || !cacheConfig.isCanDbCache()){
			return -1;
		}
		String tableName = cacheConfig.getTableName();
		return db.update(tableName, values, DbUtils.getWhereClause(conditions), DbUtils.getWhereArgs(conditions));
	}

	private static int handleDeleteData(Class<?> type, String[] conditions, SQLiteDatabase db,
			CacheConfiguration config) {
		String className = type.getName();
		DataCacheOptions cacheConfig = config.getDataCacheOption(className);
		if(cacheConfig == null || !cacheConfig.isCanDbCache()){
			return -1;
		}
		String tableName = cacheConfig.getTableName();
		return db.delete(tableName, DbUtils.getWhereClause(conditions), DbUtils.getWhereArgs(conditions));
	}

	/**
	 * Keeps inserting after a failure and reports false if any single entity failed.
	 */
	private static boolean handleInsertDatas(Collection<Object> datas, ContentValues values, SQLiteDatabase db,
			CacheConfiguration config){
		if (BaseUtils.isNullOrEmpty(datas)){
			return false;
		}
		boolean success = true;
		for (CacheSupport data : (Collection<CacheSupport>)(Collection)datas){
			if (!handleInsertData(data, values, db, config)){
				success = false;
			}
		}
		return success;
	}
	private static boolean handleInsertData(CacheSupport data, ContentValues values, SQLiteDatabase db,
			CacheConfiguration config){
		Class<?> type = data.getClass();
		String className = type.getName();
		DataCacheOptions cacheConfig = config.getDataCacheOption(className);
		if(cacheConfig == null || !cacheConfig.isCanDbCache()){
			return false;
		}
		values.clear();
		long id = data.getDbId();
		boolean isUpdate = false;
		// A positive id means the entity already has a row, so its columns are written as an
		// update by id instead of a new insert.
		if (id > 0){
			isUpdate = true;
		}
		String dbColumns[] = cacheConfig.getDbColumns();
		for (String column : dbColumns){
			if (Generator.isIdColumn(column)){
				continue;
			}
			ColumnMode cmode = cacheConfig.getColumnMode(column);
			Field field = cmode.getField();
			if (!DbUtils.putContentValues(values, data, field, column)){
				return false;
			}
		}
		if (isUpdate){
			// False when no row had that id.
			int result = handleUpdateData(type, values, new String[]{"id = " + id}, db, config);
			return result > 0;
		}else{
			String tableName = cacheConfig.getTableName();
			long result = db.insert(tableName, null, values);
			if (result >= 0){
				// Storing the new rowid makes a later insert of this same object take the update
				// path.
				data.setDbId(result);
				//对于数据量较大的情况，构建一个缓存区，对于缓存区超过最大数的时候，删除一部分数据
				int count = count(db, tableName, null);
				// For example, with a maximum of 100 and a delete count of 20, the 101st row
				// triggers deletion of the 20 lowest ids, leaving 81 rows.
				if (count > cacheConfig.getMaxDbCount()){
					deleteOldData(db, tableName, cacheConfig.getBeyondDbDelCount());
				}
			}else{
				return false;
			}
			return true;
		}
	}
	/**
	 * Returns -1 for a non-positive count and 0 for an empty table, without deleting anything.
	 * Otherwise it selects the lowest ids and deletes exactly those, returning how many there
	 * were.
	 */
	private static int deleteOldData(SQLiteDatabase db, String tableName, int count){
		if (count <= 0){
			return -1;
		}
		StringBuilder deleteSql = new StringBuilder();
		deleteSql.append("select ").append(Generator.ID_COLUMN).append(" from ").append(tableName);
		deleteSql.append(" order by id asc");
		deleteSql.append(" limit ").append("0,").append(count);
		String selectSql = deleteSql.toString();
		deleteSql.delete(0, deleteSql.length());
		deleteSql.append("delete from ").append(tableName).append(" where id in ").append ("(");
		Cursor cr = null;
		int total = 0;
		try{
			cr = db.rawQuery(selectSql, null);
			if (cr.moveToFirst()){
				// Generator.ID_COLUMN must be named "id", or this lookup throws.
				int columnInx = cr.getColumnIndexOrThrow("id");
				do{
					deleteSql.append(cr.getLong(columnInx)).append(",");
					total++;
				}while (cr.moveToNext());
				// Drops the trailing comma, so "(3,4,5," becomes "(3,4,5)".
				deleteSql.delete(deleteSql.length() - 1, deleteSql.length());
				deleteSql.append(")");
			}else{
				return total;
			}
		}finally{
			if (cr != null){
				try{
					cr.close();
				}catch(Exception e){}
			}
		}
		db.execSQL(deleteSql.toString());
		return total;
	}
	/**
	 * Null conditions count every row in the table.
	 */
	private static int count(SQLiteDatabase db, String tableName, String[] conditions){
		int c = mathQuery(db, tableName, new String[]{"count(1)"}, conditions, int.class);
		return c;
	}
	/**
	 * Reads the first column of the first row through the cursor getter matching type. It returns
	 * null when there are no rows or when the reflective call fails.
	 */
	private static <T> T mathQuery(SQLiteDatabase db, String tableName, String selects[], String[] conditions, Class<T> type){
		Cursor cr = null;
		try{
			cr = db.query(tableName, selects, DbUtils.getWhereClause(conditions), DbUtils.getWhereArgs(conditions), null, null, null);
			if (cr.moveToFirst()){
				T obj = null;
				Method method = DbUtils.genCursorGetColumnMethod(type);
				obj = (T) method.invoke(cr, 0);
				return obj;
			}
		}catch(IllegalAccessException iae){
		}catch(InvocationTargetException e){
		}finally{
			if (cr != null){
				try{
					cr.close();
				}catch(Exception e){}
			}
		}
		return null;
	}
}
