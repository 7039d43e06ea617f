package app;

/**
 * The current input modes, read-only: the value of each mode group (keys are single bits: 1
 * editor class, 4 input method, 8 panel, 16 layout, 32 candidate state, 64 mode key, 128 shift,
 * 256 English dictionary, 512/1024 the other method and layout, 4096 speech state...) and what
 * follows from them. Views and animations read it; InputModeManager changes it.
 */
public interface AnimationDrawableSource {

    /** The value of a mode group; a group never set reads as 0. */
    int getSubMode(int modeType);

    /** The layout shown: method, layout and panel as one LayoutType value. */
    int getLayout();

    boolean isLandscape();

    boolean isVoiceMode();

    boolean isSpeechKeyboard();

    boolean isMethodZero();

    boolean isMethodOne();

    boolean isMethodTwo();

    boolean isHardKeyboardActive();

    int getScreenType();

    boolean isNumericInput();

    int getInputFlags();

    // the same reads under the names the callers use

    default int getMode(int modeType) {
        return getSubMode(modeType);
    }

    default int getState(int modeType) {
        return getSubMode(modeType);
    }

    default int getValue(int modeType) {
        return getSubMode(modeType);
    }

    default int getModeValue(int modeType) {
        return getSubMode(modeType);
    }

    default int getModeState(int modeType) {
        return getSubMode(modeType);
    }

    default int getInputMode(int modeType) {
        return getSubMode(modeType);
    }

    default int takeStatus(int modeType) {
        return getSubMode(modeType);
    }

    default int getFlag(int modeType) {
        return getSubMode(modeType);
    }

    default boolean isHardKeyboard() {
        return isHardKeyboardActive();
    }

    default boolean isHardKeyboardMode() {
        return isHardKeyboardActive();
    }

    /** The input method (group 4). */
    default int getInputMode() {
        return getSubMode(4);
    }

    /** The editor class (group 1): 0 text, 1 URL, 2 email... */
    default int getInputType() {
        return getSubMode(1);
    }

    /** The key layout (group 16). */
    default int getKeyboardType() {
        return getSubMode(16);
    }

    default int getLayoutType() {
        return getSubMode(16);
    }

    /** Nothing is being composed or predicted (candidate state, group 32, is 0). */
    default boolean isEmptyInput() {
        return getSubMode(32) == 0;
    }

    default boolean isEnglishMode() {
        return !com.iflytek.inputmethod.depend.input.mode.SubMode.isChineseMethod(getSubMode(4));
    }

    /** The abc panel (7, layout 1792) of email and URL fields is shown. */
    default boolean isAbcMode() {
        return getSubMode(8) == 7;
    }

    default boolean isTextInputMode() {
        return getSubMode(1) == 0;
    }

    default boolean isSpeechKeyboardShown() {
        return isSpeechKeyboard();
    }

    default boolean isSpeechShowing() {
        return isVoiceMode();
    }

    /** The candidate bar shows candidates (candidate state, group 32, is not 0). */
    default boolean isCandidateShown() {
        return getSubMode(32) != com.iflytek.inputmethod.depend.input.mode.SubMode.CANDIDATE_NONE;
    }

    /** Suggestions show by themselves on the candidate bar unless the user turned them off. */
    default boolean isAutoShowEnabled() {
        return com.iflytek.inputmethod.depend.config.settings.Settings.canShowSuggestions();
    }
}
