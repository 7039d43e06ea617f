/*
 * Decides the version number the real cache database is opened with. A positive version in the
 * configuration is used directly. Otherwise the stored version is read and the stored table
 * structures are compared with the configured ones. On any difference the new structures are
 * written, the version goes up by one and is saved, and then the real database is opened with the
 * result.
 */
package com.iflytek.sdk.dbcache.db.dbstruct.impl;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.ColumnMode;
import com.iflytek.sdk.dbcache.core.DataCacheOptions;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.db.dbstruct.entity.ColumnInfo;
import com.iflytek.sdk.dbcache.db.dbstruct.entity.DbTableStructInfo;
import com.iflytek.sdk.dbcache.handler.CacheTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DbStructScanTask extends CacheTask<Boolean>{

	private static final String TAG="DbStructScanTask";
	private CacheConfiguration mCacheConfiguration;
	private DbTableStructHelper mTableStructHelper;
	private Context mContext;
	
	public DbStructScanTask(Context context,DiskCache cache,CacheConfiguration cacheConfiguration) {
		super(cache);
		mCacheConfiguration=cacheConfiguration;
		mContext=context;
		// onCall reads and closes this helper, so it has to run before reset clears the field.
		mTableStructHelper=new DbTableStructHelper(mContext, mCacheConfiguration.getDbCacheName());
	}
	
	@Override
	protected void reset(){
		mTableStructHelper=null;
	}

	@Override
	protected Boolean onCall() throws Exception {
		if(mCacheConfiguration.getDbVersion()>0){
			mDiskCache.initRealDb(mCacheConfiguration.getDbVersion());
		}else{
			long startTime=System.nanoTime();
			int oldVersion;
			int newVersion;
			try{
				// On a first run there is no row yet, so the helper seeds it from the existing
				// cache file's version, or 0.
				oldVersion=mTableStructHelper.getCacheDbVersion(mCacheConfiguration.getDbCacheName());
				newVersion=oldVersion;
				// The structures are written before the raised version is saved. For example, a
				// stored 3 with a changed column type gives 4, which is saved and passed to
				// initRealDb; with no change, 3 is passed.
				if(isStructChange()){
					newVersion=oldVersion+1;
					writeChangedStruct();
					mTableStructHelper.setCacheDbVersion(mCacheConfiguration.getDbCacheName(),newVersion);
				}
				mDiskCache.initRealDb(newVersion);
			}finally{
				// The struct database is closed even when a step throws; in that case the debug
				// log below is skipped.
				mTableStructHelper.close();
			}
			if(Logging.isDebugLogging()){
				long endTime=System.nanoTime();
				long costTime=endTime-startTime;
				StringBuilder builder=new StringBuilder();
				builder.append("scan db table struct cost:").append(costTime);
				builder.append("ns,").append(mCacheConfiguration.getDbCacheName());
				builder.append(",old version:").append(oldVersion);
				builder.append(",new version").append(newVersion);
				// The old and new versions differ only when a structure change was found.
				builder.append(",isStructChange:").append(oldVersion!=newVersion);
				Logging.d(TAG, builder.toString());
			}
		}
		
		
		return true;
	}
	
	/**
	 * Rebuilds every table structure from the configuration, one entry per options object, with
	 * columns taken from each ColumnMode's name and relation. All stored rows are then replaced in
	 * one call. Null options leave the stored structures untouched.
	 */
	private void writeChangedStruct(){
		Collection<DataCacheOptions> dbDataCacheOptions=mCacheConfiguration.getDataCacheOptions();
		if(dbDataCacheOptions!=null){
			ArrayList<DbTableStructInfo> newTableStructs=null;
			if(dbDataCacheOptions==null){
				mTableStructHelper.setDbTableStructs(null);
			}
			newTableStructs=new ArrayList<DbTableStructInfo>();
			for(DataCacheOptions options:dbDataCacheOptions){
				String tableName=options.getTableName();
				Collection<ColumnMode> columnModes=options.getColumnModes();
				ArrayList<ColumnInfo> columnInfos=new ArrayList<ColumnInfo>();
				for(ColumnMode mode:columnModes){
					String columnName=mode.getName();
					String columnType=mode.getRelation();
					columnInfos.add(new ColumnInfo(columnName, columnType));
				}
				newTableStructs.add(new DbTableStructInfo(tableName, columnInfos));
			}
			mTableStructHelper.setDbTableStructs(newTableStructs);
		}
	}
	
	/**
	 * Reports a change when the stored table count differs from the configured count, when a
	 * configured table has no stored row, when a column count differs, or when a configured column
	 * is missing by name or its stored type differs from its relation. For example, an empty store
	 * against two configured tables gives 0 versus 2, which is a change.
	 */
	private boolean isStructChange(){
		boolean flag=false;
		List<DbTableStructInfo> tableStructs=mTableStructHelper.getDbTableStructs();
		HashMap<String,DbTableStructInfo> tableStructInfos=new HashMap<String, DbTableStructInfo>();
		if(tableStructs!=null){
			for(DbTableStructInfo tableStructInfo:tableStructs){
				// Stored tables are keyed by name, so rows with the same name would collapse into
				// one entry.
				tableStructInfos.put(tableStructInfo.getTableName(), tableStructInfo);
			}
		}
		/*数据库定义的表结构和缓存数据配置的表结构比较*/
		Collection<DataCacheOptions> dbDataCacheOptions=mCacheConfiguration.getDataCacheOptions();
		flag=tableStructInfos.size()!=dbDataCacheOptions.size();
		if(!flag){
			for(DataCacheOptions options:dbDataCacheOptions){
				String tableName=options.getTableName();
				DbTableStructInfo structInfo=tableStructInfos.get(tableName);
				if(structInfo==null){
					flag=true;
					break;
				}else{
					List<ColumnInfo> columnInfos=structInfo.getColumns();
					String[] columns=options.getDbColumns();
					if(columnInfos.size()!=columns.length){
						flag=true;
						break;
					}else{
						HashMap<String,ColumnInfo> columnInfoList=new HashMap<String, ColumnInfo>();
						for(ColumnInfo columnInfo:columnInfos){
							columnInfoList.put(columnInfo.getColumnName(), columnInfo);
						}
						for(String column:columns){
							// Each configured column is looked up through its ColumnMode, and the
							// lookup uses that mode's name.
							ColumnMode columnMode=options.getColumnMode(column);
							ColumnInfo columnInfo=columnInfoList.get(columnMode.getName());
							if(columnInfo==null){
								flag=true;
								break;
							}
							if(!columnInfo.getColumnType().equals(columnMode.getRelation())){
								flag=true;
								break;
							}
						}
						// Carries the inner break out of the outer loop.
						if(flag){
							break;
						}
					}
				}
			}
		}
		return flag;
	}
	
}
