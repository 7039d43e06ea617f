package app;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The keyboard's helper for what is said and held around input: spoken feedback for
 * accessibility (announcing keys and texts through the accessibility service, interrupting it),
 * and the speech text composed during a held-space session until it is committed or dropped.
 * One instance lives with the keyboard core and is shared by its modules.
 */
public class DecodeResultHandler {

    private final Context context;
    private final StringBuilder composedText = new StringBuilder();
    private boolean composing;
    private String pendingResult;

    public DecodeResultHandler(InputMethodService service) {
        this.context = service;
    }

    // ------------------------------------------------------------------ static checks

    /**
     * With touch exploration on, arrow keys stop at the ends of the text, so the accessibility
     * focus is not moved out of the editor.
     */
    public static boolean isCursorCheckEnabled(Context context) {
        AccessibilityManager am = accessibility(context);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Spoken feedback is ready to say what is touched (touch exploration on): the floating speech
     * ball, which is dragged and held, is then not offered in the chat apps.
     */
    public static boolean isDecodeReady(Context context) {
        return isCursorCheckEnabled(context);
    }

    /** Usage statistics are collected only with the user's consent to background operations. */
    public static boolean isStatEnabled(Context context) {
        return PrivacyAuthManager.isBackgroundOpEnabled();
    }

    private static AccessibilityManager accessibility(Context context) {
        return context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    // ------------------------------------------------------------------ decoding

    /**
     * Each result the input side receives; keys are said as they are pressed and committed, so
     * nothing of the result is kept here.
     */
    public void updateDecodeResult(int event, DecodeResult result) {
    }

    // ------------------------------------------------------------------ spoken feedback

    public boolean isTalkbackEnabled() {
        return isCursorCheckEnabled(context);
    }

    /** Announces text through the accessibility service when spoken feedback is on. */
    public void speakText(String text) {
        AccessibilityManager am = accessibility(context);
        if (TextUtils.isEmpty(text) || am == null || !am.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(context.getPackageName());
        event.setClassName(getClass().getName());
        event.getText().add(text);
        am.sendAccessibilityEvent(event);
    }

    /** Stops whatever the accessibility service is saying. */
    public void stopAllSpeech() {
        AccessibilityManager am = accessibility(context);
        if (am != null && am.isEnabled()) {
            am.interrupt();
        }
    }

    public void stopSpeech() {
        stopAllSpeech();
    }

    public void cancelSpeech() {
        stopAllSpeech();
    }

    /** A key went down: a key that types a character says it; function keys are said by their handler. */
    public void handleCellLabel(Context context, CellLabel label, InputModeManager state) {
        if (label == null || !isTalkbackEnabled()) {
            return;
        }
        speakText(textOf(label));
    }

    /** A key was released and acted on: nothing more is said for it. */
    public void commitCellLabel(CellLabel label, InputModeManager state) {
        stopSpeech();
    }

    /** A key's text went into the editor: it is said once more as committed. */
    public void onKeyCommit(CellLabel label) {
        if (label != null && isTalkbackEnabled()) {
            speakText(textOf(label));
        }
    }

    private static String textOf(CellLabel label) {
        String text = label.getText();
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        int code = label.getCode();
        return code > 0 && Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
    }

    /**
     * When the keyboard is shown fresh for an editor and spoken feedback is on, the view is made
     * to take hover events (touch exploration) through the callback.
     */
    public void showIfNeeded(View view, int keyboardType, ImeStateListener callback) {
        if (view != null && callback != null && isTalkbackEnabled()) {
            callback.onStateChanged(true);
        }
    }

    // ------------------------------------------------------------------ speech text

    /**
     * Recognised text is being collected instead of going straight into the editor. No module
     * of this build opens such a session, so recognised text goes to the editor.
     */
    public boolean isComposing() {
        return composing;
    }

    /** The collected text is being edited before it is committed. */
    public boolean isEditing() {
        return composing && composedText.length() > 0;
    }

    public void appendAsrText(String text) {
        if (text != null) {
            composedText.append(text);
        }
    }

    public void appendSmsText(String text) {
        if (text != null) {
            composedText.append(text);
        }
    }

    public String getComposedText() {
        return composedText.toString();
    }

    public void clearComposedText() {
        composedText.setLength(0);
    }

    /** Speech ended: what was collected waits to be committed. */
    public void onSpeechFinish(ImeConfig editor) {
        if (composedText.length() > 0) {
            pendingResult = composedText.toString();
        }
        composedText.setLength(0);
        composing = false;
        if (editor != null) {
            commitResult(editor);
        }
    }

    /** Speech was cancelled: what was collected is dropped. */
    public void onSpeechCancel() {
        composedText.setLength(0);
        pendingResult = null;
        composing = false;
    }

    public boolean hasPendingResult() {
        return !TextUtils.isEmpty(pendingResult);
    }

    /** Commits the waiting speech result into the editor. */
    public void commitResult(ImeConfig editor) {
        if (editor != null && hasPendingResult()) {
            editor.commitText(0, pendingResult, 0);
        }
        pendingResult = null;
    }

    public void release() {
        onSpeechCancel();
        stopAllSpeech();
    }
}
