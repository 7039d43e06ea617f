/*
 * Maps one row of table "ts" in the struct database, holding a cache table's name and its column
 * structure as text. The constants name that table and its columns and are shared with
 * DbStructOpenHelper and DbTableStructHelper, which create and query the table by them.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.entity;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name=DbStructDbInfo.TABLE_NAME)
public class DbStructDbInfo extends CacheSupport{

	public static final String TABLE_NAME="ts";
	public static final String COLUMN_STRUCT_TABLE_NAME="tn";
	public static final String COLUMN_STRUCT="ti";
	
	/**
	 * The table name is the row's key: unique and not null, so each cache table has at most one
	 * stored structure.
	 */
	@Column(name=COLUMN_STRUCT_TABLE_NAME,unique=true,nullable=false)
	private String mTableName;
	
	@Column(name=COLUMN_STRUCT)
	private String mTableStruct;
	
	public String getTableName(){
		return mTableName;
	}
	
	public void setTableName(String name){
		mTableName=name;
	}
	
	public String getTableStruct(){
		return mTableStruct;
	}
	
	public void setTableStruct(String struct){
		mTableStruct=struct;
	}
	
}
