/*
 * Copies old logs, read through IStatsDataInterface, into the storage entries owned by
 * LogController. migrateOldLogs first checks the interface's done flag. It then moves four log
 * types in turn and, when log is true, reads the new-user log repeatedly. It marks the interface
 * done only when all four reads returned no logs. The static migrated flag makes later calls in
 * the same process return at once.
 */
package com.iflytek.statssdk.control;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;

import java.util.List;

/** 旧日志数据迁移管理类 */
public final class OldLogMigrateHelper {
	/**
	 * Process-wide; once true, every later migrateOldLogs call returns without touching the
	 * interface.
	 */
	private static boolean migrated;

	/** 迁移旧数据日志 */
	public static void migrateOldLogs(Context context, IStatsDataInterface dataInterface, LogController controller, boolean log) {
		if((context == null) || (dataInterface == null) || migrated) {
			return;
		}
		if (dataInterface.isOldLogProcessDone(context)) {
			migrated = true;
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("OldLogMigrateHelper", "migrate old logs | there is no old log to migrate");
			}
			return;
		}
		long time = System.currentTimeMillis();
		boolean success = true;
		// 迁移文本统计日志
		success = migrateLogType(dataInterface, controller, "commonTxtLog") & success;
		// Non-short-circuit & keeps reading the remaining types even after an earlier type
		// returned logs and so yielded false.
		success = migrateLogType(dataInterface, controller, "blobLog") & success;
		success = migrateLogType(dataInterface, controller, "statsLog") & success;
		success = migrateLogType(dataInterface, controller, "monitorLog") & success;
		if (log) {
			// 迁移用户新增 Log，重复读取直到没有剩余日志
			int index = 0;
			while (true) {
				// Reads newUserLog at most 11 times (index 0 through 10) and stops at the first
				// empty read; the outcome never affects success.
				if (index > 10) {
					if (Logging.isDebugLogging()) {
						StatsLogger.debug("OldLogMigrateHelper", "migrate old logs | read too many times for NewUserLog");
					}
					break;
				}
				if (migrateLogType(dataInterface, controller, "newUserLog")) {
					break;
				}
				index++;
			}
		}
		// success is true only if all four types came back empty, so a pass that saved any logs
		// leaves processLogDone uncalled and the next call reads again.
		if (success) {
			migrated = true;
			// 标记迁移结束状态
			dataInterface.processLogDone(context);
		}
		if (Logging.isDebugLogging()) {
			StatsLogger.debug("OldLogMigrateHelper", "migrate old logs | cost time: " + (System.currentTimeMillis() - time) + " ms, whenInit=" + log);
		}
	}

	/**
	 * 迁移对应类型日志，没有读到日志时返回 true
	 */
	private static boolean migrateLogType(IStatsDataInterface dataInterface, LogController controller, String s) {
		// Returns true only when nothing was read; a non-empty list is saved and yields false.
		boolean success = false;
		long startTime = System.currentTimeMillis();
		List<LogEntity> list = null;
		if ("commonTxtLog".equals(s)) {
			list = dataInterface.getCommonTextLog();
		} else if ("blobLog".equals(s)) {
			list = dataInterface.getBlobLog();
		} else {
			if ("statsLog".equals(s)) {
				list = dataInterface.getStatsLog();
			} else if ("monitorLog".equals(s)) {
				list = dataInterface.getMonitorLog();
			} else if ("newUserLog".equals(s)) {
				list = dataInterface.getNewUserLog();
			}
		}
		long queryTime = System.currentTimeMillis();
		long saveTime = queryTime;
		int count = 0;
		if ((list != null) && (!list.isEmpty())) {
			count = list.size();
			// 将旧日志写入日志库中
			controller.getStorageEntry(list.get(0).eventType).saveLogs(list);
			saveTime = System.currentTimeMillis();
		} else {
			success = true;
		}
		if (Logging.isDebugLogging()) {
			StatsLogger.debug("OldLogMigrateHelper", "migrate " + s + ", count = " + count + ", queryTime = " + (queryTime - startTime) +
					" ms, saveTime = " + (saveTime - queryTime) + " ms");
		}
		return success;
	}
}
