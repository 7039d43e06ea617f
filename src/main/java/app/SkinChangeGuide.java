/*
 * A repeatable editor-only guide that matches every editor lookup while both RunConfig skin-change
 * flags are true, subject to the two-hour cooldown. markShown clears the show flag, which is also
 * the condition SceneGuideManager uses to create the guide.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class SkinChangeGuide implements SceneGuide {

    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        return RunConfig.isSkinChangeEnable() && RunConfig.isShowSkinChangeGuide();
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
        RunConfig.setShowSkinChangeGuide(false);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public int getGuideId() {
        return 10;
    }
}
