package app;

import android.view.inputmethod.EditorInfo;

/**
 * Mode types are single-bit keys, so implementations can report several changed modes as one OR-ed
 * mask. Values set are queued until apply (refreshInputMode).
 */
public interface InputModeManager extends AnimationDrawableSource, InputState {
    // the one read that both parents name
    @Override
    default int getState(int modeType) {
        return getSubMode(modeType);
    }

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

    void reset();

    // the same changes under the names the callers use

    default void setMode(int modeType, int value) {
        setSubMode(modeType, value);
    }

    default void setState(int modeType, int value) {
        setSubMode(modeType, value);
    }

    default void setModeValue(int modeType, int value) {
        setSubMode(modeType, value);
    }

    /** Applies the queued values and notifies the listeners of what changed. */
    default boolean apply() {
        return refreshInputMode();
    }

    default void applyMode() {
        refreshInputMode();
    }

    default void applyState() {
        refreshInputMode();
    }

    default void commitMode() {
        refreshInputMode();
    }

    default void notifyStateChanged() {
        refreshInputMode();
    }

    default void notifyModeChanged() {
        refreshInputMode();
    }

    /** Queues the group back to 0. */
    default void resetState(int modeType) {
        setSubMode(modeType, 0);
    }

    /** Leaves the panel entered last (candidate list, symbols...) for the one below it. */
    default void restoreState() {
        restoreLastPannel();
    }

    /** The keyboard floats over the editor. */
    boolean isFloating();

    /** Landscape fullscreen keyboard. */
    boolean isFullScreenMode();

    default boolean isFullScreen() {
        return isFullScreenMode();
    }

    boolean isSplitScreen();

    /** The input view is shown for an editor. */
    boolean isInputViewShown();

    default boolean isActive() {
        return isInputViewShown();
    }

    /**
     * Speech is open (its panel or the speech keyboard): keys that leave it cancel it first
     * (-1066, MenuStateController).
     */
    default boolean isInputActive() {
        return isVoiceMode();
    }

    /** Leaves the speech keyboard layout (8) for the method's own layout. */
    void restoreLayout();

    default void exitSpeechKeyboard() {
        restoreLayout();
    }

    /** Closes the speech panel (2) if it is shown. */
    default void closeSpeech() {
        if (getSubMode(8) == 2) {
            restoreLastPannel();
        }
    }

    /**
     * The speech controller's input mode is the panel (group 8): 2 shows the speech panel, 0 goes
     * back to the main one.
     */
    default void setInputMode(int pannel) {
        switchToPannel(pannel);
    }

    /** Shows a main-panel layout given as a LayoutType value (e.g. 35, stroke). */
    default boolean switchMode(int layoutType) {
        return setPannel(layoutType);
    }

    default void setPanelState(int pannel) {
        switchToPannel(pannel);
    }

    default void setMode(int pannel) {
        switchToPannel(pannel);
    }

    /** Back to the main panel, leaving every panel entered on top of it. */
    default void clearAll() {
        switchToPannel(0);
    }

    default void resetMode() {
        resetModes();
    }

    /** The Chinese/English switch key: the primary and secondary methods change places. */
    default void resetBuffer() {
        resetModes();
    }

    default boolean toggleDictionary() {
        return toggleEnglishDict();
    }

    /** A one-time shift (group 128 value 1) ends. */
    default void resetShiftState() {
        handleModeKey(128);
    }

    default boolean updateMode(boolean start, EditorInfo editorInfo, boolean restart) {
        return setEditorInfo(start, editorInfo, restart);
    }

    default boolean updateEditor(boolean start, EditorInfo editorInfo, boolean restart) {
        return setEditorInfo(start, editorInfo, restart);
    }

    /** Shows the given layout of the current method, on the main panel. */
    default void showLayout(int layout) {
        setPannel(com.iflytek.inputmethod.depend.input.mode.LayoutType.getLayout(getSubMode(4), layout, 0));
    }

    /**
     * The main-panel layout chosen by a key of the input mode switch panel, given as a LayoutType
     * value (e.g. 17 English 26 keys, 53 handwriting), shown at once.
     */
    default void setInputCode(int layoutType) {
        setPannel(layoutType);
    }

    /** The main-panel layout as a LayoutType value (e.g. 52 full-screen handwriting). */
    default int getInputCode() {
        return com.iflytek.inputmethod.depend.input.mode.LayoutType.getLayout(getSubMode(4), getSubMode(16), 0);
    }

    /** Typing on the speech keyboard (its commits are counted apart). */
    default boolean isSpecialInputMode() {
        return isSpeechKeyboard();
    }

    default boolean isSpecialMode() {
        return isSpeechKeyboard();
    }

    /** Search suggestions never run in password fields (editor class 5). */
    default boolean isSearchSugForbidden() {
        return getSubMode(1) == 5;
    }

    /** Search suggestions wait while a panel (symbols, speech...) covers the keyboard. */
    default boolean isSearchSugPaused() {
        return getSubMode(8) != 0;
    }

    /** A pinyin spelling is being decoded (a Chinese method with candidate state 1). */
    default boolean isPinyinPending() {
        return com.iflytek.inputmethod.depend.input.mode.SubMode.isChineseMethod(getSubMode(4))
                && getSubMode(32) == com.iflytek.inputmethod.depend.input.mode.SubMode.CANDIDATE_DECODING;
    }
}
