package app;

import android.os.Handler;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * What the keyboard core offers its modules: the assist process service, the window shower, the
 * main-thread handler, the input log proxy, the music keyboard and the translate mode, and the
 * view and speech events it takes from them.
 */
public interface ImeServiceProvider {

    AssistProcessService getAssistService();

    IImeShow getImeShow();

    Handler getHandler();

    InputLoggerProxy getInputLoggerProxy();

    MusicKeyboardController getMusicKeyboardController();

    TranslateModeManager getTranslateModeManager();

    /** The keyboard's size or mode changed: the service evaluates fullscreen again. */
    void updateFullscreenMode();

    /** The input view's state and measures changed (soft state 2: hidden, 3: cleared). */
    void onInputViewChanged(int softState, int imeHeight, int atomicHeight, int panelOrientation,
                            int candidateHeight, int candidatesLines, int candidateItemWidth);

    /** Remembers that a comma was appended after the speech result with this id. */
    void addCommaAfterSpeechResult(int resId);

    /** The user removed appended commas, so none is appended any more. */
    boolean isAutoIgnoreComma();
}
