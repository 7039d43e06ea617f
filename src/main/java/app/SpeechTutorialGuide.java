/*
 * Matches from matchEditor on the third time an editor opens for one of two hard-coded package
 * names right after the previous editor received a qualifying text. A qualifying text is non-empty
 * with flags exactly 0x6000000. pendingLength keeps only the latest such text's length and is
 * cleared by every matchEditor call; matchCount is cleared only by reset.
 */
package app;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class SpeechTutorialGuide implements SceneGuide {
    private int matchCount = 0;
    private boolean isTargetApp;
    private int pendingLength;

    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        if (RunConfig.isSpeechTutorialGuideShown()) {
            return false;
        }
        int temp = pendingLength;
        pendingLength = 0;
        isTargetApp = isChatApp(attr.packageName);
        if (isTargetApp && temp > 0) {
            matchCount++;
            // Example: three such editors, each opened after a qualifying text, raise matchCount
            // to 1, 2 and 3, and the third returns true.
            if (matchCount >= 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTextInput(String text, boolean isCompose, int flags) {
        if (!isTargetApp) {
            return false;
        }
        if (flags != 0x6000000) {
            return false;
        }
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            pendingLength = text.length();
        }
        return false;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        return false;
    }

    @Override
    public void reset() {
        matchCount = 0;
        isTargetApp = false;
        pendingLength = 0;
    }

    @Override
    public void markShown() {
        RunConfig.setSpeechTutorialGuideShown(true);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public int getGuideId() {
        return 5;
    }

    private boolean isChatApp(String packageName) {
        return ("com.tencent.mobileqq".equals(packageName)
                || "com.tencent.mm".equals(packageName));
    }
}
