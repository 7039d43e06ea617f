/*
 * Supplies the Sonar component with settings from the stats SDK and sends its data back as events.
 * Configs come from LogConfiguration control params under the fixed group "1". Version and channel
 * come from the AppEnvironment2 singleton, and the debug flag comes from Logging.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.sonar.ISonarCallback;

import java.util.Map;

import org.json.JSONObject;

/** Sonar 回调实现 */
public final class SonarCallbackImpl implements ISonarCallback {
	/** 获取 Sonar 配置 */
	@Override
	public final Map<String, String> getSonarConfigs(Context context, String s) {
		// The caller's key s is looked up within the fixed group "1".
		return LogConfiguration.getControlParams("1", s);
	}

	/**
	 * Sonar 数据回调
	 */
	@Override
	public final void onSonarData(JSONObject json) {
		// Null data is dropped; otherwise the whole object is serialized into one "sonarlog"
		// event.
		if (json != null) {
			// 将 Sonar 数据作为事件日志上报
			Logger.onEvent("sonarlog", "sonarlog", null, json.toString());
		}
	}

	/**
	 * 获取 Handler 配置
	 */
	@Override
	public final Pair<String, Integer> getHandlerConfigs() {
		// A new Pair with the same thread name and the value 10 is returned on every call.
		return new Pair<String, Integer>("StatsSdkHandlerThread", Integer.valueOf(10));
	}

	/**
	 * 获取是否是调试模式
	 */
	@Override
	public final boolean isDebugMode() {
		return Logging.isDebugLogging();
	}

	/**
	 * 获取应用版本
	 */
	@Override
	public final String getAppVersion() {
		return AppEnvironment2.getInstance().getAppVersion();
	}

	/**
	 * 获取渠道号
	 */
	@Override
	public final String getAppChannel() {
		return AppEnvironment2.getInstance().getChannelId();
	}
}
