package app;

import android.os.Handler;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * What the keyboard core offers its modules: the assist process service, the window shower, the
 * main-thread handler, the input log proxy, the music keyboard and the translate mode.
 */
public interface ImeServiceProvider {

    AssistProcessService getAssistService();

    IImeShow getImeShow();

    Handler getHandler();

    InputLoggerProxy getInputLoggerProxy();

    MusicKeyboardController getMusicKeyboardController();

    TranslateModeManager getTranslateModeManager();
}
