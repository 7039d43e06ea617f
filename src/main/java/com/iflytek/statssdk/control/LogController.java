package com.iflytek.statssdk.control;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.interfaces.IStatsCallback;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.storage.db.StorageManager;
import com.iflytek.statssdk.storage.budget.ByteBudget;
import com.iflytek.statssdk.storage.StorageEntry;
import com.iflytek.statssdk.upload.UploadTimeCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The actual log processing class, including log storage and upload operations.
 */
final class LogController {

	/**
	 * Every other member is null until init() runs, so init() must be called before any other
	 * method.
	 */
	private static final String TAG = "LogController";

	private StatsLogHandler handler;

	private Context context;
	private LogStorageController logStorage;
	private LogUploadController uploader;

	private UploadInterface realtimeInterface;
	private UploadInterface mdInterface;
	private UploadInterface logInterface;
	private UploadInterface[] uploadInterfaces;
	private Comparator<UploadInterface> weightComparator = new WeightComparator(this);

	private IUploadCallback listener;
	private String pendingTag;

	/**
	 * Constructor, accept Context and callback.
	 * @param context used for the storage and network checks
	 * @param listener upload result callback
	 * @param handler handler for delayed moves of logs to the database
	 */
	LogController(Context context, IUploadCallback listener, StatsLogHandler handler) {
		this.context = context;
		this.listener = listener;
		this.handler = handler;
	}

	public final void init(){
		// Storage and configuration are set up before the controllers below are built on them.
		StorageManager.getInstance().init(context);
		LogConfiguration.init();
		logStorage = new LogStorageController(context);
		uploader = new LogUploadController(context, listener);
		// Base weights 10/0/0 with increments 1/2/1 keep uplog_realtime first after any sort. The
		// sort can only swap upmd and uplog: at most 0+2 against 0+1.
		realtimeInterface = new UploadInterface(this, "uplog_realtime", 10, 1);
		mdInterface = new UploadInterface(this, "upmd", 0, 2);
		logInterface = new UploadInterface(this, "uplog", 0, 1);
		uploadInterfaces = new UploadInterface[3];
		// The array must be allocated before it is filled with the default order.
		initInterfaceArray();
	}

	final StorageEntry getStorageEntry(String table) {
		return logStorage.getStorageEntry(table);
	}

	/**
	 * Collect single log entity
	 */
	final void collectLog(LogEntity entity, IStatsCallback callback) {
		if (entity == null) {
			return;
		}
		List<LogEntity> logs = new ArrayList<>(1);
		logs.add(entity);
		addLogs(entity.eventType, entity.getControlCode(), entity.eventName, logs, callback);
	}

	/**
	 * Collect multiple logs
	 * @param logType type of the log
	 * @param controlCode control code of the log
	 * @param logName name of the log
	 * @param logs
	 * @param callback
	 */
	final void addLogs(String logType, String controlCode, String logName,
					   List<LogEntity> logs, IStatsCallback callback) {

		//log switch
		if (!AppEnvironment2.getInstance().isBlcEnable()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "collectLog discard | blc not enable");
			}
			return;
		}

		//get the log switch of the control code
		LogOptions options = LogConfiguration.getLogOptions(controlCode);
		if (!options.isLogSwitchOn()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "collectLog(), switch is off for controlCode:" + controlCode);
			}
			return;
		}

		//logging control
		if (EmergencyController.isRecordLimited(logs.get(0))) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "emergency control, close record type:" + logType +
						" ,name:" + logName + " ,controlcode:" + controlCode);
			}
			return;
		}
		// Emergency options replace the per-code options. The emergency switch can drop the batch,
		// and its strategies are written onto every entity. They are also used below for the
		// real-time decision and the move delay.
		LogOptions emergencyOptions = EmergencyController.getLogOptions(logs.get(0));
		if (emergencyOptions != null) {
			if (!emergencyOptions.isLogSwitchOn()) {
				return;
			}
			for (LogEntity entity : logs) {
				entity.setImportance(emergencyOptions.getImportanceStrategy());
				entity.setTimely(emergencyOptions.getTimelyStrategy());
			}
			options = emergencyOptions;
		}

		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "add log : " + logs);
		}

		//store the logs
		int count = logStorage.collectLog(logType, logs);
		// Timely strategy 1 hands the upload to the callback and skips the count check. Any other
		// value uploads only once the stored count is strictly above the traffic limit.
		boolean isNeedRealTimeUpload = 1 == options.getTimelyStrategy();
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "collectLog(), isNeedRealTimeUpload is " + isNeedRealTimeUpload);
		}

		//judge whether upload at real time
		if (isNeedRealTimeUpload) {
			if (callback != null) {
				callback.onCollectRealTimeLog(options.getImportanceStrategy());
			}
		} else {
			//if the count limit is reached, trigger upload
			if (count > LogConfiguration.getDataTrafficLimit()) {
				if (Logging.isDebugLogging()) {
					StatsLogger.debug(TAG, "trigger upload logs: autoTrigger after collect num :" + count
							+ ", log count reach trigger count:" + LogConfiguration.getDataTrafficLimit());
				}
				autoTriggerUpload(1);
			}
		}

		//timing for the log to be stored in database (message 12)
		handler.removeMessages(12);
		long moveDelay = LogConfiguration.getMoveToDbDelay(options.getImportanceStrategy());
		handler.sendEmptyMessageDelayed(12, moveDelay);
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(StatsLogHandler.LOG_HANDLER_TAG, "timing move log to db after: " + moveDelay / 1000L + " s");
		}
	}

	/**
	 * stats module time trigger
	 */
	final void triggerPeriodicUpload() {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "trigger upload logs: periodTriggerUpload");
		}
		autoTriggerUpload(3);
	}

	/**
	 * network connected trigger
	 */
	final void triggerNetworkUpload() {
		// abs() also treats a clock set back by more than the interval as expired, so network
		// triggers are not blocked until the clock catches up.
		if (Math.abs(System.currentTimeMillis() - LogSettings.getLong("last_net_trigger_up_time"))
				<= LogConfiguration.getNetTriggerUploadInterval()) {
			StatsLogger.debug(TAG, "trigger upload logs: networkConnectedTriggerUpload | cancel because within min interval");
			return;
		}
		// The timestamp is stored only when the trigger goes ahead, so cancelled triggers don't
		// push the window forward.
		LogSettings.setLong("last_net_trigger_up_time",
				System.currentTimeMillis());
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "trigger upload logs: networkConnectedTriggerUpload");
		}
		autoTriggerUpload(4);
	}

	/**
	 * callback after uploading
	 */
	final void triggerUploadSuccess() {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "trigger upload logs: uploadSuccessTriggerUpload");
		}
		autoTriggerUpload(5);
	}

	/**
	 * auto-matically trigger,
	 * upload log according to the condition checked
	 * may be initiated by module or network trigger
	 *
	 * @param triggerType
	 */
	private void autoTriggerUpload(int triggerType) {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "autoTriggerUpload, trigger: " + triggerType);
		}

		// An existing upload result is treated as an upload in progress, so only one upload runs
		// at a time.
		if (uploader.hasUploadResult()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload cancel, there is another uploading task!");
			}
			return;
		}

		if (logStorage.getTotalCount() <= 0) {
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "autoTriggerUpload cancel, total count is 0");
			}
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload cancel, network is not available!");
			}
			return;
		}

		//a pending manual upload goes first
		if (pendingTag != null && uploader.isRealtimeUploadDue(6)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload: change to manualTrigger");
			}
			if (!triggerManualUpload(pendingTag)) {
				return;
			}
		}

		boolean isDataNetwork = NetworkUtils.isDataNetWorkType(context);

		//check whether exceed traffic for the log
		if (isDataNetwork && LogUploadController.getUploadThresholds().first) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload cancel, data traffic over total limit");
			}
			return;
		}

		// While a rush-time delay is pending, new triggers are dropped. The delayed task runs
		// again later with its saved trigger type.
		if (listener.isRushTimeActive()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "autoTriggerUpload cancel, there is an avoid rush time delay task!");
			}
			return;
		}

		//斜峰上传延迟计算
		long delayMillis = UploadTimeCalculator.calculateRushDelay("1002", System.currentTimeMillis());
		if (0L != delayMillis) {
			listener.onRushTimeStart(delayMillis, triggerType);
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload delay for rush time, delay minute is " + delayMillis / 60000);
			}
			return;
		}

		//restore the default interface order
		initInterfaceArray();
		if (!isDataNetwork) {
			//uplog_realtime due, increase the weight
			if (uploader.isStatsUploadDue()) {
				realtimeInterface.increaseWeight();
			}

			//upmd due, increase the weight
			if (5 != triggerType
					&& uploader.isDataUploadDue(triggerType)) {
				mdInterface.increaseWeight();
			}

			//uplog due, increase the weight
			if (uploader.isRealtimeUploadDue(triggerType)) {
				logInterface.increaseWeight();
			}

			//sort by weight, highest first
			Arrays.sort(uploadInterfaces, weightComparator);
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTrigger, under wifi, interface array sorted");
			}
		}

		//debug
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "autoTrigger, interface array sort: " + Arrays.toString(uploadInterfaces));
		}

		//upload logs according to the sequence in array, stop if upload succeed
		boolean isUploadOk;
		// The first interface that hands logs to the uploader ends the loop. Weights are reset
		// only for interfaces reached before that.
		for (UploadInterface uploadInterface : uploadInterfaces) {
			String interfaceName = uploadInterface.name;
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "try upload with interface: " + interfaceName);
			}
			switch (interfaceName) {
				case "uplog_realtime":
					realtimeInterface.resetWeight();
					isUploadOk = tryUplogRealTimeUpload(isDataNetwork, triggerType);
					if (isUploadOk) {
						return;
					}
					break;
				case "upmd":
					mdInterface.resetWeight();
					isUploadOk = tryUpmdUpload(isDataNetwork, triggerType);
					if (isUploadOk) {
						return;
					}
					break;
				case "uplog":
					logInterface.resetWeight();
					isUploadOk = tryUplogUpload(isDataNetwork, triggerType);
					if (isUploadOk) {
						return;
					}
					break;
			}
		}
	}

	/**
	 * only trigger to upload real-time log
	 */
	final void triggerRealTimeUpload() {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "trigger upload logs: real time log trigger");
		}

		if (uploader.hasUploadResult()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "realTimeTriggerUpload cancel, there is another uploading task!");
			}
			return;
		}

		if (logStorage.getTotalCount() <= 0) {
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "realTimeTriggerUpload, total count is 0");
			}
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "realTimeTriggerUpload cancel, network is not available!");
			}
			return;
		}

		boolean isDataNetwork = NetworkUtils.isDataNetWorkType(context);

		//check whether exceed traffic for data log
		if (isDataNetwork && LogUploadController.getUploadThresholds().first) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "realTimeTriggerUpload cancel, data traffic over total limit");
			}
			return;
		}

		//restore the default interface order
		initInterfaceArray();
		if (!isDataNetwork) {
			//uplog_realtime due, increase the weight
			if (uploader.isStatsUploadDue()) {
				realtimeInterface.increaseWeight();
			}

			//upmd due, increase the weight
			if (uploader.isDataUploadDue(2)) {
				mdInterface.increaseWeight();
			}

			//sort by weight, highest first
			Arrays.sort(uploadInterfaces, weightComparator);
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "realTimeTrigger, under wifi, interface array sorted");
			}
		}

		//debug
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "realTimeTrigger, interface array sort: " + Arrays.toString(uploadInterfaces));
		}

		//upload logs according to the sequence in array, stop if upload succeed
		boolean isUploadOk;
		for (UploadInterface uploadInterface : uploadInterfaces) {
			String interfaceName = uploadInterface.name;
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "try upload with interface: " + interfaceName);
			}
			switch (interfaceName) {
				case "uplog_realtime":
					realtimeInterface.resetWeight();
					isUploadOk = tryUplogRealTimeUpload(isDataNetwork, 2);
					if (isUploadOk) {
						return;
					}
					break;
				case "upmd":
					mdInterface.resetWeight();
					isUploadOk = tryUpmdUpload(isDataNetwork, 2);
					if (isUploadOk) {
						return;
					}
					break;
			}
		}
	}

	/**
	 * manually trigger for uploading
	 *
	 * @param tag name for importance control
	 * @return a flag indicates whether finish the process
	 */
	final boolean triggerManualUpload(String tag) {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "trigger upload logs: manual trigger");
		}

		if (uploader.hasUploadResult()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "manualTriggerUpload cancel, there is another uploading task!");
			}
			pendingTag = tag;
			return false;
		}

		if (logStorage.getTotalCount() <= 0) {
			pendingTag = null;
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "manualTriggerUpload, total count is 0");
			}
			return true;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "manualTriggerUpload cancel, network is not available!");
			}
			return false;
		}

		//check for traffic limit
		//注意，这里应该是检查real 这个流量阈值，而不是streaming那个。
		boolean isDataNetwork = NetworkUtils.isDataNetWorkType(context);
		// Uses the second threshold, the real-time log limit, rather than the total limit used by
		// automatic triggers.
		if (isDataNetwork && LogUploadController.getUploadThresholds().second) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "manualTriggerUpload cancel, data traffic over real time log limit");
			}
			pendingTag = null;
			return true;
		}

		//check for triggering interval
		if (!uploader.isRealtimeUploadDue(6)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "manualTriggerUpload cancel, upload frequency is within interval!");
			}
			pendingTag = tag;
			return true;
		}

		pendingTag = null;
		List<LogEntity> logs =
				logStorage.collectLogsByImportance(tag, LogConfiguration.getMaxLogCount());
		if (logs == null || logs.isEmpty()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "manualTriggerUpload, there is no " + tag + "  log!");
			}
			return true;
		}

		//upload log
		StatsLogger.warn(TAG, "manualTriggerUpload, upload " + tag + " log!");
		uploader.uploadDefault(logs);
		return false;
	}

	/**
	 * the rush time task
	 *
	 * @param uploadType
	 * @param importanceTag
	 */
	final void triggerRushTimeBreakUp(int uploadType, String importanceTag) {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "rushTimeBreakUpTriggerUpload");
		}
		if (6 == uploadType) {
			triggerManualUpload(importanceTag);
		} else if (2 == uploadType) {
			triggerRealTimeUpload();
		} else {
			autoTriggerUpload(uploadType);
		}
	}

	final void flushLogs() {
		logStorage.flushStorage();
	}

	/**
	 * handle after uploading
	 * @param uploadSuccess result flag
	 */
	final void handleUploadEnd(boolean uploadSuccess) {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug(TAG, "handleUploadEnd(), isUploadSuccess " + uploadSuccess);
		}

		// Storage reads the uploader's result here, ahead of the uploader's own end handling
		// below.
		logStorage.handleUploadEnd(uploadSuccess, uploader.getUploadResult());

		//old log
		IStatsDataInterface dbDataInterface = AppEnvironment2.getInstance().getDataInterface();
		OldLogMigrateHelper.migrateOldLogs(context, dbDataInterface, this, false);

		uploader.handleUploadEnd(uploadSuccess);
	}

	/**
	 * try to upload real-time stats
	 *
	 * @param isDataNetwork
	 */
	private boolean tryUplogRealTimeUpload(boolean isDataNetwork, int triggerType) {
		boolean isUploadOk;
		if (!uploader.isStatsUploadDue()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "trigger: " + triggerType + ", uplogRealTime within interval!");
			}
			return false;
		}

		Set<Integer> needImportanceLimit = new HashSet<>();
		needImportanceLimit.add(1);

		// Collects importance 1, 3 and 4. Only importance 1 is limited by the data-traffic budget.
		Set<Integer> allImportance = new HashSet<>();
		allImportance.add(1);
		allImportance.add(4);
		allImportance.add(3);

		//real-time need to upload log
		isUploadOk = uploadLogs(allImportance, needImportanceLimit,
				"uplog_realtime", isDataNetwork, triggerType);
		return isUploadOk;
	}

	/**
	 * try to upload batch data
	 *
	 * @param isDataNetwork
	 * @param triggerType
	 * @return
	 */
	private boolean tryUpmdUpload(boolean isDataNetwork, int triggerType) {
		boolean isUploadOk = false;
		boolean isAllowForTrigger = true;
		// Type 5 never uploads upmd. Other types need the upmd interval to have passed.
		if (5 != triggerType) {
			if (!uploader.isDataUploadDue(triggerType)) {
				isAllowForTrigger = false;
				if (Logging.isDebugLogging()) {
					StatsLogger.debug(TAG,
							"trigger: " + triggerType + " , upmd within interval!");
				}
			}
		} else {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "UPLOAD_SUCCESS_TRIGGER , don't upload!");
			}
			isAllowForTrigger = false;
		}

		// try to upload log Batches when you can
		if (isAllowForTrigger) {
			//check whether to use limit
			Set<Integer> needImportanceLimit = new HashSet<>();
			needImportanceLimit.add(1);
			needImportanceLimit.add(2);

			Set<Integer> importanceLimitMode = new HashSet<>();
			// Collects only importance 5.
			importanceLimitMode.add(5);

			isUploadOk = uploadLogs(importanceLimitMode, needImportanceLimit,
					"upmd", isDataNetwork, triggerType);
		}

		return isUploadOk;
	}

	/**
	 * Collects the logs of the given importance levels and uploads them through the named interface.
	 *
	 * @param allImportance         importance levels to collect
	 * @param needImportanceLimit   importance levels limited by the remaining data traffic
	 * @param interfaceName         interface name
	 * @param isDataNetwork         Network type
	 * @param triggerType           The type that triggered the upload
	 * @return whether logs were handed to the uploader
	 */
	private boolean uploadLogs(Set<Integer> allImportance,
							   Set<Integer> needImportanceLimit, String interfaceName,
							   boolean isDataNetwork, int triggerType) {
		Map<Pair<Integer, Integer>, ByteBudget> limitMap = null;
		// Byte budgets are built only on a data network. On Wi-Fi limitMap stays null and
		// collection is limited only by count.
		if (isDataNetwork) {
			long totalTraffic = LogConfiguration.getTotalDataTraffic();
			long usedTraffic = LogSettings.getUsedDataTraffic();
			// Fraction of the traffic quota still unused, e.g. total 100 and used 30 give left =
			// 0.7.
			float left = 1 - (float) usedTraffic / totalTraffic;
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("LogUploadController", "total data traffic: " + totalTraffic + " , used data traffic:" + usedTraffic);
			}

			limitMap = LogConfiguration.getUploadableStrategies(left, needImportanceLimit);
		}

		List<LogEntity> logs = logStorage.collectTimelyLogs(
				allImportance, needImportanceLimit,
				LogConfiguration.getMaxLogCount(), limitMap);
		if (logs != null && !logs.isEmpty()) {
			switch (interfaceName) {
				case "upmd":
					uploader.uploadData(triggerType, logs);
					break;
				case "uplog":
					uploader.uploadStats(triggerType, logs);
					break;
				case "uplog_realtime":
					uploader.uploadRealtime(triggerType, logs);
					break;
			}
			if (Logging.isDebugLogging()) {
				StatsLogger.warn(TAG, "autoTriggerUpload, " + interfaceName + " log!");
			}

			// After an upload on a data network, the budget volume of every key whose second value
			// is 3 is charged to the non-important volume.
			if (isDataNetwork) {
				for (Pair<Integer, Integer> entry : limitMap.keySet()) {
					if (entry.second == 3) {
						ByteBudget limit = limitMap.get(entry);
						LogConfiguration.reduceNonImportantVolume(limit.getVolume());
					}
				}
			}
			// True means logs were handed to the uploader, not that the upload succeeded.
			return true;
		} else {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload, there is no " + interfaceName + " log!");
			}
			return false;
		}
	}

	private boolean tryUplogUpload(boolean isDataNetwork, int triggerType) {
		boolean isUploadOk;
		if (!uploader.isRealtimeUploadDue(triggerType)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug(TAG, "autoTriggerUpload, uplog within interval!");
			}
			return false;
		}

		// Importance 2 is always traffic-limited. Importance 3 is limited only when not on a data
		// network.
		Set<Integer> needImportanceLimitRQD = new HashSet<>();
		needImportanceLimitRQD.add(2);
		if (!isDataNetwork) {
			needImportanceLimitRQD.add(3);
		}

		Set<Integer> allImportance = new HashSet<>();
		allImportance.add(1);
		allImportance.add(4);
		allImportance.add(3);

		//once the statlog upload interval has passed, importance 2 is collected too
		long lastUploadTime = LogSettings.getLastUploadTime("statlog");
		// abs() makes a clock set back by more than the interval also count as beyond the limit.
		boolean isBeyondUploadLimit = ((Math.abs(System.currentTimeMillis() - lastUploadTime)) > LogConfiguration.getLastUploadMillis());
		if (isBeyondUploadLimit) {
			allImportance.add(2);
		}

		//statistics log upload
		isUploadOk = uploadLogs(allImportance, needImportanceLimitRQD,
				"uplog", isDataNetwork, triggerType);
		return isUploadOk;
	}

	/**
	 * restore the default interface order
	 */
	private void initInterfaceArray() {
		uploadInterfaces[0] = realtimeInterface;
		uploadInterfaces[1] = mdInterface;
		uploadInterfaces[2] = logInterface;
	}



}
