/*
 * Holds one column's name and type as plain strings, compares two such pairs, and turns a pair
 * into a JSON object keyed by the short tags below, or builds one back from a JSON string.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.entity;

import android.text.TextUtils;

import com.iflytek.common.util.data.JsonUtils;

import org.json.JSONObject;

public class ColumnInfo{
	private String mColumnName;
	private String mColumnType;
	
	private static final String TAG_COLUMN_NAME="cn";
	private static final String TAG_COLUMN_TYPE="ct";

	public ColumnInfo(String name,String type){
		mColumnName=name;
		mColumnType=type;
	}
	
	public String getColumnName(){
		return mColumnName;
	}
	
	public String getColumnType(){
		return mColumnType;
	}
	
	/**
	 * Null other gives false; otherwise names and types are compared with TextUtils.equals, so two
	 * null names or two null types count as equal.
	 */
	public boolean isEqual(ColumnInfo other){
		boolean flag=(other!=null);
		if(flag){
			flag=(TextUtils.equals(mColumnName, other.mColumnName)&&TextUtils.equals(mColumnType, other.mColumnType));
		}
		return flag;
	}
	
	public JSONObject toJson(){
		JSONObject data=null;
		// The first put's return value is kept as the object, since data starts out null; the
		// second put fills that same object and its return value is ignored.
		data=JsonUtils.putValueToJson(data, TAG_COLUMN_NAME, mColumnName);
		JsonUtils.putValueToJson(data, TAG_COLUMN_TYPE, mColumnType);
		return data;
	}
	
	/**
	 * Null input gives null; any other string yields a ColumnInfo built from whatever the two tag
	 * lookups return.
	 */
	public static ColumnInfo fromJson(String jsonString){
		ColumnInfo columnInfo=null;
		if(jsonString!=null){
			JSONObject data=JsonUtils.getJsonObjectFromString(jsonString);
			String columnName=JsonUtils.getStringFromJsonObject(data, TAG_COLUMN_NAME);
			String columnType=JsonUtils.getStringFromJsonObject(data, TAG_COLUMN_TYPE);
			columnInfo=new ColumnInfo(columnName,columnType);
		}
		return columnInfo;
	}
}
