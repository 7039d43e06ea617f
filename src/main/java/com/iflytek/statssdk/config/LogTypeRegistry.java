/*
 * Holds fixed sets of known log type names, valid timely values 1 to 3 and valid importance values
 * 1 to 4, filled once in the static initializer. checkTimelyValue and checkImportanceValue replace
 * any value outside their set with 2, so checkTimelyValue(5) returns 2 while
 * checkImportanceValue(4) returns 4. addKnownLogType can add names to the type set.
 */
package com.iflytek.statssdk.config;

import com.iflytek.common.util.data.StringUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 预定义的日志表配置
 */
public final class LogTypeRegistry {

	private static Set<String> knownLogTypes;
	private static Set<Integer> timelyValues;
	private static Set<Integer> importanceValues;
	static {
		knownLogTypes = new HashSet<>();
		knownLogTypes.add("oplog");
		knownLogTypes.add("voicelog");
		knownLogTypes.add("errorlog");
		knownLogTypes.add("statlog");
		knownLogTypes.add("crashlognew");
		knownLogTypes.add("monitorlog");
		knownLogTypes.add("newuserlog");
		knownLogTypes.add("sonarlog");


		timelyValues = new HashSet<>(3);
		timelyValues.add(1);
		timelyValues.add(2);
		timelyValues.add(3);

		importanceValues = new HashSet<>(4);
		importanceValues.add(1);
		importanceValues.add(2);
		importanceValues.add(3);
		importanceValues.add(4);
	}

	/**
	 * 判断日志类型是否在SDK中有定义
	 * @param logType 日志类型
	 * @return 是否定义过
	 */
	public static boolean isKnownLogType(String logType) {
		return knownLogTypes.contains(logType);
	}

	public static int checkTimelyValue(int timely) {
		if (!timelyValues.contains(timely)) {
			timely = 2;
		}
		return timely;
	}

	public static int checkImportanceValue(int importance) {
		if (!importanceValues.contains(importance)) {
			importance = 2;
		}
		return importance;
	}

	/**
	 * 添加额外自定义的日志类型
	 * @param logType 日志类型
	 */
	/* package. */
	static void addKnownLogType(String logType) {
		// Empty names are ignored, so isKnownLogType never becomes true for them through this
		// method.
		if (!StringUtils.isEmpty(logType)) {
			knownLogTypes.add(logType);
		}
	}

}
