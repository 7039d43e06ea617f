/*
 * A one-time editor guide that matches every editor lookup until its flag is set. With the lowest
 * id and no cooldown, it wins each editor lookup while present, so no later guide's matchEditor
 * runs until it is dismissed.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class SwitchPanelGuide implements SceneGuide {
    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        return !RunConfig.isSwitchPannelGuideShown();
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
        RunConfig.setSwitchPannelGuideShown(true);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public int getGuideId() {
        return 1;
    }
}
