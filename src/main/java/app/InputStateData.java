package app;

import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

/**
 * The speech panel's state as the speech key and the speech keyboard draw it: the language label,
 * the tip and status rows, the recognition state (state key 4096), the show/hide animation state
 * and the VIP speech guide. SpeechInputController supplies it through
 * SearchResultListener.setKeyboardInfo.
 */
public interface InputStateData {

    /** The key's first line: the speech language, or the doutu mode label. */
    String getMainText();

    /** The second line, e.g. an error's detail. */
    String getSecondaryText();

    boolean isSecondaryTextEnabled();

    /** True while speech doutu mode is on; the second line is then centred without its suffix. */
    boolean isSuffixHidden();

    /** The third line: recording, waiting for the result, or an error's message. */
    String getTipText();

    /** The recognition state: 0 idle, 1 waiting, 2 text shown, or an error type. */
    int getInputState();

    IVipSpeechConfig getVipSpeechConfig();

    /** True while recognised text is shown; the VIP guides then stay hidden. */
    boolean isStatusShown();

    /** The recognised text shown in the status row. */
    String getStatusText();

    /** True on the speech keyboard, whose indicators follow the recognition state. */
    boolean isStyled();

    /** The panel's show (1) / hide (3) animation state. */
    int getVoiceState();

    void setVoiceState(int state);

    /** The state set by the last setMode: below 0 while nothing is being recorded. */
    int getSpeechStatus();
}
