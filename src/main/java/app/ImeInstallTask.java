/*
 * Runnable that hands a skin package name, an install path and a result listener to the skin
 * resource manager's install call. Installation therefore runs on whatever thread executes the
 * task, and the listener receives the outcome.
 */
package app;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class ImeInstallTask implements Runnable {
    final String packageName;
    final String installPath;
    final ImeInstallResultListener listener;
    final SkinDataImpl skinData;

    ImeInstallTask(SkinDataImpl skinData, String packageName, String installPath, ImeInstallResultListener localListener) {
        this.skinData = skinData;
        this.packageName = packageName;
        this.installPath = installPath;
        this.listener = localListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.skinData.skinResourceManager.installSkinPackage(this.packageName, this.installPath, this.listener);
    }
}
