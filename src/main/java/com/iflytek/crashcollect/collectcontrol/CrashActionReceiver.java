/*
 * Receives the crash-control broadcasts that CrashHandler sends within the app package and turns
 * each recognised action into a message on CrashHandler's worker thread, so onReceive does no
 * processing itself. Action strings are rebuilt through getActionName, so a broadcast matches only
 * when sender and receiver share the same package name.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

/**
 * crash信息接收器,处理各种消息分发
 *
 */
class CrashActionReceiver extends BroadcastReceiver {
	final CrashHandler crashHandler;

	CrashActionReceiver(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == context || null == intent) {
			Logging.d("CrashHandler", "onReceive | context or intent is null");
			return;
		}

		try {
			String action = intent.getAction();

			// Each branch compares against the package-prefixed action; an action that matches
			// none of the five is ignored.
			if (action != null && action.equals(crashHandler.getActionName(".action_new_crash"))) {

				// 发送消息到处理线程中进行处理
				crashHandler.sendMsg(10003, 0, intent);

			} else if (action != null && action.equals(crashHandler.getActionName(".action_uid_change"))) {
				// 自己发送的变更UID的广播, 则放弃
				int pid = intent.getIntExtra("extra_pid", 0);
				int myPid = android.os.Process.myPid();
				Logging.d("CrashHandler", "onReceive | pid = " + pid + ", myPid = " + myPid);
				// A UID-change broadcast also reaches the process that sent it, and setUid has
				// already applied the value there. Comparing the pid extra (0 when absent) with
				// this process drops that echo.
				if (pid == myPid) {
					Logging.d("CrashHandler", "onReceive | discard which send self");
					return;
				}

				String uid = intent.getStringExtra("extra_uid");
				if (!TextUtils.isEmpty(uid)) {
					// 更新uid
					crashHandler.sendMsg(1009, 0, uid);
				}
			} else if (action != null && action.equals(crashHandler.getActionName(".action_trigger_upload_change"))) {
				// 触发上传
				crashHandler.sendMsg(1004, 0, intent);
			} else if (action != null && action.equals(crashHandler.getActionName(".action_get_crash_list"))) {
				// 获取crash信息列表
				crashHandler.sendMsg(1006, 0, intent);
			} else if (action != null && action.equals(crashHandler.getActionName(".action_flush_crashlog"))) {
				// 刷新crash信息缓存
				crashHandler.sendMsg(1007, 0, intent);
			}
		} catch (Throwable e) {
			// Any failure while forwarding is caught, so onReceive never throws.
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "onReceive error", e);
			}
		}
	}
}
