/*
 * Serves as a static front end to a LogConfigStore that holds per-log-type options, global
 * parameters and binary log structures, and keeps its own state for throttling, the daily
 * importance-3 volume and server-sent control parameters. init must run first: it creates and
 * registers the "config" ParamConfigTable, adds default options for "monitorlog" and "statlog"
 * when missing, then replays the stored configs through updateLogOptions. updateLogOptions routes
 * each ParamConf by its type string into global params, the controlParams cache, per-type
 * LogOptions or dcConfigs, and with save set it also replaces the stored table. Most getters
 * forward to optionStore, and the fixed-key getters pass getLong a literal default.
 */
package com.iflytek.statssdk.config;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos.ParamConf;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos.Entry;
import com.iflytek.statssdk.storage.db.StorageManager;
import com.iflytek.statssdk.storage.budget.ByteBudget;
import com.iflytek.statssdk.storage.config.ParamConfigTable;
import com.iflytek.statssdk.storage.strategy.ImportanceStrategy;
import com.iflytek.statssdk.upload.TimelyStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogConfiguration {

	private static LogConfigStore optionStore = new LogConfigStore();//日志配置控制

	private static ParamConfigTable configStorage;//log配置存储表

	/**
	 * Compared with the current time in getUploadableStrategies; when TimeUtils reports a day
	 * interval above zero, it is re-stamped and remainVolume is refilled from the daily volume.
	 */
	private static long lastVolumeResetTime = 0; // 格式: System.currentTimeMillis();

	/**
	 * Set by getRemainingThrottleMillis when it receives code 1; cleared there once the throttle
	 * time runs out, or by resetThrottle.
	 */
	private static boolean throttled = false;//是否处于流控状态

	/**
	 * Re-stamped to the current time on each getRemainingThrottleMillis call while not throttled,
	 * so it holds the time of the call that started throttling.
	 */
	private static long throttleStartTime = 0;

	/**
	 * Backs the single ByteBudget that all importance-3 pairs share in getUploadableStrategies;
	 * refilled once per day interval and lowered by reduceNonImportantVolume.
	 */
	private static long remainVolume;//记录次要日志剩余流量值


	/**
	 * 使用过程中配置参数
	 */
	private static Map<String, Map<String,Map<String,String>>> controlParams = new HashMap<>();



	public static void init() {

		// 初始化log配置表
		configStorage = new ParamConfigTable("config");
		// configStorage has to be assigned here, because a later updateLogOptions call with save
		// set clears the table and inserts into it.
		StorageManager.getInstance().register(configStorage);

		//init 类表
		optionStore.init();

		//init 配置表
		if (optionStore.getLogOptions("monitorlog") == null) {
			// Added only when no "monitorlog" entry is present after optionStore.init, so an
			// existing entry is kept; this default has switch 0, importance 3 and timely 1.
			LogOptions opts = new LogOptions.Builder()
					.setLogSwitch(0)
					.setImportanceStrategy(3)
					.setTimelyStrategy(1)
					.build();

			optionStore.addLogOptions("monitorlog", opts);
		}
		if (optionStore.getLogOptions("statlog") == null) {
			LogOptions opts = new LogOptions.Builder()
					.build();
			optionStore.addLogOptions("statlog", opts);
		}

		// 初始化log配置
		updateLogOptions(configStorage.queryConfigs(), false);
	}

	/**
	 * 获取日志条目数上传阈值
	 *
	 * @param emergency 是否为紧急上传策略
	 */
	public static int getUploadCount(boolean emergency) {
		return optionStore.getUploadCount(emergency);
	}

	public static int getImportanceValue(int importance) {
		return LogConfigStore.checkValue(importance);
	}

	public static int getTimelyLimit(int timely) {
		// Multiplies the value from LogConfigStore.checkValue by 5, so a checked value of 2 gives
		// 10.
		return LogConfigStore.checkValue(timely) * 5 ;
	}

	/**
	 * 获取数据流量上限值
	 */
	public static int getDataTrafficLimit() {
		return optionStore.getDataTrafficLimit();
	}

	/**
	 * 获取存储空间上限值
	 */
	public static long getStorageLimit() {
		return optionStore.getStorageLimit();
	}

	/**
	 * 获取连续成功上传日志之间的时间间隔，单位毫秒ms
	 */
	public static long getUploadIntervalMillis() {
		return optionStore.getUploadIntervalMillis();
	}

	/**
	 * 获取上传重试的间隔，单位毫秒
	 */
	public static long getRetryIntervalMillis() {
		return optionStore.getRetryIntervalMillis();
	}

	public static LogStructure getBinLogStructure(String logType) {
		return optionStore.getBinLogStructure(logType);
	}

	public static void addBinLogType(String logType, LogStructure logStructure) {
		optionStore.addBinLogType(logType, logStructure);
	}

	static void addLogOptions(String logType, LogOptions opts) {
		optionStore.addLogOptions(logType, opts);
	}

	/**
	 * Never returns null: an unknown type gets default options, which are stored, so later lookups
	 * for that type return the same instance.
	 */
	public static LogOptions getLogOptions(String logType) {
		LogOptions opt = optionStore.getLogOptions(logType);
		if (opt == null) {
			opt = new LogOptions.Builder().build();
			optionStore.addLogOptions(logType, opt);
		}
		return opt;
	}

	private static Map<String, GetDcConfig> dcConfigs;
	/**
	 * Null when the last non-empty update had no type "3" config; callers must handle null.
	 */
	public static synchronized Map<String, GetDcConfig> getDcConfigs() {
		return dcConfigs;
	}

	/**
	 * A null or empty list returns early and keeps every earlier setting, including controlParams
	 * and dcConfigs.
	 */
	public static synchronized void updateLogOptions(List<ParamConf> configs, boolean save) {
		if (Logging.isDebugLogging()) {
			StatsLogger.log("LogConfigurationController", "updateLogOptions()");
		}
		if (configs == null || configs.isEmpty()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.log("LogConfigurationController", "updateLogOptions()，configs is null!");
			}
			return;
		}

		// Only controlParams is cleared for each update, so a type "1" code missing from the new
		// list disappears, while global params and per-type LogOptions from earlier updates stay
		// until overwritten.
		controlParams.clear();
		List<ParamConf> dclogConfigs = new ArrayList<>();
		for (final ParamConf c : configs) {
			String type = c.type;
			String controlCode = c.code;
			List<Entry> ctrls = Arrays.asList(c.ctrls);
			// Type "1" with code "log_global" feeds global params, other type "1" codes go to
			// controlParams, type "2" rebuilds that log type's options, type "3" is collected for
			// dcConfigs, and other types are only saved.
			if ("1".equals(type)) {
				if("log_global".equals(controlCode)) {
					processLogGlobalConfig(ctrls);
				} else {
					cacheControlEntries(type, controlCode, ctrls);
				}

			}else if("2".equals(type)) { // 处理日志控制策略
				processControlCodeConfig(controlCode, ctrls);
			} else if ("3".equals(type)){
				dclogConfigs.add(c);  // 需要解析成为二进制协议日志的配置解析到一起
			}
		}

		// Runs even when no type "3" config arrived, which sets dcConfigs to null.
		buildDcConfigs(dclogConfigs);
		if (save) {
			configStorage.clearConfigs();
			// The whole list is stored, including configs of types that were not applied above.
			configStorage.insertConfigs(configs);
		}
	}


	private static synchronized void cacheControlEntries(
			String type, String key, List<Entry> ctrls) {
		Map<String, Map<String,String>> group = controlParams.get(type);
		if (group == null) {
			group = new HashMap<>();
			controlParams.put(type, group);
		}

		// An empty code falls back to the type string as key; a later config with the same key
		// replaces the earlier map, and within one config a repeated entry key keeps the last
		// value.
		key = StringUtils.isEmpty(key) ? type : key;
		Map<String, String> map = new HashMap<String, String>();
		for (Entry entry : ctrls) {
			map.put(entry.key, entry.value);
		}
		group.put(key, map);
	}


	/**
	 * Replaces dcConfigs with a new map on each call; when two configs share a code, the later one
	 * wins.
	 */
	private static void buildDcConfigs(List<ParamConf> dclogConfigs) {
		if (dclogConfigs.isEmpty()){
			dcConfigs = null;
		} else {
			dcConfigs = new HashMap<>();
			for (final ParamConf conf : dclogConfigs) {
				String code = conf.code;
				CommonProtos.Entry[] ctr = conf.ctrls;

				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < ctr.length; i++) {
					Entry entry = ctr[i];
					map.put(entry.key, entry.value);
				}
				GetDcConfig config = new GetDcConfig(code, map);
				dcConfigs.put(code, config);
			}
		}
	}

	/**
	 * 根据code处理日志策略
	 */
	private static void processControlCodeConfig(String controlCode, List<Entry> ctrls) {
		if (Logging.isDebugLogging()) {
			StatsLogger.log("LogConfigurationController", "processControlCodeConfig(), controlCode is " + controlCode);
		}
		// These starting values remain when a key is missing, and an entry whose value fails
		// Integer.parseInt is skipped; entries switch=1, importance=x, timely=2 yield switch 1,
		// importance 0, timely 2.
		int krank = 0;
		int uploadSwitch = -1;
		int uploadStrategy = 0;
		for (Entry p : ctrls) {
			try {
				String key = p.key;
				int value = Integer.parseInt(p.value);
				if ("switch".equals(key)) {
					uploadSwitch = value;
				} else if ("importance".equals(key)) { //重要度
					krank = value;
				} else if ("timely".equals(key)) { // 及时性
					uploadStrategy = value;
				}
			} catch (Exception ignore) {
			}
		}

		// Built from the type's current options, so fields not set here keep their earlier values.
		LogOptions opts = getLogOptions(controlCode).newBuilder()
				.setLogSwitch(uploadSwitch)  // 日志上传开关
				.setImportanceStrategy(krank) // 上传重要度策略，取值范围为1,2,3,4
				.setTimelyStrategy(uploadStrategy).build(); // 上传及时性策略，取值范围为1,2,3
		optionStore.addLogOptions(controlCode, opts);
	}

	/**
	 * 处理全局日志控制策略
	 */
	private static void processLogGlobalConfig(List<Entry> ctrls) {
		if (Logging.isDebugLogging()) {
			StatsLogger.log("LogConfigurationController", "processLogGlobalConfig()");
		}
		// Entries are forwarded in order, so a repeated key leaves the last value applied.
		for (Entry p : ctrls) {
			optionStore.putGlobalParam(p.key, p.value);
		}
	}

	public static void setStorageLimit(int limit) {
		optionStore.setStorageLimit(limit);
	}

	/**
	 * Returns null when the type or code is absent; otherwise it returns the cached inner map
	 * itself, not a copy.
	 */
	public static synchronized Map<String, String> getControlParams(String type, String controlCode) {
		Map<String, Map<String,String>> group = controlParams.get(type);
		if (group == null) {
			return null;
		} else {
			return group.get(controlCode);
		}
	}

	/**
	 * 获取正常情况下上传的最小时间间隔，单位毫秒
	 */
	public static long getUploadWindowMillis() {
		return optionStore.getUploadWindowMillis();
	}

	/**
	 * 获取重试最大时间间隔，单位毫秒
	 */
	public static long getRetryWindowMillis() {
		return optionStore.getRetryWindowMillis();
	}

	/**
	 * 获取上传时间间隔极限值， 单位毫秒
	 */
	public static long getMaxUploadMillis() {
		return optionStore.getMaxUploadMillis();
	}

	/**
	 * 获取上传时间间隔下限值， 单位毫秒
	 */
	public static long getMinUploadMillis() {
		return optionStore.getMinUploadMillis();
	}

	/**
	 * 获取流控剩余时间，code 为1时进入流控状态
	 */
	public static long getRemainingThrottleMillis(int code) {
		// Worked trace with a throttle time of 60000 ms: a call with code 1 at t=0 returns 60000,
		// any call at t=20000 returns 40000, and a call at t>=60000 returns 0 and clears
		// throttled; while not throttled, codes other than 1 return 0.
		long curr = System.currentTimeMillis();
		if (!throttled) {
			throttleStartTime = curr;
		}
		throttled |= code == 1;

		long throttleMillis = optionStore.getThrottleMillis();
		if (throttled) {
			throttleMillis -= (curr - throttleStartTime);
		} else {
			throttleMillis = 0;
		}

		if (throttleMillis <= 0) {
			throttled = false;
			throttleMillis = 0;
		}
		return throttleMillis;
	}

	/**
	 * 获取上传数最大条数
	 */
	public static int getMaxLogCount() {
		return optionStore.getMaxLogCount();
	}

	public static long getLogValidityMillis() {
		return optionStore.getLogValidityMillis();
	}

	/**
	 * 单条日志最大重试次数
	 */
	public static int getMaxRetryCount() {
		return optionStore.getMaxRetryCount();
	}

	public static long getLastUploadMillis() {
		return optionStore.getLastUploadMillis();
	}

	public static double getSampleRatio() {
		return optionStore.getSampleRatio();
	}

	public static long getSessionMillis() {
		return optionStore.getSessionMillis();
	}

	public static int getNetworkType() {
		return optionStore.getNetworkType();
	}

	public static long getMaxVolumePerDay() {
		return optionStore.getMaxVolumePerDay();
	}

	public static long getMinVolumePerDay() {
		return optionStore.getMinVolumePerDay();
	}

	/**
	 * 获取上传及时性策略对应的上传阶段
	 * @param timelyLevel 及时性策略
	 * @see TimelyStrategy
	 * @return 上传阶段列表
	 */
	public static List<Integer> getRushHours(String timelyLevel) {
		return optionStore.getRushHours(timelyLevel);
	}

	static void setRushHours(String timelyLevel, Integer... rushhours) {
		optionStore.setRushHours(timelyLevel, rushhours);
	}

	public static void setLogValidityDays(int days) {
		optionStore.setLogValidityDays(days);
	}

	public static long getValidityStartMillis() {
		long curr = System.currentTimeMillis();
		// Epoch milliseconds modulo one day truncate to the start of the current UTC day; validity
		// days 0 give that start, and 2 give the start of the UTC day two days earlier.
		long start = curr - curr % 86400000L;
		return start - optionStore.getLogValidityDays() * 86400000L;
	}

	/**
	 * Searches only the type "1" group and matches its "flag" entry without regard to case; it
	 * returns copies of matching maps, and an empty list when the flag is empty or the group is
	 * absent.
	 */
	public static synchronized List<Map<String, String>> findControlParamsByFlag(String flag) {
		Map<String,Map<String, String>> group = controlParams.get("1");

		List<Map<String, String>> maps = new ArrayList();
		if(group != null && !TextUtils.isEmpty(flag)) {
			for(String key:group.keySet()) {
				Map<String, String > gp = group.get(key);
				if (Logging.isDebugLogging()) {
					StatsLogger.log("LogConfigurationController", "search key : " + key + "  " +gp.get("flag"));
				}
				if(flag.equalsIgnoreCase(gp.get("flag"))) {
					maps.add(new HashMap(gp));
				}
			}
		}
		return maps;
	}


	/**
	 * 获取所有可每日可上传各日志类型的量
	 * @param dataRatio 剩余流量比例
	 * @param timelys 参与上传的timely 类型
	 * @return 日志类型对应可上传各日志流量, key: Pair(timely, importance)
	 */
	public static Map<Pair<Integer, Integer>, ByteBudget> getUploadableStrategies(float dataRatio, Set<Integer> timelys) {
		Map<Pair<Integer, Integer>, ByteBudget> map = new HashMap<>();
		ByteBudget importantLogVolumeForAllTimely = null;//所有timely共用的importance为3日志的流量限额

		Map<Pair<Integer, Integer>, Float> ratioConfig = optionStore.getUploadRatios();
		for (int timely : TimelyStrategy.TIMELY_SORT_LIST) {
			if (!timelys.contains(timely)) {
				continue;
			}

			for (int importance : ImportanceStrategy.IMPORTANCE_SORT_LIST) {
				Pair<Integer, Integer> key = new Pair<>(timely, importance);

				//只有剩余流量比某一日志类型的触发上传百分比大时才能进行此类日志上传
				if (ratioConfig.containsKey(key) && dataRatio > ratioConfig.get(key)) {
					ByteBudget remainVolume;

					if (importance == 3) {
						// The budget is created once per call from remainVolume and reused for
						// every importance-3 pair; other importances get an unlimited budget.
						if (importantLogVolumeForAllTimely == null) {
							long curr = System.currentTimeMillis();
							if (TimeUtils.getDayInterval(lastVolumeResetTime, curr) > 0) {
								lastVolumeResetTime = curr;
								LogConfiguration.remainVolume = optionStore.getDailyVolume();
							}
							importantLogVolumeForAllTimely = new ByteBudget(LogConfiguration.remainVolume);
						}
						remainVolume = importantLogVolumeForAllTimely;
					} else {
						remainVolume = ByteBudget.unlimited();
					}

					if (Logging.isDebugLogging()) {
						StatsLogger.log("LogConfigurationController", "timely:" + timely + " ,importance:" + importance + " ,remain Volume: " + remainVolume.remaining());
					}

					// Pairs whose budget has nothing remaining are left out of the result.
					if (remainVolume.remaining() > 0) {
						map.put(key, remainVolume);
					}
				}
			}
		}

		if (Logging.isDebugLogging()){
			StatsLogger.log("LogConfigurationController", "get can upload log with remain data ratio: " +  dataRatio);
			for (Pair<Integer, Integer> key : map.keySet()) {
				StatsLogger.log("LogConfigurationController", "timely: " + key.first + " importance: " + key.second + " ,remain volume: " + map.get(key).remaining());
			}
		}
		return map;
	}


	/**
	 * 扣减次要日志的当日剩余流量
	 */
	public static void reduceNonImportantVolume(long volume) {
		// The same remainVolume field backs the importance-3 budget, so the next
		// getUploadableStrategies call on the same day starts from the reduced value.
		remainVolume -= volume;
		if (Logging.isDebugLogging()){
			StatsLogger.log("LogConfigurationController", "not important log remain Volume: " +  remainVolume);
		}
	}

	public static void resetThrottle() {
		// Clears only the flag; the next getRemainingThrottleMillis call stamps a new start time.
		throttled = false;
	}

	/**
	 * 实时日志两次上传的最小间隔，毫秒
	 */
	public static long getRealtimeUploadInterval() {
		return optionStore.getLong("realtime_upload_interval", 60 * 1000L);
	}

	/**
	 * 普通日志两次上传的最小间隔，毫秒
	 */
	public static long getRoutineUploadInterval() {
		return optionStore.getLong("routine_upload_interval", 30 * 60 * 1000L);
	}

	/**
	 * 匿名登录失败后的重试间隔，毫秒
	 */
	public static long getAnonLoginInterval() {
		return optionStore.getLong("anon_login_interval", 60 * 60 * 1000L);
	}

	/**
	 * 单次上传的最大字节数
	 */
	public static long getUploadVolumeLimit() {
		return optionStore.getLong("upload_volume_limit", 200 * 1024L);
	}

	/**
	 * 日志从内存移入数据库的延迟，重要度1的日志更快落库
	 */
	public static long getMoveToDbDelay(int importance) {
		// Importance 1 uses its own key with a 5 s default; every other importance uses the shared
		// key with a 30 s default.
		return importance == 1 ? optionStore.getLong("move_db_delay_important", 5 * 1000L)
				: optionStore.getLong("move_db_delay", 30 * 1000L);
	}

	/**
	 * 网络连接触发上传的最小间隔，毫秒
	 */
	public static long getNetTriggerUploadInterval() {
		return optionStore.getLong("net_trigger_interval", 10 * 60 * 1000L);
	}

	/**
	 * 移动网络每日可用于日志的总流量，字节
	 */
	public static long getTotalDataTraffic() {
		return optionStore.getLong("total_data_traffic", 2 * 1024 * 1024L);
	}

	/**
	 * 移动网络每日流量上限，超过后暂停自动上传，字节
	 */
	public static long getDailyTrafficLimit() {
		return optionStore.getLong("daily_traffic_limit", 1024 * 1024L);
	}

	/**
	 * 每日流量上限的倍数，超过后连手动上传也暂停
	 */
	public static long getTrafficLimitMultiple() {
		return optionStore.getLong("traffic_limit_multiple", 2L);
	}

	/**
	 * 检查激活日志是否需要上传的周期，毫秒
	 */
	public static long getActiveCheckIntervalMillis() {
		return optionStore.getLong("active_check_interval", 12 * 60 * 60 * 1000L);
	}

	/**
	 * 激活日志两次上传的最小间隔，毫秒
	 */
	public static long getActiveUploadIntervalMillis() {
		return optionStore.getLong("active_upload_interval", 24 * 60 * 60 * 1000L);
	}

}
