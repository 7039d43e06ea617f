package app;

import android.view.inputmethod.EditorInfo;

/**
 * Mode types are single-bit keys, so implementations can report several changed modes as one OR-ed
 * mask.
 */
public interface InputModeManager extends AnimationDrawableSource {
    void restoreLastPannel();

    void switchToPannel(int pannelType);

    /**
     * The default implementation only queues the value until refreshInputMode runs.
     */
    void setSubMode(int subModeType, int subModeId);

    boolean setEditorInfo(boolean restarting, EditorInfo attribute, boolean forceUpdate);

    boolean refreshInputMode();

    int switchLayout(int switchMode);

    void syncLayout();

    boolean setPannel(int layout);

    void handleModeKey(int subModeType);

    void resetModes();

    void reapplyPannel();

    boolean toggleEnglishDict();
}
