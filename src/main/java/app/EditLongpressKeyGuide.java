/*
 * A one-time guide that the scene guide manager can pick only through key lookups. matchKey
 * accepts key code -1365 while the edit-longpress flag is unset, the theme is a newer default
 * white/black skin and status mode 8 is 0. Every other hook returns false. Dismissing it sets the
 * same RunConfig flag that EditLongpressSkinGuide checks, so showing either guide stops both from
 * matching.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

public class EditLongpressKeyGuide implements SceneGuide {
    private KeyboardSettings imeConfig;
    private AnimationDrawableSource imeStatus;

    public EditLongpressKeyGuide(KeyboardSettings config, AnimationDrawableSource state) {
        imeConfig = config;
        imeStatus = state;
    }

    @Override
    public boolean matchKey(int itemCode) {
        // Without a status source mode 8 cannot be read, so the guide never matches.
        if (imeStatus == null) {
            return false;
        }
        // Matches only while not yet shown, on a newer default white/black skin while mode 8 is 0.
        if (itemCode == -1365) {
            return !RunConfig.isEditLongpressGuideShown()
                    && SkinConstants.isNewerDefaultWhiteBlackSkin(
                    imeConfig.getThemeId())
                    && (imeStatus.getMode(8) == 0);
        }
        return false;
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
        return 13;
    }
}
