/*
 * Background body of an offline speech check. It first lets SpeechHelper resolve the engine, then
 * derives a status code from the SD card state, the RunConfig flag, whether the engine is
 * initialised, the network type and the configured net mode. It posts that code to the owner's
 * handler as what 0, with the status in arg1 and the callback in obj. It reads and increments the
 * owner's retryCount, and status 2 is returned only while that count is still 0.
 */
package app;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

class OfflineSpeechTask implements Runnable {
    final OfflineSpeechChecker owner;
    /**
     * Replaced by setCallback and read only after resolveStatus returns, so the latest callback
     * set gets the result.
     */
    ResultCallback7<Integer> callback;

    OfflineSpeechTask(OfflineSpeechChecker offlinespeechchecker,
            ResultCallback7<Integer> callback) {
        owner = offlinespeechchecker;
        this.callback = callback;
    }

    public void setCallback(ResultCallback7<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int status = resolveStatus();
        // No message is posted when the callback is null, so that caller never hears back.
        if (owner.handler != null && callback != null)
            owner.handler.sendMessage(owner.handler.obtainMessage(0, status, 0,
                    callback));
    }

    /**
     * 返回值含义 -1 离线语音不可用(此时应该强制设为在线语音) -2 离线语音可用但未下载 0 不处理 1 检测有可用语音 2
     * 非静默下载离线语音 3 检测到语音有更新
     * 
     */
    private int resolveStatus() {
        int status = 0;
        resolveV3Engine();
        // When the SD card check fails, the status stays 0 and no other test is made.
        if (SdCardUtils.checkSDCardStatus()) {
            if (!RunConfig.isOfflineSpeechEnable()) {
                // Offline speech is off but its resources exist on disk: status -2.
                if (SpeechHelper.isResExsits()) {
                    status = -2;
                }
            } else {
                int netMode = Settings.getAitalkNetMode();
                int mutiple = owner.configProvider.getSpeechLanguage();
                // The engine is ready, so the status is 1. It becomes 2 only on the first
                // qualifying pass, which needs mutiple non-zero, a network, and either net mode 2
                // or mode 1 off Wi-Fi.
                if (owner.asrInput != null && owner.asrInput.isAitalkInited()) {
                    status = 1;
                    if (mutiple != 0 && NetworkUtils.isNetworkAvailable(owner.context)
                            && (netMode == 2 || !NetworkUtils.isWifiNetworkType(owner.context) && netMode == 1)) {
                        if (owner.retryCount >= 1) {
                            status = 1;
                        } else {
                            status = 2;
                        }
                        owner.retryCount++;
                    }
                } else {
                    // The engine is not ready. Return 0 early for mode 1 on Wi-Fi, or for any mode
                    // other than 1, 2 and 3 while a network is up; modes 2 and 3 always go on.
                    switch (netMode) {
                    case 1:
                        if (NetworkUtils.isWifiNetworkType(owner.context)) {
                            return status;
                        }
                        break;
                    case 2:
                    case 3:
                        break;
                    default:
                        if (NetworkUtils.isNetworkAvailable(owner.context)) {
                            return status;
                        }
                        break;
                    }

                    if (mutiple != 0 && NetworkUtils.isNetworkAvailable(owner.context)) {
                        // Mode 3 gives 0 and leaves retryCount alone; any other mode gives 2 once
                        // and 0 after that.
                        if (netMode == 3) {
                            status = 0;
                        } else {
                            if (owner.retryCount >= 1) {
                                status = 0;
                            } else {
                                status = 2;
                            }
                            owner.retryCount++;
                        }
                    } else {
                        // With mutiple at 0 or no network, check the local resources. A result of
                        // 800016 turns offline speech off and yields -1; any other result yields 3
                        // when an update is needed, else 1.
                        int ret = SpeechAitalkEntity.checkAitalkRes(owner.context, owner.asrInput,
                                (BlcConfig.getConfigValue("010055") == 1));
                        if (ret != 800016) {
                            if (SpeechHelper.needUpdateAitalk()) {
                                status = 3;
                            } else {
                                status = 1;
                            }
                        } else {
                            RunConfig.setOfflineSpeechEnable(false);
                            status = -1;
                        }
                    }
                }
            }
        }
        
        return status;

    }

    private void resolveV3Engine() {
        // Runs before resolveStatus reads RunConfig, so any flag change made through this callback
        // is already visible there.
        OfflineSpeechCallback offlineSpeechCallback = new OfflineSpeechCallback(this);
        SpeechHelper.resolveV3EngineOnAndroid6(owner.context,offlineSpeechCallback);
    }
}
