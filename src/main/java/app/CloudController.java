/*
 * Gives the cloud drawing classes one place to read IME state: the decode result, the layout
 * provider, night mode, float scale, background alpha and the candidate text-size ratio. Scale and
 * alpha are cached at construction and change only when refreshScale or refreshAlpha is called.
 * Outside callers set the dirty flag, and CandidateData reads it to choose two or three lines.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

public class CloudController {

    private float scale = 1.0f;
    private ImeStateAccessor imeState;
    private KeyboardLayoutProvider layoutProvider;
    private int alphaValue;
    private boolean dirty;

    public CloudController(ImeStateAccessor imeState, KeyboardLayoutProvider layoutProvider) {
        this.imeState = imeState;
        this.layoutProvider = layoutProvider;
        // Both caches are filled here, so getAlphaValue and getScale return real values from the
        // start.
        refreshAlpha(false);
        refreshScale();
    }

    public DecodeResult getResult() {
        return imeState.getDecodeResult();
    }

    public boolean isNightMode() {
        return Settings.isNightModeEnable();
    }

    public void registerObserver(DataCallback2<SourcedGrid> observer) {
        // the pinyin cloud's skin grid
        imeState.getCandidateViewController().loadSecondaryIcon(observer);
    }

    public KeyboardLayoutProvider getLayoutProvider() {
        return layoutProvider;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void refreshScale() {
        scale = imeState.getFloatScale();
    }

    /**
     * Alpha comes from the skin or the default, for the current theme.
     */
    public void refreshAlpha(boolean isSkin) {
        // the floating keyboard's alpha saved for the theme; -1 (none saved) and the default
        // take the keyboard's alpha
        KeyboardSettings settings = imeState.getKeyboardSettings();
        int alpha = isSkin && settings != null ? settings.getFloatKeyboardAlpha(settings.getThemeId()) : -1;
        alphaValue = alpha == -1 ? imeState.getThemeAlpha() : alpha;
    }

    public int getAlphaValue() {
        return alphaValue;
    }

    public float getScale() {
        return scale;
    }

    public int getTextSizeRatio() {
        // Falls back to 100, meaning unscaled, when the state or settings are missing;
        // CandidateData divides this ratio by 100.
        if (imeState != null) {
            KeyboardSettings settings = imeState.getKeyboardSettings();
            if (settings != null) {
                return settings.getCandidateTextSizeRatio();
            }
        }
        return 100;
    }

    public ImeStateAccessor getImeState() {
        return imeState;
    }
}
