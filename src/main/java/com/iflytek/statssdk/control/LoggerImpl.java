/*
 * Implements the public stats API by packing most calls into an android.os.Message, with a numeric
 * code and a Bundle or obj payload, and routing them through checkAndSendMessage2. In a single
 * process, a StatsLogHandler built on first use receives them. When ReflectionLoader reports
 * LogService as multi-process, they go over the RemoteLogService binder; while it is unbound they
 * wait in cacheQueue until LogServiceConnection reports the connection and processCacheMessage
 * replays them. init must come first, as it sets appContext and picks the route. The config
 * getters and addLogStructure work on LogConfiguration in the calling process.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.remote.RemoteLogService;
import com.iflytek.statssdk.util.ReflectionLoader;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogConfigStore;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.StatsController;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggerImpl implements StatsController {
	private Context appContext;
	/**
	 * Stays false until init sets it, so calls made before init take the local route.
	 */
	private boolean multiProcess = false;
	/**
	 * Written by LogServiceConnection under the LoggerImpl class lock and read by sendMessage2
	 * under this instance's lock.
	 */
	RemoteLogService logService;
	private IStatsDataInterface statsDataInterface;
	private ServiceConnection serviceConnection = new LogServiceConnection(this);
	Queue<Message> cacheQueue;
	/**
	 * Volatile because the connection callbacks and API callers can run on different threads; it
	 * is set true only after cached messages have been replayed.
	 */
	volatile boolean serviceBound = false;
	
	/**
	 * Built on the first local send with the statsDataInterface current at that moment; a later
	 * init does not pass a new one to it.
	 */
	private StatsLogHandler localLogger;

	private void checkAndSendMessage2(Message what) {
		if (what == null) return;
		
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "checkAndSendMessage(), what is " + what.what);

		if (multiProcess) {
			// Each call made while unbound caches its message and issues another bindService
			// request.
			if (!serviceBound) {
				cacheMessage(what);
				bindLogService2(appContext);
			} else {
				sendMessage2(what);
			}
		} else {
			if (localLogger == null) {
				localLogger = new StatsLogHandler(appContext);
				localLogger.setStatsDataInterface(statsDataInterface);
			}
			localLogger.sendMessage(what);
		}
	}

	private void sendMessage2(Message what) {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "sendMessage()");

		synchronized (this) {
			if(what != null && logService != null) {
				try {
					logService.sendLogMessage(what);
				} catch (RemoteException e) {
					if (Logging.isDebugLogging()) StatsLogger.error("LoggerImpl", "collect log exception", e);
					// On a binder failure the message is queued again and a rebind is requested,
					// so processCacheMessage resends it on the next connect.
					cacheMessage(what);
					bindLogService2(appContext);
				} 
			}
		}
	}

	private void bindLogService2(Context context) {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "bindLogService()");
		if (context != null) {
			// BIND_AUTO_CREATE starts LogService if needed; with a null context, as before init,
			// nothing is bound.
			Intent intent = new Intent(context, LogService.class);
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private synchronized void cacheMessage(Message message) {
		if (cacheQueue == null) {
			cacheQueue = new ConcurrentLinkedQueue<Message>();
		}
		cacheQueue.offer(message);
	}

	// 服务连接后发送缓存的消息
	void processCacheMessage() {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "processCacheMessage()");
		// Bounding the loop by the starting size keeps requeued messages from being retried in
		// this pass: with [a, b, c] and b failing, a and c are sent and b remains.
		if(cacheQueue != null && !cacheQueue.isEmpty()) {
			// A message that fails again is requeued by sendMessage2 and left for the next connect.
			for (int i = cacheQueue.size(); i > 0 && !cacheQueue.isEmpty(); i--) {
				sendMessage2(cacheQueue.poll());
			}
		}
	}
	
	@Override
	public void onActiveEvent(String eventName, Map<String, Boolean> map) {
		if (StringUtils.isEmpty(eventName)) eventName = "active";
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onActiveEvent(), eventName is " + eventName);
		Message message = Message.obtain(null, 9);
		Bundle data = new Bundle();
		data.putString("eventName", eventName);
		// The bundle, including eventName, is always attached; map entries are added when present.
		// Every map value must be non-null.
		if (map != null && !map.isEmpty()) {
			Iterator<String> iterator = map.keySet().iterator();
			while(iterator.hasNext()) {
				String key = iterator.next();
				data.putBoolean(key, map.get(key).booleanValue());
			}
		}
		message.setData(data);
		checkAndSendMessage2(message);
	}
	
	@Override
	public void onStatsEvent(String eventType, String controlCode, String eventName, int count) {
		// Unlike logEvent, a null or empty event name is rejected here rather than replaced by "".
		if (TextUtils.isEmpty(eventName)) {
			throw new RuntimeException("event name is empty!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onStatsEvent(), controlCode is " + controlCode + ", eventName is " + eventName + ", count is " + count);
		Message message = Message.obtain(null, 7);
		Bundle bundle = new Bundle();
		bundle.putString("eventType", eventType);
		bundle.putString("controlCode", controlCode);
		bundle.putString("eventName", eventName);
		bundle.putInt("eventCount", count);
		message.setData(bundle);
		checkAndSendMessage2(message);
	}
	
	@Override
	public void onEvent(String eventType, String controlCode, String eventName, Map<String, String> map) {
		// toJsonString gives null for a null or empty map, and logEvent then leaves the
		// "parameters" key out of the bundle.
		logEvent(eventType, controlCode, eventName, "parameters", toJsonString(map));
	}
	
	private void logEvent(String eventType, String controlCode, String eventName, String key, String value) {
		// onEvent and onJsonEvent share this path; they differ only in the bundle key used for
		// value.
		if (TextUtils.isEmpty(eventType)) {
			throw new RuntimeException("event type is empty!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "log(), eventType is " + eventType + ", controlCode is " + controlCode + ", eventName is " + eventName + ", parameters is " + value);
		Message message = Message.obtain(null, 7);
		Bundle bundle = new Bundle();
		bundle.putString("eventType", eventType);
		bundle.putString("controlCode", controlCode);
		bundle.putString("eventName", eventName == null ? "" : eventName);
		if (value != null) {
			bundle.putString(key, value);
		}
		message.setData(bundle);
		checkAndSendMessage2(message);
	}
	
	@Override
	public void uploadLog(String eventType) {
		// Only null is rejected; an empty string is passed on in obj with code 8.
		if(eventType == null) {
			throw new RuntimeException("eventType is empty!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "uploadLog()");
		checkAndSendMessage2(Message.obtain(null, 8, eventType));
	}
	
	@Override
	public String getUid() {
		String uid = null;
		// In multi-process mode an unbound service yields null and only triggers a bind, so
		// callers must be ready to retry; a binder failure also yields null.
		if (multiProcess) {
			if (!serviceBound) {
				bindLogService2(appContext);
			} else {
				if (logService != null) {
					try {
						uid = logService.getUid();
					} catch (RemoteException e) {
						if (Logging.isDebugLogging()) StatsLogger.error("LoggerImpl", "collect log exception", e);
						bindLogService2(appContext);
					}
				}
			}
		} else {
			uid = UidManager.getInstance().getUid();
		}
		return uid;
	}
	
	@Override
	public void setExtraParams(Map<String, String> params) {
		if (params == null || params.isEmpty()) return;
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "setExtraParams()");
		Message message = Message.obtain(null, 2);
		Bundle bundle = new Bundle();
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = params.get(key);
			// Null values are stored as null strings in the bundle.
			bundle.putString(key, value);
		}
		message.setData(bundle);
		checkAndSendMessage2(message);
	}
	
	@Override
	public void onBinLogEvent(String eventType, String controlCode, String log) {
		if (TextUtils.isEmpty(eventType)) {
			throw new RuntimeException("event type is empty!");
		}
			
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onBinLogLog(), eventType is " + eventType + ", controlCode is " + controlCode + ", log is " + log);
		
		Message message = Message.obtain(null, 7);
		Bundle data = new Bundle();
		data.putString("eventType", eventType);
		data.putString("controlCode", controlCode);
		// The raw log goes under "parameters", the same key onEvent uses for its JSON map, and no
		// eventName is set.
		data.putString("parameters", log);
		message.setData(data);
		checkAndSendMessage2(message);
	}
	
	@Override
	public void init(Context context, IStatsDataInterface statsDataInterface) {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "init()");
		if (context == null) throw new RuntimeException("context can not be null!");
		appContext = context.getApplicationContext();
		this.statsDataInterface = statsDataInterface;
		multiProcess = ReflectionLoader.isMultiProcess(appContext, LogService.class);
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "init(), isNeedProcessMultiProcess is " + multiProcess);
		// Sent only after appContext, statsDataInterface and multiProcess are set, since
		// checkAndSendMessage2 and a newly built StatsLogHandler read them.
		checkAndSendMessage2(Message.obtain(null, 1));
	}
	
	@Override
	public void onAppInitDataComplete() {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onAppInitDataComplete()");
		checkAndSendMessage2(Message.obtain(null, 5));
	}
	
	@Override
	public void unbindLogService() {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "uploadLog()");
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "unbindLogService()");
		// The flag is cleared here because unbinding does not deliver onServiceDisconnected;
		// logService keeps its last handle.
		if (serviceBound) {
			appContext.unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	@Override
	public Map<String, GetDcConfig> getGetDcConfig() {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "getGetDcConfig()");
		// Read straight from LogConfiguration in this process rather than sent as a message.
		return LogConfiguration.getDcConfigs();
	}
	
	@Override
	public List<Map<String, String>> getConfigListByFlag(String eventType) {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "getConfigListByFlag()");
		return LogConfiguration.findControlParamsByFlag(eventType);
	}
	
	private static String toJsonString(Map<String, String> params) {
		String str = null;
		// Returns null rather than "{}" for a null or empty map.
		if(params == null || params.isEmpty()) return str;
		JSONObject json = new JSONObject();
		Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			try {
				// An entry that put rejects is skipped silently, so the JSON may hold fewer
				// entries than the map.
				json.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
			}
		}
		str = json.toString();
		return str;
	}
	
	@Override
	public void addLogStructure(String controlCode, int instructionType) {
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "addLogStructure() " + controlCode + "  " + instructionType);
		LogStructure logStructure = null;
		if (!TextUtils.isEmpty(controlCode)) {
			// Type 1 registers a JSON structure in common storage, and type 2 a binary one in bin
			// storage with Pair(true, true); any other type, or an empty code, registers nothing.
			if (instructionType == 1) {
				logStructure = new LogStructure(controlCode, LogConfigStore.STORAGE_COMMON, false, LogStructure.CONTENT_TYPE_JSON, null);
			} else if (instructionType == 2) {
				logStructure = new LogStructure(controlCode, LogConfigStore.STORAGE_BIN, false, LogStructure.CONTENT_TYPE_BIN, Pair.create(true, true));
			}
			if (logStructure != null) {
				LogConfiguration.addBinLogType(controlCode, logStructure);
			}
		}
	}
	
	@Override
	public void onJsonEvent(String eventType, String controlCode, String eventName, String log) {
		if (TextUtils.isEmpty(eventType)) {
			throw new RuntimeException("event type is empty!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onEvent(), eventType is " + eventType + ", controlCode is " + controlCode + ", log is " + log);
		// The log is stored under "jsonOrJsonArrayLog", and logEvent turns a null eventName into
		// "".
		logEvent(eventType, controlCode, eventName, "jsonOrJsonArrayLog", log);
	}
	
	@Override
	public void startBinLog(String controlCode) {
		Message message = Message.obtain(null, 22);
		// The control code travels in obj, not in a bundle; startBinLog and endBinLog differ only
		// in the message code, 22 or 23.
		message.obj = controlCode;
		checkAndSendMessage2(message);
	}

	@Override
	public void endBinLog(String controlCode) {
		Message message = Message.obtain(null, 23);
		message.obj = controlCode;
		checkAndSendMessage2(message);
	}

	@Override
	public void triggerUpdate() {
		checkAndSendMessage2(Message.obtain(null, 26));
	}
	
	@Override
	public void addConfigChangeListener(IConfigChangeListener listener) {
		// Both listener methods reject null and pass the listener itself in obj, with code 28 to
		// add and 27 to remove.
		if (listener == null) {
			throw new RuntimeException("listener is null!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "add config change listener");
		checkAndSendMessage2(Message.obtain(null, 28, listener));
	}
	
	@Override
	public void removeConfigChangeListener(IConfigChangeListener listener) {
		if (listener == null) {
			throw new RuntimeException("listener is null!");
		}
		if (Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "remove config change listener");
		checkAndSendMessage2(Message.obtain(null, 27, listener));
	}
}
