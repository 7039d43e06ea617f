/*
 * Offers the speech guide in editors of two hard-coded package names while neither the speech-use
 * guide flag nor the speech-used flag is set. onTextInput sums the lengths of non-empty texts
 * whose flags differ from 0x6000000. matchEditor consumes that sum when the next editor opens, and
 * markShown counts displays in RunConfig until it retires the guide for good.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public final class SpeechUseGuide implements SceneGuide {
    private long lastShownTime;
    private int inputLength;
    private boolean isTargetApp;
    private Context context;
    private int unansweredCount;

    public SpeechUseGuide(Context context) {
        this.context = context;
    }

    @Override
    public boolean matchKey(int itemCode) {
        if (isSpeechGuideEligible()) {
            if (itemCode == -1064) {
                long now = System.currentTimeMillis();
                // A -1064 key press retires the guide when TimeUtils.isOneDay holds for this
                // instance's last display time and now; lastShownTime stays 0 until markShown
                // runs.
                if (TimeUtils.isOneDay(lastShownTime, now)) {
                    RunConfig.setSpeechUseGuideShown(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        boolean guideAllowed = false;
        if (isSpeechGuideEligible()) {
            int temp = inputLength;
            inputLength = 0;
            isTargetApp = isChatApp(attr.packageName);
            if (isTargetApp) {
                // More than 20 characters qualifies at once. From 6 to 20 only adds to
                // unansweredCount, which reset leaves alone, and from the eleventh such editor on,
                // each one qualifies. Both paths also need a network.
                if (temp > 20) {
                    guideAllowed = NetworkUtils.isNetworkAvailable(context);
                } else if (temp > 5) {
                    unansweredCount++;
                    if (unansweredCount > 10) {
                        guideAllowed = NetworkUtils.isNetworkAvailable(context);
                    }
                }
            }
        }
        return guideAllowed;
    }

    @Override
    public boolean onTextInput(String text, boolean isCompose, int flags) {
        if (isTargetApp) {
            if (!TextUtils.isEmpty(text)) {
                if (flags != 0x6000000) {
                    inputLength += text.length();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onEventCode(int actionCode) {
        return false;
    }

    @Override
    public void reset() {
        inputLength = 0;
        isTargetApp = false;
    }

    @Override
    public void markShown() {
        lastShownTime = System.currentTimeMillis();
        int count = RunConfig.getSpeechUseGuideShowCount() + 1;
        // Stored counts 0, 1 and 2 become 1, 2 and 3; the fourth markShown gives 4 and sets the
        // shown flag instead.
        if (count > 3) {
            RunConfig.setSpeechUseGuideShown(true);
        } else {
            RunConfig.setSpeechUseGuideShowCount(count);
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public int getGuideId() {
        return 6;
    }

    private boolean isSpeechGuideEligible() {
        return !RunConfig.isSpeechUseGuideShown() && !RunConfig.isSpeechUsed();
    }

    private boolean isChatApp(String packageName) {
        return ("com.tencent.mobileqq".equals(packageName)
                || "com.tencent.mm".equals(packageName));
    }
}
