/*
 * Reads and writes the companion struct database through DbStructOpenHelper. It handles the full
 * set of table structures in "ts" and one version per database in "tv". Structures are replaced
 * all at once inside a single transaction. Reading a version with no stored row first seeds that
 * row from the real cache file on disk, so later reads and updates find it.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.sdk.dbcache.db.dbstruct.entity.DbStructDbInfo;
import com.iflytek.sdk.dbcache.db.dbstruct.entity.DbTableStructInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbTableStructHelper{

	private DbStructOpenHelper mOpenHelper;
	private String mCacheDbName;
	private Context mContext;
	
	public DbTableStructHelper(Context context,String cacheDbName){
		mOpenHelper=new DbStructOpenHelper(context, cacheDbName);
		mCacheDbName=cacheDbName;
		mContext=context;
	}

	private void insertToVersionDb(SQLiteDatabase db,String dbName,int dbVersion){
		ContentValues contentValues=new ContentValues();
		contentValues.put("dn", dbName);
		contentValues.put("dv", dbVersion);
		// With dn unique, a second row for the same name fails, and insert reports this by
		// returning -1.
		db.insert("tv",null,contentValues);
	}
	
	/**
	 * Returns null, not an empty list, when "ts" has no rows. Columns are matched by name, so
	 * their order in the cursor does not matter.
	 */
	public List<DbTableStructInfo> getDbTableStructs(){
		List<DbTableStructInfo> structInfos=null;
		SQLiteDatabase db=mOpenHelper.getReadableDatabase();
		Cursor c=db.query(DbStructDbInfo.TABLE_NAME, null,null,null, null, null, null);
		if(c.moveToFirst()){
			structInfos=new ArrayList<DbTableStructInfo>();
			do {
				String tableName=null;
				String tableStruct=null;
				int columns=c.getColumnCount();
				for(int i=0;i<columns;i++){
					String columnName=c.getColumnName(i);
					if(columnName.equals(DbStructDbInfo.COLUMN_STRUCT_TABLE_NAME)){
						tableName=c.getString(i);
					}else if(columnName.equals(DbStructDbInfo.COLUMN_STRUCT)){
						tableStruct=c.getString(i);
					}
				}
				structInfos.add(DbTableStructInfo.fromJson(tableName, tableStruct));
			} while (c.moveToNext());
			c.close();
		}else{
			c.close();
		}
		return structInfos;
	}
	
	/**
	 * Deletes every row, then inserts one row per entry, and commits only if the last insert
	 * succeeded. A failed insert stops the loop and rolls everything back. With a null or empty
	 * list, sqlState stays -1, so the delete is rolled back as well and the old rows remain.
	 */
	public void setDbTableStructs(List<DbTableStructInfo> tableStructInfos){
		SQLiteDatabase db=mOpenHelper.getWritableDatabase();
		db.beginTransaction();
		db.delete(DbStructDbInfo.TABLE_NAME,null,null);
		long sqlState=-1;
		if(tableStructInfos!=null){
			for(DbTableStructInfo tableStructInfo:tableStructInfos){
				ContentValues contentValues=new ContentValues();
				contentValues.put(DbStructDbInfo.COLUMN_STRUCT_TABLE_NAME, tableStructInfo.getTableName());
				contentValues.put(DbStructDbInfo.COLUMN_STRUCT, tableStructInfo.structToJson());
				sqlState=db.insert(DbStructDbInfo.TABLE_NAME,null,contentValues);
				if(sqlState==-1){
					break;
				}
			}
		}
		if(sqlState!=-1){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}
	
	/**
	 * With no row for dbName, a row is added holding the existing cache file's version, or 0 if
	 * there is no file. This call then returns the value just stored.
	 */
	public int getCacheDbVersion(String dbName){
		SQLiteDatabase db=mOpenHelper.getReadableDatabase();
		Cursor c=db.query("tv", null,"dn"+"="+"? ",new String[]{dbName},null,null,null);
		int result=0;
		if(c.moveToFirst()){
			result=c.getInt(c.getColumnIndex("dv"));
		}else{
			// Seeding writes the row through the writable handle, so it is read back with a new
			// query instead of the first cursor.
			sacnDbVersion();
			Cursor stored=mOpenHelper.getReadableDatabase().query("tv", null,"dn"+"="+"? ",new String[]{dbName},null,null,null);
			if(stored.moveToFirst()){
				result=stored.getInt(stored.getColumnIndex("dv"));
			}
			stored.close();
		}
		c.close();
		return result;
	}
	
	private void sacnDbVersion(){
		SQLiteDatabase db=mOpenHelper.getWritableDatabase();
		// Uses the helper's own cache name, not the caller's dbName, and looks in the app's
		// database directory.
		String dbPath=FilePathUtils.getDataBasePath(mContext)+mCacheDbName;
		File dbFile=new File(dbPath);
		boolean flag=dbFile.exists();
		if(!flag){
			insertToVersionDb(db, mCacheDbName, 0);
		}else{
			// The existing cache file is opened read-only only to read its stored version number.
			SQLiteDatabase cacheDb=SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
			int version=cacheDb.getVersion();
			cacheDb.close();
			insertToVersionDb(db, mCacheDbName, version);
		}
	}
	
	public void setCacheDbVersion(String dbName,int version){
		// update only changes an existing row, so getCacheDbVersion must have seeded the row
		// first, as DbStructScanTask does before calling this.
		SQLiteDatabase db=mOpenHelper.getReadableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("dn", dbName);
		contentValues.put("dv", version);
		db.update("tv", contentValues,  "dn"+"="+"? ", new String[]{dbName});
	}
	
	public void close(){
		if(mOpenHelper!=null){
			mOpenHelper.close();
		}
	}
}
