/*
 * Runnable that removes a skin package through the skin resource manager and forwards the boolean
 * result to the listener's uninstall callback.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

class SkinUninstallTask implements Runnable {
    final OnSkinOperationListener listener;
    final String packageName;
    final SkinDataImpl skinData;

    SkinUninstallTask(SkinDataImpl skinData, String packageName, OnSkinOperationListener listener) {
        this.skinData = skinData;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean ret = this.skinData.skinResourceManager.removeSkin(this.packageName);
        this.listener.onSkinUnistalled(ret);
    }
}
