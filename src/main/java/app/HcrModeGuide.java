/*
 * Matches through action lookups alone: onEventCode returns true when the previous action code was
 * 52 or 53 and the new one is neither, for example 53 then 7. Once the HCR flag is set it returns
 * early without recording codes.
 */
package app;

import android.view.inputmethod.EditorInfo;

public class HcrModeGuide extends HcrGuideBase {
    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        return false;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        if (isHcrShown()) {
            return false;
        }
        boolean preState = isModeSwitchEvent();
        super.onEventCode(actionCode);
        boolean curState = isModeSwitchEvent();
        if (preState && !curState) {
            return true;
        }
        return false;
    }

    @Override
    public int getGuideId() {
        return 3;
    }

    @Override
    public void reset() {
    }
}
