/*
 * Loads the active theme on a background thread and derives the scaling and colors that depend on
 * it. It loads the manifest, then applies the configured theme when the manifest lists it, or the
 * default theme otherwise. Asset-mode themes marked for saving are saved, and all skin resources
 * are scaled from the theme and layout styles. It also seeds the keyboard alpha, applies key
 * colors for the layout's resolution and finally sends message 17 through the skin data.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;

class ThemeParseTask implements Runnable {
    final boolean isInit;
    final SkinDataImpl skinData;

    ThemeParseTask(SkinDataImpl skinData, boolean isInit) {
        this.skinData = skinData;
        this.isInit = isInit;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.skinData.skinResourceManager.loadManifest();
        ThemeManifest manifest = this.skinData.skinResourceManager.getManifest();
        String id = this.skinData.configSource.getThemeId();
        // Without a manifest no theme is loaded here, and later steps use whatever theme info the
        // resource manager already holds.
        if (manifest != null) {
            if (id != null) {
                ThemeManifestItem item = manifest.getThemeManifestItem(id);
                if (item != null) {
                    this.skinData.skinResourceManager.setThemeDir(true, item.getPath());
                    this.skinData.skinResourceManager.loadTheme(this.skinData.getScreenWidth(), this.skinData.getScreenHeight());
                    // The music controller is updated from the loaded theme's music effect
                    // provider and from whether the theme has sounds.
                    SkinDataImpl.updateMusicController(this.skinData, this.skinData.musicController, this.skinData.skinResourceManager.getMusicEffectProvider(), this.skinData.skinResourceManager.hasSounds());
                } else {
                    SkinDataImpl.loadDefaultTheme(this.skinData, manifest, this.isInit);
                }
            } else {
                SkinDataImpl.loadDefaultTheme(this.skinData, manifest, this.isInit);
            }
        }
        ThemeInfo themeInfo = this.skinData.skinResourceManager.getThemeInfo();
        // Saving happens only for themes that ask for it, in assets mode, and only with a manifest
        // entry that has a path.
        if (themeInfo != null && themeInfo.isNeedSave() && manifest != null && this.skinData.skinResourceManager.isAssetsMode()) {
            ThemeManifestItem item = manifest.getThemeManifestItem(themeInfo.getThemeID());
            if (item != null && item.getPath() != null) {
                SkinDataImpl.saveTheme(this.skinData, item.getPath(), themeInfo);
            }
        }
        if (CrashHelper.isCrashCollectOpen()) {
            String str = "parse theme data in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", themeId = " + id + ", Current Theme ID is " + (themeInfo != null ? themeInfo.getThemeID() : "error");
            CrashHelper.log("SkinDataImpl", str);
        }
        BuglyCrashConstants.recordSkinID(themeInfo != null ? themeInfo.getThemeID() : null, true);
        CandidateStyle imeStyle = SkinDataImpl.resolveThemeStyle(this.skinData, themeInfo, this.skinData.getScreenWidth(), this.skinData.getScreenHeight(), this.isInit);
        CandidateStyle liOut = SkinDataImpl.resolveLayoutStyle(this.skinData, this.skinData.getCurrentLayoutInfo(), this.skinData.getScreenWidth(), this.skinData.getScreenHeight(), this.isInit);
        // Both resolved styles must be non-null; their resolution strings are parsed as widths.
        int imeWitdh = ConvertUtils.getInt(imeStyle.resolution);
        int liOutWitdh = ConvertUtils.getInt(liOut.resolution);
        // Layout density is the layout width divided by the theme width; for example, 1080 over
        // 720 gives 1.5. A non-positive value on either side falls back to 1.0.
        float layoutDensity = (imeWitdh <= 0 || liOutWitdh <= 0) ? 1.0f : (float) liOutWitdh / imeWitdh;
        this.skinData.skinResourceManager.scaleAll(layoutDensity, imeStyle.scale, imeStyle.padding);
        if (themeInfo != null) {
            // Any floating-keyboard alpha for the theme is dropped. A keyboard alpha is stored
            // from the theme only when none is set (-1), so an existing value survives.
            this.skinData.configSource.removeFloatKeyboardAlpha(themeInfo.getThemeID());
            if (this.skinData.configSource.getKeyboardAlpha(themeInfo.getThemeID()) == -1) {
                this.skinData.configSource.setKeyboardAlpha(themeInfo.getThemeID(), themeInfo.getThemeAlaph());
            }
        }
        SkinDataSource skinSource = this.skinData.dataSource.get();
        SingleStateConfig keyInfo = skinSource.getKeyInfo(false, liOut.resolution);
        // Key colors come from the non-floating key info at the layout's resolution and are
        // skipped when none exists.
        if (keyInfo != null) {
            MultiColorSpec colorSet = keyInfo.resolveKeyState(this.skinData.skinResourceManager);
            SkinDataImpl.applyColorSet(this.skinData, colorSet);
        }
        this.skinData.sendObject(17, (Object) null);
    }
}
