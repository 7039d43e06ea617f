/*
 * Counts single-character texts with flags exactly 0x4000000 typed while the current editor
 * belongs to one of two hard-coded package names. matchEditor reports a match when the next editor
 * is also one of them and at least five were counted. Each matchEditor call consumes and clears
 * the count, so it covers only the time since the previous editor.
 */
package app;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class HcrSkillGuide implements SceneGuide {
    private int typedCount;
    private boolean isTargetApp;

    @Override
    public boolean matchKey(int itemCode) {
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        if (RunConfig.isHcrSkillGuideShown()) {
            return false;
        }
        // Example: five one-character commits, then one of the two packages opens an editor: temp
        // is 5 and the call returns true. Any other package returns false and still clears the
        // count.
        int temp = typedCount;
        typedCount = 0;
        isTargetApp = isChatApp(attr.packageName);
        return isTargetApp && (temp >= 5);
    }

    @Override
    public boolean onTextInput(String text, boolean isCompose, int flags) {
        if (!isTargetApp) {
            return false;
        }
        if (flags != 0x4000000) {
            return false;
        }
        if (!TextUtils.isEmpty(text) && text.length() == 1) {
            typedCount += text.length();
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
        RunConfig.setHcrSkillGuideShown(true);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public int getGuideId() {
        return 8;
    }

    private boolean isChatApp(String packageName) {
        return ("com.tencent.mobileqq".equals(packageName)
                || "com.tencent.mm".equals(packageName));
    }
}
