/*
 * Listens for connectivity-change broadcasts and, when a network is available, posts message 10 to
 * the owning StatsLogHandler. The upload work then runs on that handler's thread rather than
 * inside the broadcast callback.
 */
package com.iflytek.statssdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.statssdk.util.StatsLogger;

/**
 * 网络变更，网络变更后，尝试发送数据
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

	final StatsLogHandler handler;

	NetworkChangeReceiver(StatsLogHandler manager) {
		this.handler = manager;
	}

	@Override
	public final void onReceive(Context cxt, Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();

		if (Logging.isDebugLogging()) {
			StatsLogger.debug(StatsLogHandler.LOG_HANDLER_TAG, "onReceive(), action is " + action);
		}

		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Disconnects also fire this action, so availability is checked first and only an
			// online state triggers an upload attempt.
			if (NetworkUtils.isNetworkAvailable(this.handler.context)) {
				// 在线状态的处理
				this.handler.sendEmptyMessage(10);
			}
		}
	}
}
