/*
 * Static entry point for crash collection. init creates and starts a single CrashHandler held in a
 * static field, and stop asks it to stop and drops it so that init can run again. Most setters
 * only forward their values to UserStrategy, but the three monitor switches are refused while a
 * handler exists, so they must be called before init. Uploading, flushing, listing crashes and
 * posting caught exceptions all need the handler; without it they return with no effect. Only init
 * and stop are synchronized on the class; the other methods are not.
 */
package com.iflytek.crashcollect;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.anr2.ProcessUtil;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.crashcollect.collectcontrol.CrashHandler;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.report.CrashReporter;
import com.iflytek.crashcollect.settings.CachedSettings;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

/**
 * 崩溃采集分析的对外接口
 */
public class CrashCollector
{
	/**
	 * 反馈分析处理
	 */
	private static CrashHandler crashHandler;

	/**
	 * 应用Context
	 */
	private static Context context;

	/**
	 * Overridden with an empty body, so nothing runs when an instance is collected; all real state
	 * lives in static fields.
	 */
	@Override
	public void finalize()
	{
	}

	/**
	 * 停止服务
	 */
	public static synchronized void stop()
	{
		// Calling stop before init, or a second time, only logs in debug mode and returns.
		if (null == crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.d("CrashCollector",
						"stop | crashHandler is null, return;");
			}
			return;
		}
		// The handler is asked to stop before the reference is cleared. Clearing it lets a later
		// init build a fresh handler, while the stored context is kept.
		crashHandler.requestStop();
		crashHandler = null;
	}

	/**
	 * 获取Context，如未初始化，则返回null
	 */
	public static Context getContext()
	{
		// Returns the context from the first successful init. Because stop does not clear it, it
		// stays set after stop.
		return context;
	}

	/**
	 * 初始化服务
	 */
	public static synchronized void init(Context context, String appId,
			CrashUpLoadRequest callback)
	{
		// Invalid arguments leave everything untouched, so no handler exists afterwards and later
		// calls that need one stay no-ops.
		if (null == context || TextUtils.isEmpty(appId)) {
			if (Logging.isDebugLogging()) {
				Logging.d("CrashCollector", "init | context or appid is null");
			}
			return;
		}
		// Only the first successful init takes effect. Later calls, even with a different appId or
		// callback, are ignored until stop clears the handler.
		if (null != crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.d("CrashCollector", "init | crashHandler has created!");
			}
			return;
		}
		// The appId is kept in memory in UserStrategy and also persisted through saveSetting, both
		// before the handler is created and started.
		CrashCollector.context = context;
		UserStrategy.setAppId(appId);
		saveSetting(context, "app_id", appId);
		crashHandler = new CrashHandler(context);
		crashHandler.start(callback);
		// markTime is reached only after start returns, as the last step of a successful init.
		ProcessUtil.markTime();
	}

	/**
	 * 自定义进程名称
	 */
	public static void setProcessName(String processName)
	{
		// Empty names are ignored. A valid name is stored in UserStrategy and also pushed to a
		// running handler, so it is recorded whether it is set before or after init.
		if (!StringUtils.isEmpty(processName)) {
			UserStrategy.setProcessName(processName);

			if (null != crashHandler) {
				crashHandler.setProcessName(processName);
			}
		}
	}

	/**
	 * 设置渠道ID
	 * 
	 * @param channelId
	 *            渠道ID
	 */
	public static void setChannelId(String channelId)
	{
		// Forwarded unconditionally, whether or not init has run.
		UserStrategy.setChannelId(channelId);
	}

	/**
	 * 设置用户自定义数据，可自由扩展(请避免重复)
	 * 
	 * @param key
	 *            自定义的key
	 * @param value
	 *            value值
	 */
	public static void putUserData(Context context, String key, String value)
	{
		UserStrategy.putUserData(context, key, value);
	}

	/**
	 * 设置用户uid，用于区分用户
	 */
	public static void setUid(String uid)
	{
		// An empty uid is rejected, with a debug log only.
		if (TextUtils.isEmpty(uid)) {
			if (Logging.isDebugLogging())
				Logging.d("CrashCollector", "setUid | uid is null");
			return;
		}

		// Before init, the uid goes straight to UserStrategy. Once a handler exists, only the
		// handler receives it.
		if (null == crashHandler) {
			UserStrategy.setUid(uid);
		} else {
			crashHandler.setUid(uid);
		}
	}

	/**
	 * 自定义捕获异常
	 * 
	 * @param t 异常
	 */
	public static void postCatchedException(Throwable t)
	{
		// Before init or after stop, the throwable is silently dropped with no log at all.
		if (null != crashHandler) {
			crashHandler.postCaughtException(t);
		}
	}

	/**
	 * 该项接口需要在初始化前调用
	 * 
	 * @param enableCheckANRCrash true为捕获，false为不监控ANR
	 */
	public static void setEnableAnrCrashMonitor(boolean enableCheckANRCrash)
	{
		// Once init has created the handler, the switch is refused with a debug warning, so it
		// must be set before init. After stop it can be changed again.
		if (null != crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "setEnableAnrCrashMonitor | "
						+ "crash handler had inited!Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableAnrCrashMonitor(enableCheckANRCrash);
	}

	/**
	 * 该项接口需要在初始化前调用
	 * 
	 * @param enableCheckCrash true为捕获，false为不监控Native crash
	 */
	public static void setEnableNativeCrashMonitor(boolean enableCheckCrash)
	{
		// Same rule as the ANR switch: it only takes effect while no handler exists.
		if (null != crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "setEnableNativeCrashMonitor | "
						+ "crash handler had inited! Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableNativeCrashMonitor(enableCheckCrash);
	}

	/**
	 * 该项接口需要在初始化前调用
	 * 
	 * @param enableCheckCrash true为捕获，false为不监控Java Exception
	 */
	public static void setEnableJavaCrashMonitor(boolean enableCheckCrash)
	{
		// Same before-init rule as the other two monitor switches.
		if (null != crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "setEnableNativeCrashMonitor | "
						+ "crash handler had inited! Please set before init!!");
			}
			return;
		}
		UserStrategy.setEnableJavaCrashMonitor(enableCheckCrash);
	}

	/**
	 * 设置用户自定义数据，可自由扩展(请避免重复)
	 * 
	 * @param key
	 *            自定义的key
	 * @param name
	 *            名称
	 * @param value
	 *            value值
	 */
	public static void addCrashSetup(String key, String name, String value)
	{
		// Forwarded as is; this class does not check key, name or value.
		UserStrategy.addCrashSetup(key, name, value);
	}

	/**
	 * 自定义日志记录
	 * 
	 * @param type
	 *            日志类型
	 * @param message
	 *            日志信息
	 */
	public static void addCallStack(String type, String message)
	{
		UserStrategy.addOpLog(type, message);
	}

	/**
	 * 运营日志仅wifi下上传
	 * 
	 * @param flag the flag to set
	 */
	public static void setUploadOnlyWifi(boolean flag)
	{
		UserStrategy.setUploadOnlyWifi(flag);
	}

	/**
	 * 设置延迟上传信息
	 * 
	 * @param millisecond 等待时间
	 */
	public static void setAppReportDelay(int millisecond)
	{
		UserStrategy.setAppReportDelay(millisecond);
	}

	/**
	 * 速度调优WiFi时每次上传最大条数
	 * 
	 * @param maxNumber 最大条数
	 */
	public static void setMaxTimesByWifi(int maxNumber)
	{
		UserStrategy.setMaxTimesByWifi(maxNumber);
	}

	/**
	 * 路由调优WiFi时每次上传最大数据量
	 * 
	 * @param maxDataKb 最大数据量
	 */
	public static void setMaxDatasByWifi(int maxDataKb)
	{
		UserStrategy.setMaxDatasByWifi(maxDataKb);
	}

	/**
	 * 流量调优WiFi时每次上传最大流量
	 * 
	 * @param maxTrafficKB 最大流量
	 */
	public static void setMaxTrafficsByWifi(int maxTrafficKB)
	{
		UserStrategy.setMaxTrafficsByWifi(maxTrafficKB);
	}

	/**
	 * 速度调优2G/3G时每次上传最大条数
	 * 
	 * @param maxNumber 最大条数
	 */
	public static void setMaxTimesByMobile(int maxNumber)
	{
		UserStrategy.setMaxTimesByMobile(maxNumber);
	}

	/**
	 * 路由调优2G/3G时每次上传最大数据量
	 * 
	 * @param maxNumber 最大数据量
	 */
	public static void setMaxDatasByMobile(int maxNumber)
	{
		UserStrategy.setMaxDatasByMobile(maxNumber);
	}

	/**
	 * 流量调优2G/3G时每次上传最大流量
	 * 
	 * @param maxTrafficKB 最大流量
	 */
	public static void setMaxTrafficsByMobile(int maxTrafficKB)
	{
		UserStrategy.setMaxTrafficsByMobile(maxTrafficKB);
	}

	/**
	 * 设置工作目录
	 * 
	 * @param workDir 目录名称
	 */
	public static void setWorkDir(String workDir)
	{
		UserStrategy.setWorkDir(workDir);
	}

	/**
	 * 指定2G/3G网络的上传类型
	 * 
	 * @param uploadType 上传类型
	 */
	public static void setUploadTypeByMobile(int uploadType)
	{
		UserStrategy.setUploadTypeByMobile(uploadType);
	}

	/**
	 * 指定WiFi网络的上传类型
	 * 
	 * @param uploadType 上传类型
	 */
	public static void setUploadTypeByWifi(int uploadType)
	{
		UserStrategy.setUploadTypeByWifi(uploadType);
	}

	/**
	 * 触发上传
	 */
	public static void triggerUpload()
	{
		// Without a handler nothing is uploaded, and only a debug warning is logged.
		if (null == crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "triggerUpload | "
						+ "crashHandler is null! Please set before init!!");
			}
			return;
		}
		crashHandler.triggerUpload();
	}

	/**
	 * 设置使用的应用
	 * 
	 * @param appName 应用名称
	 */
	public static void setUsedApp(String appName)
	{
		UserStrategy.setUsedApp(appName);
	}

	/**
	 * set app version
	 */
	public static void setAppVersion(String appName)
	{
		UserStrategy.setAppVersion(appName);
	}

	/**
	 * set app package name
	 */
	public static void setAppPackageName(String appPackageName)
	{
		UserStrategy.setAppPackageName(appPackageName);
	}

	/**
	 * set Gp package name
	 */
	public static void setGpPackageName(String pkName)
	{
		UserStrategy.setGpPackageName(pkName);
	}

	/**
	 * 设置是否上传
	 */
	public static void setEnableUpload(boolean enable)
	{
		UserStrategy.setEnableUpload(enable);
	}

	/**
	 * 设置是否静默上传
	 */
	public static void setEnableOptimizeUpload(boolean enable)
	{
		UserStrategy.setEnableOptimizeUpload(enable);
	}

	/**
	 * Persists one key/value pair through CachedSettings. init uses it to store the appId under
	 * "app_id".
	 */
	private static void saveSetting(Context context, String key, String value)
	{
		// A null context or an empty key skips saving entirely.
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}

		// CachedSettings is initialised lazily from the given context the first time no instance
		// exists, then fetched again.
		CachedSettings settings = CachedSettings.getInstance();
		if (settings == null) {
			CachedSettings.init(context);
			settings = CachedSettings.getInstance();
		}

		String lastValue = settings.getString(key);

		// The value is written only when nothing is stored yet or the stored value differs, so an
		// unchanged appId is not written again on a later init.
		if (TextUtils.isEmpty(lastValue) || !lastValue.equals(value)) {
			settings.putString(key, value);
		}

		if (Logging.isDebugLogging()) {
			Logging.d("CrashCollector", "setSetting | " + key + " : " + value);
		}
	}

	/**
	 * 设置bug对象的监听器
	 */
	public static void setBugListener(BugListener listener)
	{
		UserStrategy.setBugListener(listener);
	}

	/**
	 * 设置最大的优化上传的bug对象数量
	 */
	public static void setMaxOptimizeUploadBugCount(int maxCount)
	{
		UserStrategy.setMaxOptimizeUploadBugCount(maxCount);
	}

	/**
	 * 设置涉及到Bug的最大累积数量
	 */
	public static void setMaxSolvedBugCount(int maxNum)
	{
		UserStrategy.setMaxSolvedBugCount(maxNum);
	}

	/**
	 * 添加Crash回调api
	 */
	public static void addCrashCallBack(CrashCallback callBack)
	{
		// Null callbacks are ignored here and in removeCrashCallBack.
		if (null != callBack) {
			UserStrategy.addCrashCallBack(callBack);
		}
	}

	/**
	 * 移除Crash回调api
	 */
	public static void removeCrashCallBack(CrashCallback callBack)
	{
		if (null != callBack) {
			UserStrategy.removeCrashCallBack(callBack);
		}
	}

	/**
	 * 是否开启Crash时通知信息
	 * @param enable 是否开启通知
	 */
	public static void setEnableCrashNotification(boolean enable)
	{
		UserStrategy.setEnableCrashNotification(enable);
	}

	/**
	 * 启动获取所有Crash信息
	 */
	public static void startGetAllCrash()
	{
		// Requesting the crash list needs a running handler; otherwise only a debug warning is
		// logged.
		if (null == crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "setEnableNativeCrashMonitor | "
						+ "You should call CrashCollector.init first!!");
			}
			return;
		}
		crashHandler.requestCrashList();
	}

	/**
	 * 是否只采集不自动上传
	 * 
	 * @param isCollectNotUpload true:自动采集但不自动上传
	 */
	public static void setCollectNotUpload(boolean isCollectNotUpload)
	{
		UserStrategy.setCollectNotUpload(isCollectNotUpload);
	}

	/**
	 * 立即上传日志
	 */
	public static void flush()
	{
		// Like triggerUpload, flushing needs a handler and otherwise just returns.
		if (null == crashHandler) {
			if (Logging.isDebugLogging()) {
				Logging.w("CrashCollector", "flush | "
						+ "crashHandler is null! Please set before init!!");
			}
			return;
		}
		crashHandler.flush();
	}

	/**
	 * 是否启动异常监测
	 * 
	 * @param enabled 是否启动异常监测
	 */
	public static void setEnableExceptionMonitor(boolean enabled)
	{
		UserStrategy.setEnableExceptionMonitor(enabled);
	}
}
