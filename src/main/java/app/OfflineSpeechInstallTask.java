/*
 * Installs the offline speech package at path through AitalkUtil and turns offline speech on or
 * off based on the result. It reports the raw result to the listener with install id 13 directly
 * on the running thread, without going through the owner's handler.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class OfflineSpeechInstallTask implements Runnable {
    final String path;
    final ImeInstallResultListener listener;
    final String version;
    final DictInstallManager owner;

    OfflineSpeechInstallTask(DictInstallManager owner, String path, ImeInstallResultListener listener, String version) {
        this.owner = owner;
        this.path = path;
        this.listener = listener;
        this.version = version;
    }

    @Override
    public void run() {
        int intResult = AitalkUtil.install(this.path);

        if (Logging.isDebugLogging()) {
            Logging.d(DictInstallManager.TAG, "install aitalk background");
        }
        // Only a result of 0 enables offline speech; any other value turns it off, even if it was
        // enabled before.
        if (intResult == 0) {
            RunConfig.setOfflineSpeechEnable(true);
        } else {
            RunConfig.setOfflineSpeechEnable(false);
        }

        if (this.listener != null)
            this.listener.onImeInstallFinish(13, this.version, this.path, intResult);
    }
}
