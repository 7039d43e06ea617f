/*
 * Runs all statistics work on one handler thread. The public callback methods only pack their data
 * into Messages, and handleMessage dispatches each code to LogController, ActiveLogController,
 * UidManager, AppEnvironment2, the optional sonar module or the registered config listeners.
 * Message 1 must be handled first, because most other cases use mLogController or
 * mActiveLogController without a null check. Message 13 reposts itself after every run, which
 * gives a periodic upload check for the handler's lifetime. mRealTimeLogTriggerTime and
 * mRushTimeEnd are written both by callback methods and by message cases.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.statssdk.util.DeviceInfoUtils;
import com.iflytek.statssdk.util.ReflectionLoader;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.config.LogTypeRegistry;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.NoRepeatLogEntity;
import com.iflytek.statssdk.entity.StatsLogEntity;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.env.RequestConstant;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;
import com.iflytek.statssdk.interfaces.IStatsCallback;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.sonar.ISonar;
import com.iflytek.statssdk.upload.ActiveUploadTask;
import com.iflytek.statssdk.upload.UploadTimeCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 统计数据存储、发送管理器
 */
final class StatsLogHandler extends AsyncHandler implements IStatsCallback, IUploadCallback {

    static final String LOG_HANDLER_TAG = "LogHandler";

    /**
     * Used during init to register the connectivity receiver, and read by NetworkChangeReceiver to
     * test whether the network is available.
     */
    Context context;

    /**
     * LogSettings key holding the wall time at which the success-triggered upload chain last
     * reached its count limit; handleUploadEnd measures the wait interval from it.
     */
    private static final String SPENDTIME_SUCC_CTRL_TIME_KEY = "success_trigger_ctrl_time";

    /**
     * Guards message 1 so that repeated init messages do nothing; it is set only after the
     * controllers, the receiver and the sonar load are done.
     */
    private boolean mIsInit = false;
    
    /**
     * Absolute wall time at which the pending message 25 is due; 0 means no rush time is being
     * tracked.
     */
    private long mRushTimeEnd = 0;

    /**
     * Counts the follow-up uploads scheduled after consecutive successes; it is reset to 0 once it
     * passes the limit from LogConfiguration.getNetworkType().
     */
    private int mRequestCountForSuccess;

    /**
     * Handed to UidManager, AppEnvironment2 and the old-log migration during init, so it must be
     * set before message 1 is handled for those components to see it.
     */
    private IStatsDataInterface mRegister;

    private LogController mLogController;

    private ActiveLogController mActiveLogController;

    private NetworkChangeReceiver mConnectivityChangeReceiver;
    
    private ISonar mSonar;
    
    /**
     * Created lazily by message 28 and read and changed only inside handleMessage, so all access
     * runs on the handler thread.
     */
    private List<IConfigChangeListener> mConfigListeners;
    /**
     * Together with mTextLength, tracks the editor currently in use and the text length typed into
     * it since the last editor switch.
     */
    private String mCurrEditorName;
    private int mTextLength;
    
    StatsLogHandler(Context ctxt) {
        super("StatsSdkHandlerThread", 10);
        context = ctxt;
    }

    public final void setStatsDataInterface(IStatsDataInterface register) {
        mRegister = register;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleInit(), mIsInit is " + mIsInit);
            // Controllers are built before message 13 is scheduled and before the receiver is
            // registered, because both lead to cases that dereference the controllers.
            if (!mIsInit) {
                // 初始化
                LogSettings.init(context);
                // 读取本地保存的紧急配置
                EmergencyController.loadSavedConfig();
                UidManager.getInstance().init(context, this, this, mRegister);
                AppEnvironment2.getInstance().initialize(context, mRegister);
                mLogController = new LogController(context, this, this);
                mLogController.init();
                mActiveLogController = new ActiveLogController(context, this, this);
                // 定时存储、检查上传操作
                sendEmptyMessageDelayed(13,
                        LogConfiguration.getStorageLimit());
                mConnectivityChangeReceiver = new NetworkChangeReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(mConnectivityChangeReceiver, filter);
                
                // 通过反射加载 sonar 模块
                try {
                	mSonar = ReflectionLoader.createInstance("com.iflytek.sonarsdk.core.SonarCore", ISonar.class);
                	mSonar.init(context, new SonarCallbackImpl());
                	StatsLogger.debug(LOG_HANDLER_TAG, "with sonar module!");
                } catch (Throwable e) {
                	if (Logging.isDebugLogging())
                		StatsLogger.debug(LOG_HANDLER_TAG, "without sonar module!");
                }

                mIsInit = true;
                // Runs after mLogController exists, since the migration is handed that controller
                // to receive the old logs.
                OldLogMigrateHelper.migrateOldLogs(context, mRegister, mLogController, true);
            }
            break;
        case 2:
            handleSetExtraParams2(msg);
            break;
        case 3:
            handleSetAppId(msg);
            break;
        case 5:
            AppEnvironment2.getInstance().refresh();
            UidManager.getInstance().checkAnonLogin();
            break;
        case 6:
            handleUserInfo(msg);
            break;
        case 7:
            handleCollect(msg);
            break;
        case 8:
            // The string in msg.obj is passed unchanged to the manual upload as its listener
            // argument.
            String listener = (String) msg.obj;
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleManualUpload");
            mLogController.triggerManualUpload(listener);
            break;
        case 9:
            handleActiveEvent(msg);
            break;
        // Posted by NetworkChangeReceiver only when the network is available.
        case 10:
            // 网络连接发生变化的时候，尝试上传数据
            mLogController.triggerNetworkUpload();
            // 发送检查 active 的消息
            mActiveLogController.handleCheckUploadActive("handleNetworkChanged", true, true);
            UidManager.getInstance().hasUid();
            break;
        case 12:
            // 存储所有日志
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleTimingStorage()");
            mLogController.flushLogs();
            break;
        case 13:
            // Reposts itself with the same storage-limit delay, so the check repeats for as long
            // as the handler runs.
            mLogController.triggerPeriodicUpload();
            // 延时后继续检查上传操作
            sendEmptyMessageDelayed(13,
                    LogConfiguration.getStorageLimit());
            break;
        case 14:
            handleUploadEnd(msg);
            break;
        case 15:
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleUploadActiveEnd()");
            ActiveUploadTask activeUploadTask = (ActiveUploadTask) msg.obj;
            mActiveLogController.handleUploadEnd2(activeUploadTask);
            break;
        case 16:
            UidManager.getInstance().checkAnonLogin();
            break;
        case 17:
            // 检查是否需要进行 active 上传
            mActiveLogController.handleCheckUploadActive("handler MSG_CHECK_UPLOAD_ACTIVE",
                    true, true);
            break;
        case 18:
            mActiveLogController.handleCheckUploadActive(
                    "handler MSG_CHECK_UPLOAD_ACTIVE_WHEN_VER_CHANGE", false, false);
            break;
        case 19:
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleUploadRealTimeLog()");
            // Clearing the trigger time makes the next trigger-1 collection in
            // onCollectRealTimeLog start a fresh validity window.
            mRealTimeLogTriggerTime = 0;
            mLogController.triggerRealTimeUpload();
            break;
        case 20:
            handleCollectMonitorLog(msg);
            break;
        case 21:
        	mLogController.triggerUploadSuccess();
        	break;
		case 22:
			// A switch to a different editor reports the previous editor's name and accumulated
			// length to sonar, then restarts the count; the same name is ignored. Example: typing
			// 5 then 3 characters in editor A and then switching to B calls onEditorChange("A",
			// 8). The first switch reports a null name, because mCurrEditorName starts as null.
			String editor = (String) msg.obj;
			if (mSonar != null && !StringUtils.isEquals(editor, mCurrEditorName)) {
				mSonar.onEditorChange(mCurrEditorName, mTextLength);
				mTextLength = 0;
				mCurrEditorName = editor;
			}
			break;
		case 23:
			String text = (String) msg.obj;
			if (mSonar != null && text != null) {
				// Counts characters only while sonar is loaded; a null text adds nothing.
				mTextLength += text.length();
			}
			break;
		case 24:
			notifyConfigChange();
			break;
		case 25:
			int trigger = msg.arg1;
			String reason = (String) msg.obj;
			if (Logging.isDebugLogging())
				StatsLogger.debug(LOG_HANDLER_TAG, "handleRushTimeBreakUp()， trigger is " + trigger);				
			// The rush period is over, so the end time is cleared before the controller is told
			// that it broke up.
			mRushTimeEnd = 0;
			mLogController.triggerRushTimeBreakUp(trigger, reason);
			break;
		case 26:
			 mActiveLogController.checkVersionChange();
			 break;
		case 27: {
			IConfigChangeListener configListener = (IConfigChangeListener) msg.obj;
			// Removes a registered listener; an unknown listener, or one sent before any
			// registration, is only logged.
			if (mConfigListeners != null && mConfigListeners.contains(configListener)) {
				if (Logging.isDebugLogging())
					StatsLogger.debug(LOG_HANDLER_TAG, "remove config change listener");
				mConfigListeners.remove(configListener);
			} else {
				if (Logging.isDebugLogging())
					StatsLogger.debug(LOG_HANDLER_TAG, "listener not exist");
			}
		}
		break;
		case 28: {
			IConfigChangeListener configListener = (IConfigChangeListener) msg.obj;
			// Null and duplicate listeners are rejected, so each listener is notified at most once
			// per config change.
			if (configListener == null) {
				if (Logging.isDebugLogging())
					StatsLogger.debug(LOG_HANDLER_TAG, "listener is null");
				break;
			}
			if (mConfigListeners == null) {
				mConfigListeners = new ArrayList<IConfigChangeListener>();
			}
			if (mConfigListeners.contains(configListener)) {
				if (Logging.isDebugLogging())
					StatsLogger.debug(LOG_HANDLER_TAG, "listener already exist");
				break;
			}
			if (Logging.isDebugLogging())
				StatsLogger.debug(LOG_HANDLER_TAG, "add config change listener");
			mConfigListeners.add(configListener);
			break;
		}
		case 29: {
			String data = (String) msg.obj;
			// The text here arrives from onRequestResult, which never posts empty text.
			EmergencyController.updateConfig(data);
		}
		break;
		default:
			break;
        }
	}
    
    /**
     * Sonar is notified first, then each listener in registration order, all on the handler
     * thread.
     */
    private void notifyConfigChange() {
    	if (mSonar != null)
    		mSonar.onConfigurationChange();
    	if (mConfigListeners != null)
    		for (IConfigChangeListener listener : mConfigListeners) {
    			if (Logging.isDebugLogging())
    				StatsLogger.debug(LOG_HANDLER_TAG, "notify config change listener");
    			listener.onConfigChange();
    		}
	}

    private static void handleSetExtraParams2(Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleSetExtraParams()");
        }

        if (msg == null) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug(LOG_HANDLER_TAG, "handleSetExtraParams(), msg is null");
            }
            return;
        }

        Bundle bData = msg.getData();

        // Each bundle entry is read with getString, so a non-String value is stored in the map as
        // null.
        if (bData != null && !bData.isEmpty()) {

            Map<String, String> params = new HashMap<String, String>();

            for (String key : bData.keySet()) {
                String value = bData.getString(key);

                params.put(key, value);
            }

            RequestConstant.addExtraParams(params);
        }
        
        UidManager.getInstance().hasUid();
    }

    /**
     * @param msg
     *            日志的eventType、eventName及数据存入msg对象中
     */
    private void handleCollect(final Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleCollect");
        }

        Bundle bData = msg.getData();
        String eventType = bData.getString("eventType");
        String controlCode = bData.getString("controlCode");
        // With no separate control code, the event type selects the log options.
        if (controlCode == null) {
            controlCode = eventType;
        }

        LogOptions options = LogConfiguration.getLogOptions(controlCode);
        // A switched-off code drops the event before any payload is parsed.
        if (!options.isLogSwitchOn()) {
            if (Logging.isDebugLogging())
                StatsLogger.debug(LOG_HANDLER_TAG, "handleCollect, switch is off for controlCode:"
                        + controlCode);
            return;
        }

        String eventName = bData.getString("eventName", "");
        int eventCount = bData.getInt("eventCount", -1);
        String log = null;
        List<String> logList = null;
        // Three payload forms: "parameters" is kept as one item; "jsonOrJsonArrayLog" is parsed,
        // an object giving one item and an array giving one string per element (for example
        // '[{"a":1},{"b":2}]' gives '{"a":1}' and '{"b":2}'), while any other JSON value or a
        // parse error drops the call; with neither key, or an empty string, one entity is built
        // with no item.
        if (bData.containsKey("parameters")) {
            // 旧版接口
            log = bData.getString("parameters", null);
            if (!StringUtils.isEmpty(log)) {
                logList = new ArrayList<String>(1);
                logList.add(log);
            }
        } else if (bData.containsKey("jsonOrJsonArrayLog")) {
            // 新增接口
            log = bData.getString("jsonOrJsonArrayLog", null);
            if (!StringUtils.isEmpty(log)) {
                try {
                    Object json = new JSONTokener(log).nextValue();
                    if (json instanceof JSONObject) {
                        logList = new ArrayList<String>(1);
                        logList.add(log);
                    } else if (json instanceof JSONArray) {
                        final JSONArray jsonArray = (JSONArray) json;
                        final int len = jsonArray.length();
                        logList = new ArrayList<String>(len);
                        for (int i = 0; i < len; i++) {
                            logList.add(jsonArray.opt(i).toString());
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug(LOG_HANDLER_TAG, "log json or jsonString data not correct");
                    }
                    return;
                }
            }
        } else {
            log = null;
            logList = null;
        }

        // Events of an unknown type are dropped whole; the debug message carries the raw data to
        // help trace the caller.
        if (!LogTypeRegistry.isKnownLogType(eventType)) {
            final String errorMessage = "eventType is not support:" + eventType + ", eventName="
                    + eventName + ", count=" + eventCount + ", data=" + log;
            if (Logging.isDebugLogging()) {
                StatsLogger.error(LOG_HANDLER_TAG, errorMessage);
            }

            return;
        }

        final LogStructure struct = LogConfiguration.getBinLogStructure(eventType);
        final long currTime = System.currentTimeMillis();
        List<LogEntity> logEntityList = null;
        // All items share one timestamp. Items whose entity cannot be built are skipped, so the
        // list passed to addLogs may be empty.
        if (logList != null && !logList.isEmpty()) {
            logEntityList = new ArrayList<LogEntity>(logList.size());
            for (String item : logList) {
                LogEntity logEntity = StatsLogHandler.createLogEntity(struct, options, eventType,
                        controlCode, eventName, eventCount, currTime, item);
                if (logEntity != null)
                    logEntityList.add(logEntity);
            }
        }
        else {
            logEntityList = new ArrayList<LogEntity>(1);
            LogEntity logEntity = StatsLogHandler.createLogEntity(struct, options, eventType,
                    controlCode, eventName, eventCount, currTime, null);
            if (logEntity != null)
                logEntityList.add(logEntity);
        }
    	mLogController.addLogs(eventType, controlCode, eventName, logEntityList, this);
        UidManager.getInstance().hasUid();
    }
    
	/**
	 * Picks one of three entity shapes from the structure: keep-as-is stores the raw item; storage
	 * type 2 builds a StatsLogEntity from counts plus app version and channel, ignoring the item;
	 * otherwise the item is parsed as a JSON object and gets "version" and "df" fields added,
	 * overwriting any keys with those names, and type 3 then wraps it for de-duplication. Example:
	 * '{"k":"v"}' becomes '{"k":"v","version":...,"df":...}'. It returns null only when the item
	 * in the last branch is not a JSON object.
	 */
	private static LogEntity createLogEntity(LogStructure struct, LogOptions options,
			String eventType, String controlCode, String eventName, int eventCount, long currTime,
			String logItem) {
		LogEntity logEntity;
		if (struct.isKeepLogAsItIs()) {
			logEntity = LogEntity.obtain(eventType, eventName, eventCount, logItem);
		} else if (2 == struct.getStorageType()) {
			logEntity = StatsLogEntity.obtain(eventType, eventName, eventCount, AppEnvironment2
					.getInstance().getAppVersion(), AppEnvironment2.getInstance()
					.getChannelId());
		} else {
			JSONObject json;
			try {
				if (!TextUtils.isEmpty(logItem)) {
					json = new JSONObject(logItem);
				} else {
					json = new JSONObject();
				}
				json.put("version", AppEnvironment2.getInstance().getAppVersion());
				json.put("df", AppEnvironment2.getInstance().getChannelId());
				logEntity = LogEntity.obtain(eventType, eventName, eventCount, json
						.toString());
			} catch (JSONException e) {
				if (Logging.isDebugLogging()) {
					StatsLogger.warn(LOG_HANDLER_TAG, "handleCollect fail:" + e.toString());
				}
				return null;
			}

			// 存储类型 3：去重日志
			if (3 == struct.getStorageType()) {
				logEntity = NoRepeatLogEntity.obtain(logEntity);
			}
		}

		// These fields are set on every entity returned, whichever branch built it.
		logEntity.time = currTime;
		logEntity.setControlCode(controlCode);
		logEntity.setTimely(options.getTimelyStrategy());
		logEntity.setImportance(options.getImportanceStrategy());
		return logEntity;
	}
    
    private void handleActiveEvent(final Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleActiveEvent");
        }

        Bundle bData = msg.getData();
        if (bData == null || bData.isEmpty()) {
            return;
        }

        // The event name is removed so that only the flag entries stay; each is read with
        // getBoolean, which yields false for a non-boolean value, and an event with no flags
        // passes a null map.
        String eventName = bData.getString("eventName");
        bData.remove("eventName");

        Map<String, Boolean> anotherKey = null;

        if (!bData.isEmpty()) {
            anotherKey = new HashMap<String, Boolean>();
            for (String key : bData.keySet()) {
                anotherKey.put(key, Boolean.valueOf(bData.getBoolean(key)));
            }
        }

        mActiveLogController.recordActiveEvent(eventName, anotherKey);
        UidManager.getInstance().hasUid();
    }

    private void handleUploadEnd(final Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleUploadEnd()");
        }

        Bundle b = msg.getData();
        boolean isSuccess = b.getBoolean("isSuccess");
        // The controller sees every result; the code below only decides whether a success
        // schedules a follow-up upload through message 21.
        mLogController.handleUploadEnd(isSuccess);
        // 上传成功后，在次数和时间间隔的控制下触发下一次上传
        if (isSuccess) {
            // With a limit of 3: a success at count 0 checks the interval, then the counts go 1,
            // 2, 3, 4, each scheduling message 21; the success seen at 4 exceeds 3, so it resets
            // the count, stamps the time and schedules nothing. The next chain starts only once
            // getMaxVolumePerDay() milliseconds have passed since that stamp. Math.abs makes a
            // clock set backwards count as elapsed distance too.
            if (mRequestCountForSuccess > LogConfiguration.getNetworkType()) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.info(LOG_HANDLER_TAG,
                            "upload log success trigger next upload reach max control count "
                                    + LogConfiguration.getNetworkType());
                }
                mRequestCountForSuccess = 0;
                LogSettings.setLong(SPENDTIME_SUCC_CTRL_TIME_KEY, System.currentTimeMillis());
            } else {
                if (mRequestCountForSuccess == 0) {
                    if (Math.abs(System.currentTimeMillis()
                            - LogSettings.getLong(SPENDTIME_SUCC_CTRL_TIME_KEY)) < LogConfiguration
                            .getMaxVolumePerDay()) {
                        if (Logging.isDebugLogging()) {
                            StatsLogger.info(LOG_HANDLER_TAG,
                                    "upload log success trigger next upload not over control time interval");
                        }
                        return;
                    }
                }
                mRequestCountForSuccess++;
                // 延时触发下一次上传
                sendEmptyMessageDelayed(21,
                        LogConfiguration.getRetryIntervalMillis());
            }
        }
    }

    private void handleUserInfo(final Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleUserInfo()");
        }

        // The user info may be null, because onAnonLoginResponse also posts a failed login.
        AnonLogin.UserInfo userInfo = (AnonLogin.UserInfo) msg.obj;

        UidManager.getInstance().onAnonLoginResult(userInfo);
    }

    private void handleSetAppId(final Message msg) {
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(LOG_HANDLER_TAG, "handleSetAppId()");
        }

        if (msg == null) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug(LOG_HANDLER_TAG, "handleSetAppId(), msg is null");
            }
            return;
        }

        Bundle bData = msg.getData();

        if (bData != null) {
            // A missing "appId" key passes null to setAppId.
            String appId = bData.getString("appId");
            AppEnvironment2.getInstance().setAppId(appId);
        }
        
        UidManager.getInstance().hasUid();
    }

    private void handleCollectMonitorLog(final Message msg) {
        final InterfaceMonitorLog log = (InterfaceMonitorLog) msg.obj;
        LogOptions options = LogConfiguration.getLogOptions("monitorlog");
        if (!options.isLogSwitchOn()) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug(LOG_HANDLER_TAG,
                        "handleCollectMonitorLog(), switch is off for controlCode:monitorlog");
            }
            return;
        }

        // Failed calls get their error details prefixed with an online flag (1 or 0), the network
        // state string and "|". Example: online, state S, details "timeout" gives "1S|timeout".
        if (!"success".equalsIgnoreCase(log.getState())) {
            Context c = AppEnvironment2.getInstance().getContext();
            if (c != null) {
                final boolean isOnline = NetworkUtils.isNetworkAvailable(c);
                String errorDetails = "" + (isOnline ? 1 : 0) + DeviceInfoUtils.getNetworkState(c) + "|"
                        + log.getErrorDetails();
                log.setErrorDetails(errorDetails);
                Log.d(LOG_HANDLER_TAG, "onErrorResponse:" + errorDetails);
            }
        }

        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "handleCollectMonitorLog()， error code: "
                    + log.getErrorCode() + " error detail: " + log.getErrorDetails());
        LogEntity logEntity = LogEntity.obtain();
        logEntity.eventType = "monitorlog";
        logEntity.setControlCode("monitorlog");
        logEntity.eventName = "minterface";
        JSONObject json = log.toJson();
        // A monitor log whose JSON is null is dropped without being collected.
        if (json != null) {
            try {
                json.put("version", AppEnvironment2.getInstance().getAppVersion());
                json.put("df", AppEnvironment2.getInstance().getChannelId());
            } catch (JSONException e) {
                return;
            }
            logEntity.logData = json.toString();
            logEntity.time = System.currentTimeMillis();
            logEntity.setTimely(options.getTimelyStrategy());
            logEntity.setImportance(options.getImportanceStrategy());
            // Logs for the command named by "9003" are collected with no callback; all others pass
            // this handler as the callback.
            if (TextUtils.equals(log.getCmd(), RequestConstant.getCmdName("9003"))) {
                mLogController.collectLog(logEntity, null);
            }
            else {
                mLogController.collectLog(logEntity, this);
            }
            log.tryRecycle();
        }
    }

    @Override
    public final void onUploadEnd(final boolean isSuccess) {
        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "onUploadEnd()");
        Message msg = Message.obtain(this, 14);
        Bundle b = new Bundle();
        b.putBoolean("isSuccess", isSuccess);
        msg.setData(b);
        sendMessage(msg);
    }

    @Override
    public final void onAnonLoginResponse(final AnonLogin.UserInfo userInfo) {
        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "onActiveEnd()");
        Message msg = obtainMessage(6, userInfo);
        Bundle b = new Bundle();
        b.putBoolean("isSuccess", userInfo == null ? false : true);
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * Start of the validity window for real-time logs; 0 means no window is open. The first
     * trigger 1 sets it and message 19 clears it.
     */
    private long mRealTimeLogTriggerTime;

    @Override
    public final void onCollectRealTimeLog(int trigger) {
        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "onCollectRealTimeLog()");
        removeMessages(19);
        long now = System.currentTimeMillis();
        Message msg = obtainMessage(19);
        long delay = UploadTimeCalculator.calculateDelay(now);
        if (trigger == 1 && mRealTimeLogTriggerTime == 0) {
            mRealTimeLogTriggerTime = now;
        }
        if (mRealTimeLogTriggerTime != 0) {
            long time2live = (mRealTimeLogTriggerTime + LogConfiguration.getLogValidityMillis())
                    - now;
            if (time2live >= 0)
                delay = Math.min(delay, time2live);
            else
                delay = 0;
        }
        if (Logging.isDebugLogging())
            StatsLogger.info(LOG_HANDLER_TAG, "upload real time log after :" + delay / 1000 + " s");
        sendMessageDelayed(msg, delay);
    }
    
    @Override
    public final void onUploadEnd(final ActiveUploadTask activeUploadTask) {
        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "onActiveEnd()");
        // Posts message 15 so that the active-upload result is handled on the handler thread.
        sendMessage(obtainMessage(15, activeUploadTask));
    }

    @Override
    public final void onRequestResult(String text) {
        // Empty text is ignored; any other text is applied as emergency config through message 29.
        if (!TextUtils.isEmpty(text)) {
            Message msg = Message.obtain();
            msg.what = 29;
            msg.obj = text;
            sendMessage(msg);
        }
    }

    @Override
    public final void onMonitorLog(final InterfaceMonitorLog iml) {
        if (Logging.isDebugLogging())
            StatsLogger.debug(LOG_HANDLER_TAG, "onInterfaceMonitorLog()，"
                    + " log is " + iml);
        // Posts message 20, where the switch check and the error-detail prefixing take place.
        obtainMessage(20, iml).sendToTarget();
    }

	@Override
	public final void onRushTimeStart(long take2log, int trigger) {
		// Stores the absolute end time so isRushTimeActive can detect a message 25 that is still
		// queued after its due time.
		mRushTimeEnd = System.currentTimeMillis() + take2log;
		Message msg = obtainMessage(25, null);
		msg.arg1 = trigger;
		sendMessageDelayed(msg, take2log);
	}
	
	@Override
	public final boolean isRushTimeActive() {
		 // Rush time counts as active only while message 25 is queued and its end time has not
		 // passed. Example: a start with take2log 5000 that is queried 6000 ms later with the
		 // message still queued removes the message, clears the end time and returns false.
		 if (hasMessages(25)) {
	            // 过滤 异常的情况
	            if (System.currentTimeMillis() > mRushTimeEnd) {
	                removeMessages(25);
	                mRushTimeEnd = 0;
	            } else {
	                return true;
	            }
	        }
	            return false;
	}
}
