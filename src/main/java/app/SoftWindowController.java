package app;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.accessibility.AccessibilityManager;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.List;

/**
 * The keyboard's core towards the editor (ImeManager's imeCore): commits and composing text through
 * the service's current InputConnection, the text around the cursor, keys sent to the editor, what
 * kind of field the editor is, and hiding the keyboard window.
 */
public class SoftWindowController implements ImeConfig, IImeCore {

    private static final String TAG = "SoftWindowController";

    private final ImeManager owner;
    private InputMethodService inputMethodService;
    private boolean ready;
    private boolean collectNewUserLog;
    private NetEngineHandler2 statCollector;

    private DefaultInputViewManager inputViewManager;
    private MenuStateController candidateManager;
    private DefaultInputModeManager inputModeManager;
    private SmartDecode smartDecode;
    private KeyboardSettings keyboardSettings;

    private ComposingManager composingManager;
    private final SessionData sessionData = new SessionData();
    /** Nesting depth of our own batch edits; the editor's selection updates within are ours. */
    private int batchDepth;

    public SoftWindowController(ImeManager owner) {
        this.owner = owner;
    }

    public void setInputMethodService(InputMethodService service) {
        this.inputMethodService = service;
        this.composingManager = new ComposingManager(this);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isCollectNewUserLog() {
        return collectNewUserLog;
    }

    public void setCollectNewUserLog(boolean collect) {
        this.collectNewUserLog = collect;
    }

    public void setStatCollector(NetEngineHandler2 statCollector) {
        this.statCollector = statCollector;
    }

    /**
     * The modules built in ImeManager.initCoreModules; the core is ready once they are set. It
     * works with the view, mode, decoder and settings modules.
     */
    public void setComponents(InputStateController inputStateController, DeviceCapability deviceCapability,
                              DefaultInputViewManager inputViewManager, MenuStateController candidateManager,
                              DefaultInputModeManager inputModeManager, PermissionRunConfig runConfig,
                              ImeController imeController, SmartDecode smartDecode, KeyboardSettings keyboardSettings) {
        this.inputViewManager = inputViewManager;
        this.candidateManager = candidateManager;
        this.inputModeManager = inputModeManager;
        this.smartDecode = smartDecode;
        this.keyboardSettings = keyboardSettings;
        this.ready = true;
    }

    // the editor

    @Override
    public Context getContext() {
        return inputMethodService;
    }

    @Override
    public InputMethodService getInputMethodService() {
        return inputMethodService;
    }

    @Override
    public InputConnection getInputConnection() {
        return inputMethodService == null ? null : inputMethodService.getCurrentInputConnection();
    }

    @Override
    public EditorInfo getEditorInfo() {
        return inputMethodService == null ? null : inputMethodService.getCurrentInputEditorInfo();
    }

    @Override
    public boolean isInputViewShown() {
        return inputMethodService != null && inputMethodService.isInputViewShown();
    }

    /** The keyboard window is up (the input view shown). */
    public boolean isShowing() {
        return isInputViewShown();
    }

    @Override
    public ComposingManager getComposingManager() {
        return composingManager;
    }

    @Override
    public IInputSessionData getInputSessionData() {
        return sessionData;
    }

    @Override
    public TranslateModeManager getTranslateManager() {
        return owner.getTranslateModeManager();
    }

    /** A batch edit of ours is open, so the selection updates come from our own changes. */
    public boolean isBatchEditing() {
        return batchDepth > 0;
    }

    private InputConnection beginBatch() {
        InputConnection ic = getInputConnection();
        if (ic != null) {
            batchDepth++;
            ic.beginBatchEdit();
        }
        return ic;
    }

    private void endBatch(InputConnection ic) {
        if (ic != null) {
            ic.endBatchEdit();
            batchDepth--;
        }
    }

    // text around the cursor

    @Override
    public String getTextBeforCursor(int length) {
        InputConnection ic = getInputConnection();
        CharSequence text = ic == null ? null : ic.getTextBeforeCursor(length, 0);
        return text == null ? null : text.toString();
    }

    @Override
    public String getTextAfterCursor(int length) {
        InputConnection ic = getInputConnection();
        CharSequence text = ic == null ? null : ic.getTextAfterCursor(length, 0);
        return text == null ? null : text.toString();
    }

    @Override
    public String getComposingText() {
        return composingManager == null ? null : composingManager.getText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        InputConnection ic = getInputConnection();
        return ic != null && ic.deleteSurroundingText(beforeLength, afterLength);
    }

    // commits

    /**
     * Text typed on the keys or decoded from them (type 0 or a bare decode type), which the
     * expression search and translate bars take while they are shown.
     */
    private static boolean isTyped(int type) {
        return type == 0 || ((type & ~SmartResultType.DECODE_TYPE_MASK) == 0 && type <= SmartResultType.DECODE_HCR);
    }

    /**
     * Commits text in place of the composing text. newCursorPosition is the caret's offset from
     * the end of the committed text (0: after it, -1: before its last character). Typed text goes
     * to the expression search or translate bar instead while one takes it.
     */
    @Override
    public boolean commitText(int type, String text, int newCursorPosition) {
        if (text == null) {
            return false;
        }
        if (isTyped(type) && candidateManager != null && candidateManager.commitTextWithLog(text)) {
            return true;
        }
        InputConnection ic = beginBatch();
        if (ic == null) {
            return false;
        }
        try {
            boolean done = ic.commitText(text, 1);
            if (composingManager != null) {
                // The editor replaced the composing text by the committed one.
                composingManager.finish(true);
            }
            if (done && newCursorPosition != 0) {
                int end = cursorPosition(ic);
                if (end >= 0) {
                    int pos = Math.max(0, end + newCursorPosition);
                    ic.setSelection(pos, pos);
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "commitText type = " + type + ", text = " + text);
            }
            return done;
        } finally {
            endBatch(ic);
        }
    }

    @Override
    public boolean commitText(String text) {
        return commitText(0, text, 0);
    }

    /**
     * Shows text as the composing text (IImeCore); typed text is composed in the expression
     * search or translate bar instead while one takes it.
     */
    @Override
    public boolean precommitText(int type, String text) {
        if (composingManager == null) {
            return false;
        }
        String value = text == null ? "" : text;
        if (isTyped(type) && candidateManager != null && candidateManager.handleCommitText(value, true)) {
            return true;
        }
        return composingManager.setText(value, value.length());
    }

    @Override
    public void commit(boolean commit) {
        if (composingManager != null && composingManager.isActive()) {
            composingManager.finish(commit);
        }
    }

    /** Commits the first candidate of the current decoding, else the composing text. */
    @Override
    public void commitCandidate() {
        if (smartDecode != null && smartDecode.getSmartDecodeResult() != null
                && smartDecode.getSmartDecodeResult().getCandidateWord(0) != null) {
            smartDecode.chooseCandidateWord(0, 0);
        } else {
            commit(true);
        }
    }

    /** Keeps the modified (corrected) text shown as composing text in the editor. */
    @Override
    public void commitModify() {
        commit(true);
    }

    /**
     * Replaces the last modifiedLength characters before the cursor (the text a correction
     * applies to) by text.
     */
    @Override
    public boolean commitModifyText(int type, String text, int modifiedLength) {
        InputConnection ic = beginBatch();
        if (ic == null) {
            return false;
        }
        try {
            commit(false);
            if (modifiedLength > 0) {
                ic.deleteSurroundingText(modifiedLength, 0);
            }
            return commitText(type, text, 0);
        } finally {
            endBatch(ic);
        }
    }

    /**
     * Shows a correction: the last originLength characters before the cursor become the composing
     * region and show text (with its styles); with replace the region is removed first.
     */
    @Override
    public boolean preCommitModifyText(int type, SpannableStringBuilder text, int originLength, boolean replace) {
        InputConnection ic = beginBatch();
        if (ic == null) {
            return false;
        }
        try {
            int end = cursorPosition(ic);
            if (replace && originLength > 0) {
                ic.deleteSurroundingText(originLength, 0);
            } else if (end >= originLength && originLength > 0) {
                ic.setComposingRegion(end - originLength, end);
            }
            return ic.setComposingText(text == null ? "" : text, 1);
        } finally {
            endBatch(ic);
        }
    }

    /**
     * The inline English word (InputKeyHandler.replaceComposingText, its letters committed as they
     * were typed) has just been brought into the editor: it is not written there again.
     */
    @Override
    public void updateComposing(String text, int cursor, boolean commit) {
        if (composingManager == null) {
            return;
        }
        if (commit) {
            composingManager.finish(true);
        }
    }

    @Override
    public void setComposingRegion(int start, int end) {
        InputConnection ic = getInputConnection();
        if (ic != null) {
            ic.setComposingRegion(start, end);
        }
    }

    /** Ends the text that speech shows while it is still being recognised. */
    @Override
    public void endProgressiveComposing() {
        InputConnection ic = getInputConnection();
        if (ic != null) {
            ic.finishComposingText();
        }
    }

    /** Whether the text being typed shows in the editor as composing text. */
    @Override
    public boolean isPreinputText() {
        return composingManager != null && composingManager.isActive();
    }

    @Override
    public boolean isEmailCommit() {
        EditorInfo info = getEditorInfo();
        if (info == null) {
            return false;
        }
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        return (info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }

    @Override
    public boolean isNumberCommitScene() {
        EditorInfo info = getEditorInfo();
        if (info == null) {
            return false;
        }
        int cls = info.inputType & InputType.TYPE_MASK_CLASS;
        return cls == InputType.TYPE_CLASS_NUMBER || cls == InputType.TYPE_CLASS_PHONE
                || cls == InputType.TYPE_CLASS_DATETIME;
    }

    /** The numbers panel (sub-mode 8, panel 1) is open over the keyboard. */
    @Override
    public boolean isNumberExtendViewOpen() {
        return inputModeManager != null && inputModeManager.getMode(8) == 1;
    }

    @Override
    public boolean isAccessibilityEnable() {
        if (inputMethodService == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) inputMethodService.getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * The traditional form of text. The conversion tables belong to the native engine, whose
     * stand-in has none, so the text is kept as it is.
     */
    @Override
    public String convertTraditional(String text) {
        return text;
    }

    @Override
    public void setUserWordInfo(String word, int keyType, boolean finishComposing) {
        InputLoggerProxy logger = owner.getInputLoggerProxy();
        if (logger != null && !TextUtils.isEmpty(word)) {
            logger.input(word, keyType);
        }
        if (finishComposing) {
            commit(true);
        }
    }

    /** Asks the engine for the ad words of the current session. */
    @Override
    public void downloadCandidateAdWord() {
        if (smartDecode != null) {
            smartDecode.loadCandidateAdWord(String.valueOf(smartDecode.getSid()));
        }
    }

    /** Removes the whole text of the editor. */
    @Override
    public void clearText() {
        InputConnection ic = beginBatch();
        if (ic == null) {
            return;
        }
        try {
            commit(false);
            CharSequence before = ic.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
            CharSequence after = ic.getTextAfterCursor(Integer.MAX_VALUE / 2, 0);
            ic.deleteSurroundingText(before == null ? 0 : before.length(), after == null ? 0 : after.length());
        } finally {
            endBatch(ic);
        }
    }

    /** Sends what was typed: the editor's action (send, go, search...), else an enter key. */
    @Override
    public void autoSend() {
        InputConnection ic = getInputConnection();
        EditorInfo info = getEditorInfo();
        if (ic == null) {
            return;
        }
        commit(true);
        int action = info == null ? EditorInfo.IME_ACTION_UNSPECIFIED : info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (info != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            ic.performEditorAction(action);
        } else {
            sendKey(KeyEvent.KEYCODE_ENTER);
        }
    }

    // keys

    @Override
    public boolean sendKey(int keyCode) {
        InputConnection ic = getInputConnection();
        if (ic == null) {
            return false;
        }
        boolean down = ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        boolean up = ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return down && up;
    }

    @Override
    public void sendChar(char c) {
        if (c == '\n') {
            EditorInfo info = getEditorInfo();
            // A single-line editor with an action takes enter as that action.
            if (info != null && (info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0
                    && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
                InputConnection ic = getInputConnection();
                if (ic != null && action != EditorInfo.IME_ACTION_NONE
                        && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                    ic.performEditorAction(action);
                    return;
                }
            }
            sendKey(KeyEvent.KEYCODE_ENTER);
            return;
        }
        if (inputMethodService != null) {
            inputMethodService.sendKeyChar(c);
        }
    }

    /**
     * Sets the English upper case (sub-mode 128) from the editor's caps mode at the cursor, when
     * the auto-capitalize setting is on and an English method is typed.
     */
    @Override
    public void updateEnglishCapitalize() {
        if (inputModeManager == null || keyboardSettings == null || !keyboardSettings.isEnglishCapitalize()
                || SubMode.isChineseMethod(inputModeManager.getMode(4))) {
            return;
        }
        InputConnection ic = getInputConnection();
        EditorInfo info = getEditorInfo();
        if (ic == null || info == null || info.inputType == InputType.TYPE_NULL) {
            return;
        }
        int caps = ic.getCursorCapsMode(info.inputType);
        int upper = caps != 0 ? 1 : 0;
        if (inputModeManager.getMode(128) != upper) {
            inputModeManager.setMode(128, upper);
            inputModeManager.refreshInputMode();
        }
    }

    // candidates and window

    /** Shows candidates that came from outside the engine (speech alternatives...). */
    @Override
    public void setCandidateList(List<String> candidates, int type) {
        if (smartDecode != null) {
            smartDecode.setCandidateWords(candidates, type);
        }
    }

    @Override
    public void clearCandidate() {
        if (smartDecode != null) {
            smartDecode.reset();
        }
    }

    @Override
    public void refresh() {
        if (inputViewManager != null) {
            inputViewManager.refreshLayout();
        }
    }

    @Override
    public void refreshCandidates() {
        if (inputViewManager != null) {
            inputViewManager.refreshCandidates();
        }
    }

    /** Keeps the composing text in the editor and lets the decoder start over. */
    public void clearComposing() {
        commit(true);
        if (smartDecode != null) {
            smartDecode.reset();
        }
    }

    /** Drops the composing text and the engine's input. */
    public void clear() {
        commit(false);
        if (smartDecode != null) {
            smartDecode.reset();
        }
    }

    @Override
    public void hideSoftWindow() {
        if (inputMethodService != null) {
            commit(true);
            inputMethodService.requestHideSelf(0);
        }
    }

    /** Hides the window and shows the notice that was waiting for it. */
    @Override
    public void hideSoftWindowAndHandleNotice() {
        hideSoftWindow();
        owner.onComplete();
    }

    /** Shows the speech panel (sub-mode 8, panel 2). */
    @Override
    public void switchToSpeech() {
        if (inputModeManager != null) {
            commit(true);
            inputModeManager.switchToPannel(2);
        }
    }

    /** The cursor's offset in the editor, -1 when the editor does not tell. */
    private static int cursorPosition(InputConnection ic) {
        ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (et == null) {
            return -1;
        }
        return et.startOffset + et.selectionEnd;
    }

    /** The session of the current editor: where it started and where the cursor is. */
    final class SessionData implements IInputSessionData {
        private EditorInfo editorInfo;

        @Override
        public void onStartInput(EditorInfo editorInfo) {
            this.editorInfo = editorInfo;
        }

        @Override
        public void onFinishIput() {
            this.editorInfo = null;
        }

        @Override
        public int getCursorPos() {
            InputConnection ic = getInputConnection();
            int pos = ic == null ? -1 : cursorPosition(ic);
            if (pos < 0 && editorInfo != null) {
                pos = editorInfo.initialSelEnd;
            }
            return pos;
        }
    }
}
