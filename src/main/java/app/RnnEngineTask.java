/*
 * Runnable that applies the version test of AiEngineTask to the decoder's RNN version. Then, only
 * when BlcConfig value "110108" is 1, it checks the CPU figures and Neon support, downloads the
 * package through the assist service's helper on a qualifying device, and collects an op log of
 * the decision.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.inputmethod.blc.entity.RnnEngineInfo;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;
import java.util.Map;

class RnnEngineTask implements Runnable {
    final BlcAlertHandler handler;
    final RnnEngineInfo engineInfo;
    final String dataKey;
    final String extra;

    RnnEngineTask(BlcAlertHandler alert, RnnEngineInfo info, String key, String e) {
        this.handler = alert;
        this.engineInfo = info;
        this.dataKey = key;
        this.extra = e;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d("BlcAlertHandler", "handleRnnEngineInfo()");
        }
        String downUrl = engineInfo.getDownUrl();
        int ver = engineInfo.getVersionCode();
        int subVer = engineInfo.getSubVersion();
        // Example: the decoder reports RNN version 5 and RunConfig stores 5 with sub-version 2. An
        // offer of 5/3 passes, and 5/2 fails because the stored sub-version is not lower.
        if (ver == handler.smartDecode.getRnnEngineVer()
                && (RunConfig.getRnnVersion() != ver || RunConfig
                .getRnnEngineSubVersion() < subVer) && !TextUtils.isEmpty(downUrl)) {

            if (Logging.isDebugLogging()) {
                Logging.d("BlcAlertHandler", "handleRnnEngineInfo() checkversion ver = " + ver + ", subVer = "
                        + subVer);
            }
            // For any other config value nothing is downloaded and no op log is collected.
            if (BlcConfig.getConfigValue(
                    "110108") == 1) {

                boolean isSupportNeon = handler.smartDecode.isSupportNeon();
                int cpuFreq = CpuUtils.getCurCpuFreq();
                int coreNum = CpuUtils.getCoresNum();

                Map<String, String> map = new HashMap<String, String>();
                map.put("opcode", "FT60001");

                if (Logging.isDebugLogging()) {
                    Logging.d(
                            "BlcAlertHandler",
                            "handleRnnEngineInfo() checkcpu freq = " + cpuFreq + ", num = "
                                    + coreNum + ", supportNeon = " + isSupportNeon);
                }

                // Example: 4 cores at 400000 give 1600000 and pass; 2 cores at 900000 give 1800000
                // yet fail, since more than two cores are required.
                if (cpuFreq * coreNum >= 1500000 && coreNum > 2 && isSupportNeon) {
                    // 满足条件则下载
                    DownloadHelper downHelper = null;
                    // Without an assist service the helper stays null: there is no download, no
                    // statistic and no d_action, but the op log is still collected.
                    if (handler.assistService != null) {
                        downHelper = new DownloadHelperImpl(handler.appContext,
                                handler.assistService.getDownloadHelper());
                    }

                    if (downHelper != null) {
                        downHelper
                                .download(25,
                                        handler.appContext.getString(R.string.app_name),
                                        ResourceFile.getPersonalDictPath(), downUrl,
                                        DownloadUtils.getDownloadPath(),
                                        262190,
                                        engineInfo.getBackupDownUrl());

                        // d_action 1 is set only once download() has been called.
                        map.put("d_action", "1");
                        handler.postDownloadStat(dataKey,
                                31, extra);
                    }
                } else {
                    // 不满足则 只做日志统计
                    if (isSupportNeon) {
                        // 2 is recorded for a Neon device that failed the CPU test, and 3 for any
                        // device without Neon, even if its CPU figures would pass.
                        map.put("d_action", "2");
                    } else {
                        map.put("d_action", "3");
                    }
                }
                // 数据采集！
                LogAgent.collectOpLog(map);
            }

        }
    }

}
