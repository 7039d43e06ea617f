/*
 * Runnable posted by CrashHandler when this process has uploading disabled. After the app report
 * delay it runs on the worker thread and calls triggerUpload, which broadcasts an upload request
 * to the package's processes.
 */
package com.iflytek.crashcollect.collectcontrol;

import com.iflytek.common.util.log.Logging;

/**
 * 发送触发上传广播
 *
 */
class TriggerUploadTask implements Runnable {

	final CrashHandler crashHandler;

	TriggerUploadTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {

		if(Logging.isDebugLogging()){
			Logging.d("CrashHandler", "startImpl | enable = false, send trigger upload broadcast to other process");
		}
		
		crashHandler.triggerUpload();
	}
}
