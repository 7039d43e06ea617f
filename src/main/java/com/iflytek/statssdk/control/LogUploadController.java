/*
 * Sends log batches through three Uploader instances, each built with its own strategy and the
 * shared callback, and tracks when each last succeeded. Each upload overwrites uploadResult, which
 * then holds the outcome until handleUploadEnd clears it. handleUploadEnd must therefore run
 * before the next upload, or the earlier result is lost. The due checks compare the time since the
 * last success with the realtime or routine interval from LogConfiguration.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.upload.DataStrategy;
import com.iflytek.statssdk.upload.RealtimeStrategy;
import com.iflytek.statssdk.upload.StatsStrategy;
import com.iflytek.statssdk.upload.UploadResult;
import com.iflytek.statssdk.upload.Uploader;

import java.util.List;

public final class LogUploadController {
	private UploadResult uploadResult;
	private Uploader realtimeUploader, statsUploader, dataUploader;
	/**
	 * These start at 0, so the first due check for each uploader measures from the epoch.
	 */
	private long lastRealtimeUploadTime, lastStatsUploadTime, lastDataUploadTime;
	LogUploadController(Context context, IUploadCallback uploadCallback) {
		realtimeUploader = new Uploader(context, new RealtimeStrategy(), uploadCallback);
		statsUploader = new Uploader(context, new StatsStrategy(), uploadCallback);
		dataUploader = new Uploader(context, new DataStrategy(), uploadCallback);
	}

	final void uploadRealtime(int timelyFlag, List<LogEntity> logList) {
		if(uploadWith(timelyFlag, realtimeUploader, logList)) {
			lastRealtimeUploadTime = System.currentTimeMillis();
		}
	}
	
	final void uploadDefault(List<LogEntity> logList) {
		if(uploadWith(6, realtimeUploader, logList)) {
			lastRealtimeUploadTime = System.currentTimeMillis();
		}
	}
	
	final void uploadStats(int timelyFlag, List<LogEntity> logList) {
		if(uploadWith(timelyFlag, statsUploader, logList)) {
			lastStatsUploadTime = System.currentTimeMillis();
		}
	}
	
	final void uploadData(int timelyFlag, List<LogEntity> logList) {
		if(uploadWith(timelyFlag, dataUploader, logList)) {
			lastDataUploadTime = System.currentTimeMillis();
		}
	}
	
	private boolean uploadWith(int timelyFlag, Uploader uploader, List<LogEntity> logList) {
		// A null result counts as failure: it also clears any earlier result and leaves the
		// caller's timestamp untouched.
		uploadResult = uploader.upload(timelyFlag, logList);
		return uploadResult != null;
	}
	
	final boolean hasUploadResult() {
		return uploadResult != null;
	}
	
	final UploadResult getUploadResult() {
		return uploadResult;
	}
	
	static Pair<Boolean, Boolean> getUploadThresholds() {
		long perDayMaximumVolumeLimit = LogConfiguration.getDailyTrafficLimit();
		long usedVolume = LogSettings.getUsedDataTraffic();
		// Both flags compare today's traffic against the daily limit: the first against the limit
		// itself, the second against the limit times the multiple. For example, a 10 MB limit,
		// multiple 3 and 15 MB used give (true, false).
		boolean isIntervalIn5Min = usedVolume > perDayMaximumVolumeLimit;
		boolean isIntervalIn24Hour = usedVolume > (perDayMaximumVolumeLimit * LogConfiguration.getTrafficLimitMultiple());
		return new Pair<Boolean, Boolean>(isIntervalIn5Min, isIntervalIn24Hour);
	}
	
	final void handleUploadEnd(boolean isUploadSuccess) {
		if(Logging.isDebugLogging()) StatsLogger.debug("LogUploadController", "handleUploadEnd()");
		if(isUploadSuccess && uploadResult != null) {
			// Only a successful upload that carried stat logs updates the persisted statlog time;
			// the result is cleared in every case.
			if(uploadResult.hasStatLog) {
				LogSettings.setLastUploadTime("statlog", System.currentTimeMillis());
			}
		}
		uploadResult = null;
	}
	
	final boolean isStatsUploadDue() {
		return Math.abs(System.currentTimeMillis() - lastStatsUploadTime) > LogConfiguration.getRealtimeUploadInterval();
	}
	
	final boolean isDataUploadDue(int timelyFlag) {
		boolean result = false;
		// Flags 2 and 6 use the realtime interval here, while isRealtimeUploadDue uses it for 6
		// and 5; all other flags use the routine interval. Math.abs makes a clock moved backwards
		// count as elapsed time too.
		if(2 == timelyFlag || 6 == timelyFlag) {
			result = Math.abs(System.currentTimeMillis() - lastDataUploadTime) > LogConfiguration.getRealtimeUploadInterval();
		}else {
			result = Math.abs(System.currentTimeMillis() - lastDataUploadTime) > LogConfiguration.getRoutineUploadInterval();
		}
		return result;
	}

	final boolean isRealtimeUploadDue(int timelyFlag) {
		boolean result = false;
		if(6 == timelyFlag || 5 == timelyFlag) {
			result = Math.abs(System.currentTimeMillis() - lastRealtimeUploadTime) > LogConfiguration.getRealtimeUploadInterval();
		}else {
			result = Math.abs(System.currentTimeMillis() - lastRealtimeUploadTime) > LogConfiguration.getRoutineUploadInterval();
		}
		return result;
	}
}
