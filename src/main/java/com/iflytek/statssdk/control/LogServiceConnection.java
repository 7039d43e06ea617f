/*
 * Receives the connect and disconnect callbacks for the remote log service and keeps the owning
 * LoggerImpl in step. On connect it stores the service handle under the LoggerImpl class lock,
 * replays the messages cached while unbound, and only afterwards raises serviceBound. On
 * disconnect it clears both the handle and the flag.
 */
package com.iflytek.statssdk.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.remote.RemoteLogService;
import com.iflytek.statssdk.util.StatsLogger;

final class LogServiceConnection implements ServiceConnection {
	final LoggerImpl loggerImpl;
	LogServiceConnection(LoggerImpl logger) {
		this.loggerImpl = logger;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if(Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onServiceConnected()");
		synchronized (LoggerImpl.class) {
			loggerImpl.logService = RemoteLogService.Stub.asInterface(service);
		}
		
		loggerImpl.processCacheMessage();
		loggerImpl.serviceBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if(Logging.isDebugLogging()) StatsLogger.debug("LoggerImpl", "onServiceDisconnected()");
		synchronized (LoggerImpl.class) {
			loggerImpl.logService = null;
		}
		loggerImpl.serviceBound = false;
	}

}
