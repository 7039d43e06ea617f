/*
 * Base for the two handwriting guides. onEventCode stores the latest action code. onTextInput sets
 * the HCR shown flag for good once non-empty composing text with flags exactly 0x4000000 arrives
 * while that stored code is neither 52 nor 53. Both subclasses test that flag first, so this ends
 * them without going through dismissGuide, and no guide time is recorded.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public abstract class HcrGuideBase implements SceneGuide {
    protected int lastEventCode;

    @Override
    public void markShown() {
        RunConfig.setHcrGuideShown(true);
    }

    @Override
    public boolean onTextInput(String text, boolean isCompose, int flags) {
        if (isHcrShown()) {
            return false;
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (!isCompose) {
            return false;
        }
        if (isModeSwitchEvent()) {
            return false;
        }
        if (flags != 0x4000000) {
            return false;
        }
        markShown();
        return false;
    }

    protected boolean isHcrShown() {
        return RunConfig.isHcrGuideShown();
    }

    protected boolean isModeSwitchEvent() {
        return lastEventCode == 52
                || lastEventCode == 53;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        lastEventCode = actionCode;
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }
}
