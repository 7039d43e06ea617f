/*
 * Pairs a download's metadata with the HTTP download object that performs it.
 */
package app;

import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;

class DownloadRequest {
    DownloadInfo info;
    HttpDownload download;
}
