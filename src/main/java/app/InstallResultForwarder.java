/*
 * Wraps a listener so that install results are not delivered to it directly. Instead, each result
 * is repackaged as an InstallRequest and sent to the owner's main-thread handler.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class InstallResultForwarder implements ImeInstallResultListener {
    final ImeInstallResultListener listener;
    final DictInstallManager owner;

    InstallResultForwarder(DictInstallManager owner, ImeInstallResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onImeInstallFinish(int install_id, String filePath, String version, int stat) {
        InstallRequest ir = new InstallRequest();
        ir.filePath = filePath;
        ir.version = version;
        ir.listener = this.listener;
        ir.status = stat;
        if (Logging.isDebugLogging()) {
            Logging.e("DistrictDictDownloadHelper", "安装结果码 = " + stat);
        }

        // Install ids 33 and 35 go as message 8 to notifyInstallDone33. Every other id goes as
        // message 2 to onInstallFinished.
        if (install_id == 33 || install_id == 35) {
            owner.handler.sendMessage(owner.handler.obtainMessage(8, ir));
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(2, ir));
        }
    }
}
