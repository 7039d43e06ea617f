package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * What the candidate long-press menus work through: showing their dialogs, the decoder whose
 * user words they change, the contact service and the editor.
 */
public interface CandidateHost {

    void showDialog(Dialog dialog);

    AssistProcessService getAssistService();

    IRemoteContactManager getRemoteContactManager();

    SmartDecode getSmartContext();

    /** Applies the menu's action to the word (the candidate at position). */
    void handleAction(int position, String word, UserWordAction action);

    /** Decodes again, so the candidates show the change. */
    void refresh();

    /** Writes text into the editor. */
    boolean commitText(String text);
}
