/*
 * Opens the companion SQLite file for a cache database at schema version 1. On first creation it
 * makes two tables: "ts", which maps each cache table name to its structure text, and "tv", which
 * maps a database name to an integer version.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.sdk.dbcache.db.dbstruct.entity.DbStructDbInfo;
import com.iflytek.sdk.dbcache.util.DbUtils;

public class DbStructOpenHelper extends SQLiteOpenHelper {

	private static final String TABLE_STRUCT_DB_POSTFIX="_ts.db";
	
	private static final int STRUCT_DB_VER=1;
	private String mCacheDbName;
	private Context mContext;
	
	public DbStructOpenHelper(Context context,String dbName) {
		// The file name is the cache name plus the postfix, so "cache.db" gives "cache.db_ts.db".
		super(context, dbName+TABLE_STRUCT_DB_POSTFIX, null, STRUCT_DB_VER);
		mCacheDbName=dbName;
		mContext=context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTableStructTable(db);
		createCacheVersionTable(db);
	}
	
	private void createTableStructTable(SQLiteDatabase db){
		final StringBuilder builder = new StringBuilder();
        builder.append("create table ");
        builder.append(DbStructDbInfo.TABLE_NAME).append(" (");
        builder.append(DbStructDbInfo.COLUMN_STRUCT_TABLE_NAME).append(" ").append("text unique");
        builder.append(", ");
        builder.append(DbStructDbInfo.COLUMN_STRUCT).append(" ").append("text");
        builder.append(")");
        // A failure here is swallowed, so onCreate still goes on to create the version table.
        try{
        	DbUtils.execute(builder.toString(), db);
        }catch(Exception e){
        	
        }
	}
	
	private void createCacheVersionTable(SQLiteDatabase db){
		final StringBuilder builder = new StringBuilder();
        builder.append("create table ");
        builder.append("tv").append(" (");
        // dn is unique, so there is at most one version row per database name.
        builder.append("dn").append(" ").append("text unique");
        builder.append(", ");
        builder.append("dv").append(" ").append("integer");
        builder.append(")");
        try{
        	DbUtils.execute(builder.toString(), db);
        }catch(Exception e){
        	
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
