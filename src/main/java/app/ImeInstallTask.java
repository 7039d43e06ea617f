package app;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

/**
 * Runs the install on whichever thread runs this task. Results reach the listener through
 * skinResourceManager, not through this task.
 */
class ImeInstallTask implements Runnable {
    final String packageName;
    final String installPath;
    final ImeInstallResultListener listener;
    final SkinDataImpl skinData;

    ImeInstallTask(SkinDataImpl skinData, String str, String str2, ImeInstallResultListener localListener) {
        this.skinData = skinData;
        this.packageName = str;
        this.installPath = str2;
        this.listener = localListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.skinData.skinResourceManager.installSkinPackage(this.packageName, this.installPath, this.listener);
    }
}
