/*
 * Cleans up after each installation during DouTu recovery by deleting its ini file. Once the
 * completed count matches the number of items, it finishes recovery.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class InstallFinishListener implements ImeInstallResultListener {
    final AccountBackupManager owner;
    final String filePath;

    InstallFinishListener(AccountBackupManager owner, String iniPath) {
        this.owner = owner;
        this.filePath = iniPath;
    }

    @Override
    public void onImeInstallFinish(int id, String packageName, String str, int errorCode) {
        FileUtils.deleteFile(filePath);
        // Recovery finishes only when the completed count exactly equals the item count at the
        // moment this callback runs.
        if (owner.douTuItems.size() == owner.completedDouTuCount) {
            owner.finishDouTuRecover();
        }
    }
}
