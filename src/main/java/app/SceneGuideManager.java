/*
 * Owns the scene guides and answers four lookups, one per kind of input event, with the id of the
 * first guide that asks to be shown, or 0 for none. Guides exist only on small screens and only
 * while their RunConfig flag says they are still due. dismissGuide records a guide as shown,
 * stamps the shared guide time and removes it. SparseArray iterates keys in ascending order, so
 * lower ids win. Because each lookup stops at the first match, later guides in that pass, and
 * repeatable guides still in cooldown, never see the event and their counters do not advance.
 */
package app;

import android.content.Context;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

final class SceneGuideManager {

    private SparseArray<SceneGuide> guides;
    private boolean isSmallScreen;
    private KeyboardSettings imeConfig;
    private AnimationDrawableSource imeStatus;

    SceneGuideManager(Context context, ModuleProvider config, AnimationDrawableSource imeInternalStatus) {
        imeConfig = config.getConfigSource();
        imeStatus = imeInternalStatus;
        double[] size = PhoneInfoUtils.calculateDeviceSize(context);
        // The smaller of the two returned dimensions decides: with 5.5 and 11.2 the minimum 5.5 is
        // at most 6, so guides are built. Otherwise guides stays null and every lookup returns 0
        // at the isGuideAllowed check.
        isSmallScreen = (Math.min(size[0], size[1]) <= 6);
        if (isSmallScreen) {
            initGuides(context);
        }
    }

    private void initGuides(Context context) {
        // Each guide is keyed by its own id, so lookup order is 1 SwitchPanel, 3 HcrMode, 4
        // HcrKey, 5 SpeechTutorial, 6 SpeechUse, 7 SpeechShare, 8 HcrSkill, 10 SkinChange, then 12
        // and 13 for the two edit-longpress guides. Two guides with one id would overwrite each
        // other.
        guides = new SparseArray<SceneGuide>();
        boolean isSwitchPannelGuideShown = RunConfig.isSwitchPannelGuideShown();
        if (!isSwitchPannelGuideShown) {
            SceneGuide guide = new SwitchPanelGuide();
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isHcrGuideShown()) {
            HcrGuideBase hcrGuide = new HcrKeyGuide();
            guides.put(hcrGuide.getGuideId(), hcrGuide);
            hcrGuide = new HcrModeGuide();
            guides.put(hcrGuide.getGuideId(), hcrGuide);
        }
        if (!RunConfig.isSpeechTutorialGuideShown()) {
            SceneGuide guide = new SpeechTutorialGuide();
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isSpeechShareGuideShown()) {
            SceneGuide guide = new SpeechShareGuide();
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isSpeechUseGuideShown()) {
            SceneGuide guide = new SpeechUseGuide(context);
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isHcrSkillGuideShown()) {
            SceneGuide guide = new HcrSkillGuide();
            guides.put(guide.getGuideId(), guide);
        }
        // Unlike the others, this guide is added when its flag is true, because SkinChangeGuide
        // clears that flag in markShown.
        if (RunConfig.isShowSkinChangeGuide()) {
            SkinChangeGuide guide = new SkinChangeGuide();
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isEditLongpressGuideShown()) {
            SceneGuide guide = new EditLongpressSkinGuide(imeConfig);
            guides.put(guide.getGuideId(), guide);
        }
        if (!RunConfig.isEditLongpressGuideShown()) {
            SceneGuide guide = new EditLongpressKeyGuide(imeConfig, imeStatus);
            guides.put(guide.getGuideId(), guide);
        }
    }

    public int findGuideForKey(int itemCode) {
        if (!isGuideAllowed(false)) {
            return 0;
        }
        if (guides != null) {
            long now = System.currentTimeMillis();
            int size = guides.size();
            for (int i = 0; i < size; i++) {
                SceneGuide guide = guides.valueAt(i);
                if (isGuideReady(guide, now)) {
                    if (guide.matchKey(itemCode)) {
                        return guide.getGuideId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Uses the stricter editor check. Several guides reset or restart state inside matchEditor, so
     * a match by a lower id, such as SwitchPanelGuide, means HcrKeyGuide does not restart its
     * sequence for this editor.
     */
    public int findGuideForEditor(EditorInfo attr) {
        if (!isGuideAllowed(true)) {
            return 0;
        }
        if (guides != null) {
            long now = System.currentTimeMillis();
            int size = guides.size();
            for (int i = 0; i < size; i++) {
                SceneGuide guide = guides.valueAt(i);
                if (isGuideReady(guide, now)) {
                    if (guide.matchEditor(attr)) {
                        return guide.getGuideId();
                    }
                }
            }
        }
        return 0;
    }

    public int findGuideForText(String text, boolean isCompose, int flags) {
        if (!isGuideAllowed(false)) {
            return 0;
        }
        if (guides != null) {
            long now = System.currentTimeMillis();
            int size = guides.size();
            for (int i = 0; i < size; i++) {
                SceneGuide guide = guides.valueAt(i);
                if (isGuideReady(guide, now)) {
                    if (guide.onTextInput(text, isCompose, flags)) {
                        return guide.getGuideId();
                    }
                }
            }
        }
        return 0;
    }

    public int findGuideForAction(int actionCode) {
        if (!isGuideAllowed(false)) {
            return 0;
        }
        if (guides != null) {
            long now = System.currentTimeMillis();
            int size = guides.size();
            for (int i = 0; i < size; i++) {
                SceneGuide guide = guides.valueAt(i);
                if (isGuideReady(guide, now)) {
                    if (guide.onEventCode(actionCode)) {
                        return guide.getGuideId();
                    }
                }
            }
        }
        return 0;
    }

    public void resetGuides() {
        if (guides != null) {
            int size = guides.size();
            for (int i = 0; i < size; i++) {
                guides.valueAt(i).reset();
            }
        }
    }

    /**
     * The id is removed even when no guide has it, and the shown time is recorded only when one
     * was found.
     */
    public void dismissGuide(int guideId) {
        if (guides != null) {
            SceneGuide guide = guides.get(guideId);
            if (guide != null) {
                guide.markShown();
                RunConfig.setLastSceneGuideTime(System.currentTimeMillis());
            }
            guides.remove(guideId);
        }
    }

    // Repeatable guides wait two hours after the last scene guide was shown.
    private boolean isGuideReady(SceneGuide guide, long now) {
        if (!guide.isRepeatable()) {
            return true;
        }
        long current = RunConfig.getLastSceneGuideTime();
        // Example: 7,000,000 ms since the last guide is under two hours (7,200,000 ms), so a
        // repeatable guide is skipped. Non-repeatable guides return true above without reading the
        // time.
        return (now - current) >= (2 * 60 * 60 * 1000l);
    }

    /**
     * Key, text and action lookups need only a small screen, a non-speech keyboard and display
     * style 0. Editor lookups also need mode 8 to be 0, rule out mode 4 equal to 3 together with
     * mode 16 equal to 4, and need mode 1 to differ from 5.
     */
    private boolean isGuideAllowed(boolean isEditor) {
        if (!isSmallScreen) {
            return false;
        }
        if (imeStatus.isSpeechKeyboard()) {
            return false;
        }
        if (Settings.getInputDisplayStyle() != 0) {
            return false;
        }
        if (!isEditor) {
            return true;
        }
        int inputVariation = imeStatus.getMode(8);
        int recInputType = imeStatus.getMode(4);
        int recImeOptions = imeStatus.getMode(16);
        if (inputVariation != 0) {
            return false;
        }
        if (recInputType == 3 && recImeOptions == 4) {
            return false;
        }
        // no guide in password fields (editor class 5)
        return imeStatus.getMode(1) != 5;
    }
}
