/*
 * Keeps the device uid for the stats SDK as a process singleton and obtains one by anonymous login
 * when it is missing. init loads the uid from SharedPreferences, then the sdcard, then the app's
 * history data, and wakes threads waiting on lock. Callers of getUid before init block for up to 4
 * s through UidFetchTask. While the uid is empty or device_active is unset, message 16 is posted
 * to StatsLogHandler. checkAnonLogin performs the rate-limited request, and onAnonLoginResult
 * stores the returned uid, sets device_active and posts message 17.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.env.RequestHelper;
import com.iflytek.statssdk.storage.StatsStorage;
import com.iflytek.statssdk.upload.ActiveUploadTask;
import com.iflytek.statssdk.upload.OnRequestEndListener;
import com.iflytek.statssdk.upload.UploadTimeCalculator;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** uid 管理器 */
public final class UidManager implements OnRequestEndListener {
	/** Object Lock */
	final Object lock;
	/** 当前获取到的 uid 值 */
	volatile String uid;
	/** 是否已经初始化 */
	volatile boolean initialized;
	/** 上下文 */
	private Context context;
	/**
	 * Set in init and may be null, so each use is guarded.
	 */
	private IStatsDataInterface dataInterface;
	/**
	 * Target of messages 16 and 17; null until init.
	 */
	private StatsLogHandler handler;
	/**
	 * Receives login and monitor results forwarded by onResponse.
	 */
	private IUploadCallback listener;
	/** 单例 */
	private static UidManager instance;
	/** 初始化时间点 */
	private long initTime;

	/** 私有化构造方法 */
	private UidManager() {
		// Shared with UidFetchTask, which waits on it until init calls notifyAll.
		lock = new Object();
	}

	/**
	 * 获取uid
	 */
	public final String getUid() {
		String uid = null;
		if (initialized) {
			// After init, the current uid is returned at once, possibly empty; the login is only
			// scheduled.
			if (needAnonLogin()) {
				// 触发 uid 获取
				scheduleAnonLogin(0);
			}
			uid = this.uid;
		} else {
			// 未初始化时等待初始化完成
			uid = fetchUidFromFeature();
		}
		return uid;
	}

	/**
	 * Waits up to 4 s for UidFetchTask. On timeout or any failure it cancels the task with
	 * interrupt and falls back to whatever uid currently holds, possibly null.
	 */
	private String fetchUidFromFeature() {
		if (Logging.isDebugLogging()) {
			StatsLogger.debug("UidManager", "getUidInFeature");
		}
		FutureTask<String> task = new FutureTask<String>(new UidFetchTask(this));
		AsyncExecutor.execute(task);
		String uid = null;
		try {
			uid = task.get(4, TimeUnit.SECONDS);
		} catch (Exception exc) {
			task.cancel(true);
			if (Logging.isDebugLogging()) {
				StatsLogger.warn("UidManager", "getUidInFeature fail:" + exc.toString());
			}
			uid = this.uid;
		}
		return uid;
	}

	/**
	 * 获取实例方法
	 */
	public static synchronized UidManager getInstance() {
		if (instance == null) {
			instance = new UidManager();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context, StatsLogHandler handler, IUploadCallback listener, IStatsDataInterface dataInterface) {
		// Only the first call takes effect; later calls keep the first context, handler and
		// listener.
		if (initialized) {
			return;
		}
		initTime = System.currentTimeMillis();
		this.context = context;
		this.handler = handler;
		this.listener = listener;
		this.dataInterface = dataInterface;
		// Lookup order is sp, then sdcard, then app history. An sdcard hit is copied into sp; a
		// history hit goes to sp and, off this thread, to the sdcard.
		String uid = StatsStorage.getFromSp("ifly_uid");
		if (!StringUtils.isEmpty(uid)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("UidManager", "init uid from sp:" + uid);
			}
		} else {
			uid = StatsStorage.getFromSdcard(context, "ifly_uid");
			if (!StringUtils.isEmpty(uid)) {
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "init uid from sdcard:" + uid);
				}
				StatsStorage.saveToSp("ifly_uid", uid);
			} else if (this.dataInterface != null) {
				// 如果有app的历史数据，读出uid
				uid = this.dataInterface.getHisUid(context);
				if (!TextUtils.isEmpty(uid)) {
					if (Logging.isDebugLogging()) {
						StatsLogger.debug("UidManager", "got uid from app Compatible data:" + uid);
					}
					StatsStorage.saveToSp("ifly_uid", uid);
					// 兼容老数据，优化激活的接口请求次数
					LogSettings.setBooleanTrue("device_active");
					AsyncExecutor.execute(new UidStorageTask(this, this.context, uid));
				}
			}
		}
		// uid is written before the volatile initialized, so any thread that sees initialized true
		// also sees this uid.
		this.uid = uid;
		this.initialized = true;
		// Wakes every UidFetchTask blocked in lock.wait.
		synchronized (lock) {
			lock.notifyAll();
		}
		notifyUidChanged();
		if (needAnonLogin()) {
			scheduleAnonLogin(0);
		}
	}

	/**
	 * 重读APP历史uid
	 */
	public final synchronized void refreshUidFromAppHistory() {
		// Acts only while uid is empty, and is synchronized with setUid so the two do not
		// interleave.
		if (StringUtils.isEmpty(uid) && (dataInterface != null)) {
			// 运行中，uid为null
			uid = dataInterface.getHisUid(context);
			if (!TextUtils.isEmpty(uid)) {
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "readAppHisUidAgain | got uid from app history:" + uid);
				}
				StatsStorage.saveToSp("ifly_uid", uid);
				StatsStorage.saveToSdcard(context, "ifly_uid", uid);
				notifyUidChanged();
			}
		}
	}

	/**
	 * 判断是否已经获取到uid
	 */
	public final boolean hasUid() {
		if (initialized) {
			if (needAnonLogin()) {
				// 触发 uid 获取
				scheduleAnonLogin(0);
			}
			return !StringUtils.isEmpty(uid);
		}
		return false;
	}

	/** 是否需要匿名登录 */
	private boolean needAnonLogin() {
		// Login is needed with no uid, or with a uid whose device_active flag was never set.
		return (StringUtils.isEmpty(uid) || !LogSettings.getBoolean("device_active"));
	}

	private void scheduleAnonLogin(long delayMillis) {
		// A pending message 16 is never replaced, so a 0 ms request does not preempt an already
		// scheduled retry.
		if ((handler != null) && !handler.hasMessages(16)) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("UidManager", "requestAnonLoginDelay | delay = " + delayMillis);
			}
			handler.sendEmptyMessageDelayed(16, delayMillis);
		}
	}

	/**
	 * 触发并延时延迟匿名登录或触发trigger
	 */
	final void checkAnonLogin() {
		long delay = 0;
		// With blc disabled the method returns without scheduling any further check.
		if (!AppEnvironment2.getInstance().isActiveBlcEnable()) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("UidManager", "handleCheckAnonLogin | blc not enable");
			}
		} else if (this.initialized) {
			// True when the uid is empty, app data is incomplete and less than 20000 ms have
			// passed since init. For example, a check 5 s after init ends here with no retry
			// scheduled.
			boolean hasUid = StringUtils.isEmpty(uid) && !AppEnvironment2.getInstance().isDataComplete() &&
					(Math.abs(System.currentTimeMillis() - this.initTime) < 20000);
			if (hasUid) {
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "handleCheckAnonLogin | uid is empty but app init data has not complete");
				}
			} else if (!needAnonLogin()) {
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "handleCheckAnonLogin | has uid and device is active");
				}
			} else {
				boolean success = false;
				if (NetworkUtils.isNetworkAvailable(context)) {
					// The request is rate-limited against last_anon_login_time, which is updated
					// only by a successful request.
					if (UploadTimeCalculator.isIntervalReached(LogSettings.getLong("last_anon_login_time"), LogConfiguration.getAnonLoginInterval())) {
						success = new RequestHelper(this).anonLogin();
					} else if (Logging.isDebugLogging()) {
						StatsLogger.debug("UidManager", "handleCheckAnonLogin | request interval limit");
					}
				} else if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "handleCheckAnonLogin | no network");
				}
				// No network, the interval limit or a failed request all retry after the interval
				// plus 0 to 1,800,000 ms; with a 3,600,000 ms interval the delay falls between
				// 3.6M and 5.4M ms.
				if (success) {
					// 获取 uid 成功，设置上一次登录时间的值
					LogSettings.setLong("last_anon_login_time", System.currentTimeMillis());
				} else {
					// 获取 uid 失败，设置会检 trigger
					delay = (long) (LogConfiguration.getAnonLoginInterval() + (Math.random() * 30d * 60 * 1000));
					if (Logging.isDebugLogging()) {
						StatsLogger.debug("UidManager", "handleCheckAnonLogin | set next check trigger delay ms: " + delay);
					}
					scheduleAnonLogin(delay);
				}
			}
		}
	}

	/** 设置Uid */
	public final synchronized void setUid(Context context, String uid) {
		// Empty or unchanged values are ignored; a new uid is saved to sp and the sdcard before
		// listeners are told.
		if (!StringUtils.isEmpty(uid) && !StringUtils.isEquals(this.uid, uid)) {
			this.uid = uid;
			StatsStorage.saveToSp("ifly_uid", this.uid);
			StatsStorage.saveToSdcard(context, "ifly_uid", uid);
			notifyUidChanged();
		}
	}

	@Override
	public final void onResponse(ActiveUploadTask task, InterfaceMonitorLog log) {
		if (task != null) {
			AnonLogin.UserInfo info = null;
			// Data of any other type is forwarded as a null UserInfo.
			if (task.getData() instanceof AnonLogin.UserInfo) {
				info = (AnonLogin.UserInfo) task.getData();
			}
			listener.onAnonLoginResponse(info);
			listener.onRequestResult(task.emergencyConfig);
		}
		listener.onMonitorLog(log);
	}

	/**
	 * 匿名登录后回调处理
	 */
	public final void onAnonLoginResult(AnonLogin.UserInfo info) {
		// A null result means failure and gets the same randomized retry delay as checkAnonLogin.
		if (info == null) {
			// 匿名登录失败，重设失败 trigger
			long delay = (long) (LogConfiguration.getAnonLoginInterval() + (Math.random() * 30d * 60 * 1000));
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("UidManager", "anonLogin fail | set next check trigger delay ms: " + delay);
			}
			scheduleAnonLogin(delay);
		} else {
			// 设置 deviceActive
			LogSettings.setBooleanTrue("device_active");
			String uid = info.uid;
			// device_active is already set even when the response carries no uid; only a non-empty
			// uid triggers the uid update, phone number, message 17 after 20 s and the
			// AnonUserInfo callback.
			if (!StringUtils.isEmpty(uid)) {
				setUid(this.context, uid);
				String caller = info.caller;
				if (!StringUtils.isEmpty(caller)) {
					AppEnvironment2.getInstance().setPhoneNo(caller);
				}

				// 延迟触发上传激活日志
				long delay = 20 * 1000;
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("UidManager", "trigger delay upload activeLog after anonLogin");
				}
				handler.sendEmptyMessageDelayed(17, delay);

				if (dataInterface != null) {
					dataInterface.onAnonUserInfo(new AnonUserInfo(uid, caller, info.sid, info.isnew, info.expire));
				}
			}
		}
	}

	/** 通知 uid 发生变化 */
	private void notifyUidChanged() {
		// onUid is never called with an empty uid.
		if ((dataInterface != null) && !StringUtils.isEmpty(uid)) {
			dataInterface.onUid(uid);
		}
	}
}
