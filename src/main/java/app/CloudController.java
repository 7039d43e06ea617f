package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.interfaces.PinyinCloudResult;

public class CloudController {

    /**
     * The initial 1.0 is replaced by refreshScale in the constructor.
     */
    private float scale = 1.0f;
    private ImeStateAccessor imeState;
    private KeyboardLayoutProvider layoutProvider;
    private int alphaValue;
    private boolean dirty;

    public CloudController(ImeStateAccessor imeState, KeyboardLayoutProvider layoutProvider) {
        this.imeState = imeState;
        this.layoutProvider = layoutProvider;
        // Starts with the default, non-skin alpha and the current text scale.
        refreshAlpha(false);
        refreshScale();
    }

    public PinyinCloudResult getResult() {
        return imeState.getPinyinCloudResult();
    }

    public boolean isNightMode() {
        return Settings.isNightModeEnable();
    }

    public void registerObserver(DataCallback2<SourcedGrid> observer) {
        imeState.getSourcedGridProvider().addCallback(observer);
    }

    public KeyboardLayoutProvider getLayoutProvider() {
        return layoutProvider;
    }

    /**
     * While set, CandidateData limits the cloud result to two lines instead of three.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void refreshScale() {
        scale = imeState.getTextScale();
    }

    /**
     * Alpha comes from the skin or the default table, for the current layout type.
     */
    public void refreshAlpha(boolean isSkin) {
        if (isSkin) {
            alphaValue = imeState.getKeyboardSettings().getSkinAlpha(imeState.getKeyboardSettings().getCurrentLayoutType());
        } else {
            alphaValue = imeState.getKeyboardSettings().getDefaultAlpha(imeState.getKeyboardSettings().getCurrentLayoutType());
        }
    }

    public int getAlphaValue() {
        return alphaValue;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Falls back to 100, which CandidateData treats as an unchanged size, when state or settings
     * are missing.
     */
    public int getTextSizeRatio() {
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
