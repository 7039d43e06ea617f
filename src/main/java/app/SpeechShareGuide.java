/*
 * Counts qualifying texts while the current editor is one of two hard-coded package names: each
 * non-empty text with flags exactly 0x6000000 adds one, whatever its length. matchEditor returns
 * true when such an editor opens with at least five counted. matchEditor does not clear the count;
 * only reset does, so the count builds up across editors.
 */
package app;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class SpeechShareGuide implements SceneGuide {
    private int typedCount = 0;
    private boolean isTargetApp;

    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        if (RunConfig.isSpeechShareGuideShown()) {
            return false;
        }
        isTargetApp = isChatApp(attr.packageName);
        // Example: five qualifying texts spread over two matching editors, then a third matching
        // editor gives 5 >= 5 and true.
        return isTargetApp && typedCount >= 5;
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
            typedCount++;
        }
        return false;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        return false;
    }

    @Override
    public void reset() {
        typedCount = 0;
        isTargetApp = false;
    }

    @Override
    public void markShown() {
        RunConfig.setSpeechShareGuideShown(true);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public int getGuideId() {
        return 7;
    }

    private boolean isChatApp(String packageName) {
        return ("com.tencent.mobileqq".equals(packageName)
                || "com.tencent.mm".equals(packageName));
    }
}
