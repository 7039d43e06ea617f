/*
 * Runnable that starts a download of the AI engine package described by an RnnEngineInfo when the
 * offered version is due and the decoder supports AI, then posts a download statistic tagged with
 * dataKey and extra. It reads smartDecode, assistService and appContext from the shared
 * BlcAlertHandler; smartDecode is used without a null test, so it must be set before run is
 * called.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.RnnEngineInfo;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.main.R;

class AiEngineTask implements Runnable {
    final BlcAlertHandler handler;
    final RnnEngineInfo engineInfo;
    final String dataKey;
    final String extra;

    AiEngineTask(BlcAlertHandler alert, RnnEngineInfo info, String key, String e) {
        this.handler = alert;
        this.engineInfo = info;
        this.dataKey = key;
        this.extra = e;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d("BlcAlertHandler", "handleAiEngineInfo()");
        }
        String downUrl = engineInfo.getDownUrl();
        int ver = engineInfo.getVersionCode();
        int subVer = engineInfo.getSubVersion();
        if (Logging.isDebugLogging()) {
            Logging.d("BlcAlertHandler", "handleAiEngineInfo() checkversion ver = " + ver + ", subVer = "
                    + subVer);
        }
        // The offer is due only if its version equals the decoder's, RunConfig stores either
        // another version or a lower sub-version, and a URL exists. Example: decoder 3, stored
        // 3/1, offer 3/2 passes; offer 4/5 fails because the decoder still reports 3.
        if (ver == handler.smartDecode.getAiEngineVer()
                && (RunConfig.getAiVersion() != ver || RunConfig.getAiEngineSubVersion() < subVer)
                && !TextUtils.isEmpty(downUrl)) {
            if (handler.smartDecode.isSupportAi()) {
                DownloadHelper downHelper = null;
                // With no assist service no helper is built, so both the download and the
                // statistic are skipped.
                if (handler.assistService != null) {
                    downHelper = new DownloadHelperImpl(handler.appContext,
                            handler.assistService.getDownloadHelper());
                }
                if (downHelper != null) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("BlcAlertHandler", "begin to download AiEngine");
                    }
                    downHelper.download(41,
                            handler.appContext.getString(R.string.app_name),
                            ResourceFile.getPersonalDictPath(), downUrl,
                            DownloadUtils.getDownloadPath(),
                            262190,
                            engineInfo.getBackupDownUrl());
                    // Posted as soon as download() returns, with no check of any result.
                    handler.postDownloadStat(dataKey, 35,
                            extra);
                }
            }
        }
    }

}
