/*
 * Android service that builds one StatsLogHandler on the application context, and returns the same
 * binder to every client so that their log messages reach that handler.
 */
package com.iflytek.statssdk.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Description: 统计SDK IPC控制服务
 */
public class LogService extends Service {
	private LogServiceBinder binder;
	StatsLogHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		if (handler == null) {
			handler = new StatsLogHandler(getApplicationContext());
		}
		binder = new LogServiceBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
