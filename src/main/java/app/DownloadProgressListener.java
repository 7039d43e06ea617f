/*
 * Callback contract for download task events and per-operation progress, each identified by URL
 * and download type.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

public interface DownloadProgressListener {
	void onTaskEvent(int taskStatus, String url, int type);

	void onHandleProgress(int operationtype, int downloadType, String url,
			String filePath, DownloadExtraBundle extra);

}
