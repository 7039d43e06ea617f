/*
 * Describes one cache table as a name plus a list of ColumnInfo. It compares two descriptions and
 * stores the column list as a JSON array string. Parsing that string back takes the table name
 * from the caller, because the array holds only the columns.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.entity;

import android.text.TextUtils;

import com.iflytek.common.util.data.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DbTableStructInfo{

	private static final String TAG_TABLE_NAME="tn";
	private static final String TAG_STRUCT_NAME="ts";
	
	private ArrayList<ColumnInfo> mColumns;
	private String mTableName;
	
	/**
	 * Used only by fromJson, which sets the fields directly.
	 */
	private DbTableStructInfo(){}
	
	public DbTableStructInfo(String tableName,ArrayList<ColumnInfo> columns){
		mColumns=columns;
		mTableName=tableName;
	}
	
	public String getTableName(){
		return mTableName;
	}
	
	public ArrayList<ColumnInfo> getColumns(){
		return mColumns;
	}
	
	/**
	 * Tables match when names are equal and the column lists are both null, or have the same size
	 * and every column of other has at least one equal column here. Duplicates are not counted, so
	 * [a,b,b] against [a,a,b] still matches.
	 */
	public boolean isEqual(DbTableStructInfo other){
		boolean flag=(this==other);
		if(!flag){
			flag=other!=null;
			if(flag){
				flag=TextUtils.equals(other.mTableName, mTableName);
				if(flag){
					if(mColumns==null||other.mColumns==null){
						flag=mColumns==other.mColumns;
					}else{
						flag=(mColumns.size()==other.mColumns.size());
						if(flag){
							for(ColumnInfo columnInfo:other.mColumns){
								int len=0;
								for(ColumnInfo coumn:mColumns){
									if(coumn.isEqual(columnInfo)){
										len++;
									}
								}
								if(len==0){
									flag=false;
									break;
								}
							}
						}
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * The column list stays null when the string does not give a JSON array; an element whose get
	 * throws JSONException is skipped, so the list can come out shorter than the array.
	 */
	public static DbTableStructInfo fromJson(String tableName,String jsonString){
		DbTableStructInfo tableStructInfo=new DbTableStructInfo();
		tableStructInfo.mTableName=tableName;
		JSONArray array=JsonUtils.getJsonArrayFromString(jsonString);
		if(array!=null){
			ArrayList<ColumnInfo> infos=new ArrayList<ColumnInfo>();
			int size=array.length();
			for(int i=0;i<size;i++){
				try {
					infos.add(ColumnInfo.fromJson(array.get(i).toString()));
				} catch (JSONException e) {
				}
			}
			tableStructInfo.mColumns=infos;
		}
		return tableStructInfo;
	}
	
	/**
	 * Needs a non-null column list; columns are written in list order, one JSON object each.
	 */
	public String structToJson(){
		JSONArray array=new JSONArray();
		for(ColumnInfo columnInfo:mColumns){
			array.put(columnInfo.toJson());
		}
		return array.toString();
	}
}
