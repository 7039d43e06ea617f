/*
 * Adapts the captured keyboard services to CandidateHost, so the candidate long-press menu can
 * show dialogs, reach the assist and contact services, delete user words, refresh candidates and
 * commit text. Each collaborator is fixed at construction and may be null. The getters return it
 * as it is, null included. The action methods check their own collaborator and do nothing, or
 * return false, when it is missing.
 */
package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The keyboard's parts that the candidate long-press menus use, captured when the menu
 * controller is built.
 */
public class ActionEnvironment implements CandidateHost {

    private final ImeConfig inputConnection;
    private final IImeShow imeShow;
    private final SmartDecode smartDecode;
    private final SearchResultListener decodeManager;
    private final AssistProcessService assistService;
    private final IRemoteContactManager contactManager;

    public ActionEnvironment(ImeConfig inputConnection, IImeShow imeShow, SmartDecode smartDecode,
            SearchResultListener decodeManager, AssistProcessService assistService,
            IRemoteContactManager contactManager) {
        this.inputConnection = inputConnection;
        this.imeShow = imeShow;
        this.smartDecode = smartDecode;
        this.decodeManager = decodeManager;
        this.assistService = assistService;
        this.contactManager = contactManager;
    }

    @Override
    public void showDialog(Dialog dialog) {
        // A null dialog or a missing IImeShow is skipped silently, so the caller gets no sign that
        // nothing was shown.
        if (dialog != null && imeShow != null) {
            imeShow.showDialog(dialog);
        }
    }

    @Override
    public AssistProcessService getAssistService() {
        return assistService;
    }

    @Override
    public IRemoteContactManager getRemoteContactManager() {
        return contactManager;
    }

    @Override
    public SmartDecode getSmartContext() {
        return smartDecode;
    }

    /**
     * Deletes the user word, its associations or both. Recover, Remember and the other actions
     * change no dictionary.
     */
    @Override
    public void handleAction(int position, String word, UserWordAction action) {
        // The word is checked because it is turned into a char array below; action must not be
        // null, since a switch on a null enum throws NullPointerException.
        if (smartDecode == null || word == null) {
            return;
        }
        switch (action) {
            case DeleteUserWord:
                smartDecode.deleteUserWord(word.toCharArray(), false, 0);
                break;
            case DeleteUserWordAndAss:
                // The user word is deleted first, then its associations, with the same arguments
                // as the DeleteUserWord case.
                smartDecode.deleteUserWord(word.toCharArray(), false, 0);
                smartDecode.deleteUserAssociate(word);
                break;
            case DeleteAss:
                smartDecode.deleteUserAssociate(word);
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        // With no decoder there is nothing to rebuild, so the call does nothing.
        if (smartDecode != null) {
            smartDecode.refreshResult();
        }
    }

    @Override
    public boolean commitText(String text) {
        // Short-circuits to false when no ImeConfig was captured; otherwise the result is whatever
        // its commitText reports.
        return inputConnection != null && inputConnection.commitText(text);
    }
}
