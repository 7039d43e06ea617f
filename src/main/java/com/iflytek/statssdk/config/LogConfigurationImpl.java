package com.iflytek.statssdk.config;

import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.env.RequestConstant;
import com.iflytek.statssdk.interfaces.ILogConfiguration;
import com.iflytek.statssdk.network.BasicNetwork;
import com.iflytek.statssdk.network.ProxyConfig;

import java.util.HashMap;

/**
 * 日志配置类
 */
public final class LogConfigurationImpl implements ILogConfiguration {

	/**
	 * 由于SDK系统依赖的信息过多，需要通过该方法统一设置
	 * 在SDK初始化进行设置
	 *
	 * @param baseParams 统计SDK相关的应用信息，请勿在上面放置个人数据信息
	 *
	 * 请务必使用该方法设置必须信息
	 */
	@Override
	public final void setRequiredParams(HashMap<String, String> baseParams) {
		// 添加请求的公共参数
		RequestConstant.addExtraParams(baseParams);
	}


	/**
	 * 设置上传时使用的 URL
	 *
	 * @param serverUrl 服务器地址，无参数
	 * @throws RuntimeException 在 serverUrl 为空的情况下抛出异常
	 */
	@Override
	public final void setServerUrl(String serverUrl) {
		// An empty URL throws before anything is stored, so the previous base URL stays in effect.
		if (StringUtils.isEmpty(serverUrl)) {
			throw new RuntimeException("server url cannot be empty");
		}
		RequestConstant.setBaseUrl(serverUrl);
	}

	/**
	 * 设置联调测试时使用的 URL
	 *
	 * @param urlForDebug 联调测试服务器地址
	 * @throws RuntimeException 在 urlForDebug 为空的情况下抛出异常
	 */
	@Override
	public final void setTestServerUrl(String urlForDebug) {
		if (StringUtils.isEmpty(urlForDebug)) {
			throw new RuntimeException("test server url cannot be empty");
		}
		RequestConstant.setDebugUrl(urlForDebug);
	}

	@Override
	public final void setAppId(String appId) {
		// An empty appId throws, and the AppEnvironment2 value is left unchanged.
		if (StringUtils.isEmpty(appId)) {
			throw new RuntimeException("appId cannot be empty");
		}
		AppEnvironment2.getInstance().setAppId(appId);
	}

	@Override
	public final void setChannelId(String channelId) {
		if (StringUtils.isEmpty(channelId)) {
			throw new RuntimeException("channelId cannot be empty");
		}
	}

	/**
	 * 用于设置自定义的日志配置
	 *
	 * @param type 日志的对应 type
	 * @param opt 日志对应的配置
	 * @see LogOptions
	 */
	@Override
	public final void addLogOptions(String type, LogOptions opt) {
		LogConfiguration.addLogOptions(type, opt);
	}

	/**
	 * 添加要使用二进制日志的表
	 */
	@Override
	public final void addBinLogType(String type, LogStructure struct) {
		LogConfiguration.addBinLogType(type, struct);
	}

	/**
	 * 设置全局的最大流量
	 *
	 * @param kilobyte 最大流量
	 */
	@Override
	public final void setMaxDataTraffic(int kilobyte) {
		LogConfiguration.setStorageLimit(kilobyte);
	}

	/**
	 * 设置HTTP代理
	 *
	 * @param host 代理服务器的地址
	 * @param port 代理服务器的端口
	 * @param nonproxyHosts 直连Host
	 */
	@Override
	public final void setProxyServer(String host, int port, final String nonproxyHosts) {
		// Only the host must be non-empty. The port and nonproxyHosts are passed on unchecked.
		if (StringUtils.isEmpty(host)) {
			throw new RuntimeException("proxy host cannot be empty");
		}
		ProxyConfig config = new ProxyConfig(host, port, nonproxyHosts);
		BasicNetwork.setProxyConfig(config);
	}

	/**
	 * 设置上传黄金时间段
	 *
	 * @param timely 及时性
	 * @param hours 对应的时间阶段
	 *
	 */
	@Override
	public final void setRushHours(String timely, Integer... hours) {
		LogConfiguration.setRushHours(timely, hours);
	}

	/**
	 * @param validityDays 日志过期天数，不能为负数
	 * <pre>
	 * 	0代表当天
	 * </pre>
	 *
	 */
	@Override
	public final void setLogValidityDays(int validityDays) {
		// Negative values throw. 0 keeps only logs from today, because the validity start is
		// today's UTC midnight.
		if (validityDays < 0) {
			throw new RuntimeException("validity days cannot be negative");
		}
		LogConfiguration.setLogValidityDays(validityDays);
	}

	@Override
	public final void setVersionName(String versionName) {
		// An empty version name is ignored silently, unlike the other setters, which throw.
		if(!TextUtils.isEmpty(versionName)){
			AppEnvironment2.getInstance().setAppVersion(versionName);
		}
	}
}
