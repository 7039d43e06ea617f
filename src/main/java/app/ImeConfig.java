package app;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;

import java.util.List;

/**
 * The editor as the keyboard's modules see it: the text around the cursor, commits and composing
 * text, keys sent to the editor, what kind of field it is, candidates set from outside, and
 * hiding the keyboard window.
 */
public interface ImeConfig {

    Context getContext();

    InputMethodService getInputMethodService();

    InputConnection getInputConnection();

    EditorInfo getEditorInfo();

    boolean isInputViewShown();

    ComposingManager getComposingManager();

    /** The session of the current editor (cursor position...). */
    IInputSessionData getInputSessionData();

    TranslateModeManager getTranslateManager();

    // text around the cursor

    String getTextBeforCursor(int length);

    String getTextAfterCursor(int length);

    String getComposingText();

    boolean deleteSurroundingText(int beforeLength, int afterLength);

    // commits

    /** Commits text as typed by the given decode type; newCursorPosition as in InputConnection. */
    boolean commitText(int type, String text, int newCursorPosition);

    boolean commitText(String text);

    /** Shows text as the composing (not yet committed) text. */
    boolean precommitText(int type, String text);

    /** Commits the composing text (commit true) or drops it. */
    void commit(boolean commit);

    void commitCandidate();

    void commitModify();

    boolean commitModifyText(int type, String text, int newCursorPosition);

    boolean preCommitModifyText(int type, SpannableStringBuilder text, int newCursorPosition, boolean replace);

    void updateComposing(String text, int cursor, boolean commit);

    void setComposingRegion(int start, int end);

    void endProgressiveComposing();

    boolean isPreinputText();

    /** The editor is an email field whose address may be completed. */
    boolean isEmailCommit();

    /** The editor takes numbers (committed as typed). */
    boolean isNumberCommitScene();

    /** The number candidates view is open. */
    boolean isNumberExtendViewOpen();

    boolean isAccessibilityEnable();

    /** The text in traditional characters when the traditional setting is on. */
    String convertTraditional(String text);

    /** Records a word the user taught the engine, for the input log. */
    void setUserWordInfo(String word, int keyType, boolean finishComposing);

    void downloadCandidateAdWord();

    void clearText();

    void autoSend();

    // keys

    boolean sendKey(int keyCode);

    void sendChar(char c);

    void updateEnglishCapitalize();

    // candidates and window

    void setCandidateList(List<String> candidates, int type);

    void clearCandidate();

    void refresh();

    void refreshCandidates();

    void hideSoftWindow();

    void hideSoftWindowAndHandleNotice();
}
