/*
 * Runnable that enables a skin through SkinDataImpl.enableSkin and reports the result to the
 * listener. On success it reports the theme id read back from the resource manager rather than the
 * requested themeId; on failure it reports null and false.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

class SkinEnableTask implements Runnable {
    final OnSkinOperationListener listener;
    /**
     * Passed to enableSkin after fromCloud, as its last argument.
     */
    final boolean keepLayout;
    final SkinDataImpl skinData;
    final boolean fromCloud;
    final String themeId;
    final String themePath;

    SkinEnableTask(SkinDataImpl skinData, String skinName, String skinPath, boolean isCustomSkin, boolean forceAsync, OnSkinOperationListener listener) {
        this.skinData = skinData;
        this.themeId = skinName;
        this.themePath = skinPath;
        this.fromCloud = isCustomSkin;
        this.keepLayout = forceAsync;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (SkinDataImpl.enableSkin(this.skinData, this.themeId, this.themePath, this.fromCloud, this.keepLayout)) {
            this.listener.onSkinEnabled(this.skinData.skinResourceManager.getThemeInfo().getThemeID(), true);
        } else {
            this.listener.onSkinEnabled(null, false);
        }
    }
}
