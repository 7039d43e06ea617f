/*
 * Wraps the log store from LogStorageFactory to save logs and pick batches for upload. collectLog
 * saves and reports the new total. The two collect methods walk the sort orders from
 * TimelyStrategy and ImportanceStrategy, querying until a minimum count is met or a ByteBudget
 * runs out. handleUploadEnd deletes what an upload reports as sent. A null store turns saves and
 * queries into no-ops that return 0 or null.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.storage.store.ClearableLogStorage;
import com.iflytek.statssdk.storage.store.LogStorage;
import com.iflytek.statssdk.storage.store.LogStorageFactory;
import com.iflytek.statssdk.storage.store.impl.LogStorageImpl;
import com.iflytek.statssdk.storage.budget.ByteBudget;
import com.iflytek.statssdk.storage.StorageEntry;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;
import com.iflytek.statssdk.upload.TimelyStrategy;
import com.iflytek.statssdk.upload.UploadResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日志存储管理
 *
 */
final class LogStorageController {
	private LogStorage storage;
	private Context context;

	LogStorageController(Context context) {
		this.context = context;
		storage = LogStorageFactory.getStorage();
	}

	/**
	 * 保存日志并返回日志总数
	 * 
	 * @param eventType
	 * @param logList
	 */
	final int collectLog(String eventType, List<LogEntity> logList) {
		int result = 0;
		if (storage != null) {
			
			// The total is read after saving, so it already includes logList.
			storage.saveLogs(eventType, logList);
			
			result = getTotalCount();
			if(Logging.isDebugLogging())
				StatsLogger.info("LogStorageController", "after collectLog, total count is " + result);
		}
		return result;
	}
	
	final int getTotalCount() {
		return storage != null ? storage.getLogCount() : 0;
	}
	
	final void flushStorage() {
		if(storage != null && storage instanceof ClearableLogStorage) {
			((ClearableLogStorage)storage).flush();
		}
	}
	
	final List<LogEntity> collectTimelyLogs(Set<Integer> logTypeSet, Set<Integer> timelySet, int minCount, Map<Pair<Integer,Integer>,ByteBudget> volumeLimitMap) {
		long userDataTotalVolumeLimit = LogConfiguration.getUploadVolumeLimit();
		List<LogEntity> list = null;
		if(storage != null && logTypeSet != null && timelySet != null) {
			// The outer loop follows TIMELY_SORT_LIST order and skips values not in timelySet;
			// each pass queries with a single-element timely set.
			for(Integer timely : TimelyStrategy.TIMELY_SORT_LIST) {
				if(!timelySet.contains(timely)) continue;
				Set<Integer> timelyLogSet = new HashSet<Integer>(1);
				timelyLogSet.add(timely);
				for(Integer importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
					Pair<Integer, Integer> key = null;
					long eachImportanceVolumeLimit = Long.MAX_VALUE;
					if(volumeLimitMap != null) {
						key = new Pair<Integer, Integer>(timely, importance);
						// With a volumeLimitMap, a (timely, importance) pair is queried only if it
						// has an entry with bytes left; without a map, each pair is limited only
						// by the upload volume limit.
						if(!volumeLimitMap.containsKey(key) || volumeLimitMap.get(key).getRemaining() <= 0) {
							continue;
						}
						eachImportanceVolumeLimit = volumeLimitMap.get(key).getRemaining();
					}
					// Each pass gets a fresh budget equal to the smaller remaining limit, e.g.
					// 1000 bytes left overall and 300 for the pair gives 300.
					ByteBudget totalLimit = new ByteBudget(Math.min(userDataTotalVolumeLimit, eachImportanceVolumeLimit));
					for(Integer logType : logTypeSet) {
						long usedBefore = totalLimit.getUsed();
						List<LogEntity> tempList = storage.queryLogs(logType, timelyLogSet, importance, minCount, totalLimit);
						// Bytes this query used are read off the budget's used total; continuing
						// the example, 120 used drops the overall limit to 880 and leaves the
						// pair's budget at 180.
						long realVolumeLimit = totalLimit.getUsed() - usedBefore;
						if(Logging.isDebugLogging()) {
							StatsLogger.debug("LogStorageController", "timely:"+timely+" ,importance:"+importance+" ,used volume:"+realVolumeLimit);
						}
						userDataTotalVolumeLimit -= realVolumeLimit;
						if(volumeLimitMap != null) {
							volumeLimitMap.get(key).consume(realVolumeLimit);
						}
						if(tempList == null || tempList.isEmpty()) continue;
						if(list == null) list = new ArrayList<LogEntity>();
						list.addAll(tempList);
						// minCount carries the count still wanted into later queries.
						minCount -= tempList.size();
						// Running out of this pass's budget ends the whole collection, even when
						// later importance or timely levels would still have room.
						if(minCount <= 0 || totalLimit.getRemaining() <= 0) {
							return list;
						}
					}
				}
			}
		}
		return list;
	}
	
	final List<LogEntity> collectLogsByImportance(String logType, int minCount) {
		long totalLimit = LogConfiguration.getUploadVolumeLimit();
		ByteBudget byteBudget = new ByteBudget(totalLimit);
		List<LogEntity> list = null;
		if(storage != null) {
			LogStorage ls = storage;
			for(Integer importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
				// All importance levels share one budget here, unlike collectTimelyLogs, which
				// gives each level its own.
				List<LogEntity> tempList = ls.queryEventLogs(logType, importance, minCount, byteBudget);
				if(tempList == null || tempList.isEmpty()) continue;
				if(list == null) list = new ArrayList<LogEntity>();
				list.addAll(tempList);
				minCount -= tempList.size();
				if(minCount <= 0 || byteBudget.getRemaining() <= 0) {
					return list;
				}
			}
		}
		return list;
	}

	final void handleUploadEnd(boolean isUploadSuccess, UploadResult result) {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug("LogStorageController",
					"handleUploadEnd(), isUploadSuccess is " + isUploadSuccess);
		}
		// Logs are removed only after a successful upload that reports uploaded logs; otherwise
		// they stay stored for a later attempt.
		if(isUploadSuccess && result != null && !result.uploadedLogs.isEmpty()) {
			storage.removeUploadedLogs(result);
		}
	}
	
	final StorageEntry getStorageEntry(String logType) {
		return ((LogStorageImpl)storage).getStorageEntry(logType);
	}
}
