/*
 * Runnable that defers SkinDataImpl.saveTheme for the given path and theme info to whatever thread
 * runs it.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

class ThemeSaveTask implements Runnable {
    final String themePath;
    final ThemeInfo themeInfo;
    final SkinDataImpl skinData;

    ThemeSaveTask(SkinDataImpl skinData, String themePath, ThemeInfo themeInfo) {
        this.skinData = skinData;
        this.themePath = themePath;
        this.themeInfo = themeInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        SkinDataImpl.saveTheme(this.skinData, this.themePath, this.themeInfo);
    }
}
