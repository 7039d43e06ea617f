/*
 * A one-time guide chosen only by key lookups: key code -1366 matches while the edit-longpress
 * flag is unset and the configured theme is a newer default white/black skin. It shares that
 * RunConfig flag with EditLongpressKeyGuide. Being non-repeatable, it skips the manager's two-hour
 * cooldown.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

public class EditLongpressSkinGuide implements SceneGuide {
    private KeyboardSettings imeConfig;

    public EditLongpressSkinGuide(KeyboardSettings config) {
        imeConfig = config;
    }

    @Override
    public boolean matchKey(int itemCode) {
        return isLongpressKey(itemCode);
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        return false;
    }

    @Override
    public boolean onTextInput(String text, boolean isCompose, int flags) {
        return false;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void markShown() {
        RunConfig.setEditLongpressGuideShown(true);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public int getGuideId() {
        return 12;
    }

    /**
     * Returns false with no settings source, since the theme id comes from it; the flag is tested
     * before the skin lookup.
     */
    protected boolean isLongpressKey(int code) {
        if (imeConfig == null) {
            return false;
        }
        if (code == -1366
                && !RunConfig.isEditLongpressGuideShown()) {
            if (SkinConstants.isNewerDefaultWhiteBlackSkin(imeConfig.getThemeId())) {

                return true;
            }

        }
        return false;
    }
}
