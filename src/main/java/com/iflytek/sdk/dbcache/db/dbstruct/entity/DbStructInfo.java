/*
 * Pairs a database name with a list of table structures; the list reference is kept and returned
 * exactly as passed in.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.entity;

import java.util.ArrayList;

public class DbStructInfo{

	private String mDbName;
	private ArrayList<DbTableStructInfo> mTableStructInfos;
	
	public DbStructInfo(String dbName,ArrayList<DbTableStructInfo> tableStructInfos){
		mDbName=dbName;
		mTableStructInfos=tableStructInfos;
	}
	
	public String getDbName(){
		return mDbName;
	}
	
	public ArrayList<DbTableStructInfo> getTableStructInfos(){
		return mTableStructInfos;
	}
	
	
}
