/*
 * Turns numeric edit-action codes into cursor, selection, clipboard and delete operations on the
 * current editor. performAction dispatches each code. Several operations first offer the raw code
 * to host.sendKey and fall back to InputConnection actions or setSelection only when the host
 * reports it did not handle it. Selection mode is a flag kept in InputModeManager under mode 8192,
 * where 0 means on; subclasses toggle it through startSelection and stopSelection, and it changes
 * how the line selections extend. Text state is read fresh for each operation, and the line
 * operations report their new range to the composing manager's candidate provider.
 */
package app;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

public abstract class EditActionHandler {

    /**
     * host supplies the input connection, editor info and key sending; settings holds the
     * selection-mode flag.
     */
    protected ImeConfig host;
    protected InputModeManager settings;
    /**
     * Filled lazily by ensureClipboard, and it stays null while the service lookup fails.
     */
    protected ClipboardManager clipboardManager = null;

    public EditActionHandler(ImeConfig host, InputModeManager settings) {
        this.host = host;
        this.settings = settings;
    }

    /**
     * Looks up the clipboard service once and caches it. An exception is swallowed and leaves the
     * field null, so the next call tries again.
     */
    private void ensureClipboard() {

        if (this.clipboardManager == null) {
            try {
                this.clipboardManager = ((ClipboardManager) host.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mode 8192 set to 0 is what isSelectionMode reads as on, and the change is announced right
     * after it is set.
     */
    protected void enterSelectionMode() {
        settings.setMode(8192, 0);
        settings.notifyModeChanged();
    }

    /**
     * Value 1 turns the flag off, since any non-zero value reads as not in selection mode.
     */
    protected void exitSelectionMode() {
        settings.setMode(8192, 1);
        settings.notifyModeChanged();
    }

    /**
     * 执行控制操作
     */
    public boolean performAction(int code) {
        // Stays true for every listed code even when the operation did nothing, such as a cut with
        // no selection; only unlisted codes return false.
        boolean act = true;
        switch (code) {
            case -1030:
                copyAll();
                break;
            case -1042:
                // With the cursor check on, up is sent only when the host reports a character
                // before the cursor; an empty or null result skips the key.
                if (DecodeResultHandler.isCursorCheckEnabled(host.getContext())) {
                    CharSequence pre = host.getTextBeforCursor(1);

                    if (!TextUtils.isEmpty(pre)) {
                        sendArrowKey(1);
                    }
                } else {
                    sendArrowKey(1);
                }

                break;
            case -1044:
                // Same check for down, using the character after the cursor.
                if (DecodeResultHandler.isCursorCheckEnabled(host.getContext())) {
                    CharSequence after = host.getTextAfterCursor(1);

                    if (!TextUtils.isEmpty(after)) {
                        sendArrowKey(3);
                    }
                } else {
                    sendArrowKey(3);
                }
                break;
            case -1041:
                sendArrowKey(0);
                break;
            case -1043:
                sendArrowKey(2);
                break;
            case -1040:
                sendTab();
                break;
            case -1032:
                cutSelection();
                break;
            case -1033:
                cutIfSelected();
                break;
            case -1036:
                selectAll();
                break;
            case -1031:
                pasteClipboard();
                break;
            case -1028:
                deleteAll();
                break;
            case -1029:
                copySelection();
                break;
            case -1034:
                startSelection();
                break;
            case -1035:
                stopSelection();
                break;
            case -1039:
                deleteForward();
                break;
            case -1037:
                selectLine();
                break;
            case -1038:
                selectToLineEnd();
                break;
            default:
                act = false;
                break;
        }

        return act;
    }

    /**
     * Maps an action code to a small id, with 0 for anything unlisted; for example, -1042 gives 3.
     * It also maps -1010 and -1007, which performAction does not handle, while -1030, -1033, -1035
     * and -1028 map to 0.
     */
    public int mapActionId(int code) {
        int actionCode = 0;
        switch (code) {
            case -1044:
                actionCode = 13;
                break;
            case -1043:
                actionCode = 9;
                break;
            case -1042:
                actionCode = 3;
                break;
            case -1041:
                actionCode = 7;
                break;
            case -1040:
                actionCode = 1;
                break;
            case -1039:
                actionCode = 10;
                break;
            case -1038:
                actionCode = 11;
                break;
            case -1037:
                actionCode = 6;
                break;
            case -1036:
                actionCode = 12;
                break;
            case -1034:
                actionCode = 8;
                break;
            case -1032:
                actionCode = 14;
                break;
            case -1031:
                actionCode = 4;
                break;
            case -1029:
                actionCode = 2;
                break;
            case -1010:
                actionCode = 15;
                break;
            case -1007:
                actionCode = 5;
                break;
            default:
                actionCode = 0;
        }
        return actionCode;
    }

    /**
     * Values 0, 1, 2 and 3 send left, up, right and down; any other value sends the centre key.
     */
    public void sendArrowKey(int code) {
        switch (code) {
            case 0:
                host.sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case 1:
                host.sendKey(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case 2:
                host.sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case 3:
                host.sendKey(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            default:
                host.sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    protected void sendTab() {
        host.sendKey(KeyEvent.KEYCODE_TAB);
        // Selection mode is ended after every tab.
        stopSelection();
    }

    protected void deleteAll() {
        // Selects the whole extracted text, then removes it with one DEL key; nothing happens when
        // no extracted text is available.
        ExtractedText text = getExtractedText();
        if (text != null) {
            CharSequence chars = text.text;
            if (!TextUtils.isEmpty(chars)) {
                InputConnection inputConnection = host.getInputConnection();
                if (inputConnection != null) inputConnection.setSelection(0, chars.length());
            }

            // DEL is still sent for empty text, where no selection was set.
            host.sendKey(KeyEvent.KEYCODE_DEL);
            stopSelection();
        }
    }

    protected void selectAll() {
        // Offers the code to the host first, and asks the editor for its select-all action only
        // when sendKey returns false.
        if (!this.host.sendKey(-1036)) {
            InputConnection connection = this.host.getInputConnection();
            if (connection != null) {
                connection.performContextMenuAction(android.R.id.selectAll);
            }
        }
    }

    /**
     * Returns false only when the host did not take the code and there is no selection; a missing
     * connection still returns true.
     */
    protected boolean cutSelection() {
        boolean result = true;
        if (!this.host.sendKey(-1032))
            if (hasSelection()) {
                InputConnection connection = this.host.getInputConnection();
                if (connection != null) {
                    connection.performContextMenuAction(android.R.id.cut);
                    this.stopSelection();
                }
            } else {
                result = false;
            }
        return result;
    }

    /**
     * Unlike cutSelection, this never offers the code to the host, and its result only tells
     * whether a selection existed.
     */
    protected boolean cutIfSelected() {
        boolean isSelected = true;
        if (this.hasSelection()) {
            InputConnection connection = this.host.getInputConnection();
            if (connection != null) {
                connection.performContextMenuAction(android.R.id.cut);
                this.stopSelection();
            }
        } else {
            isSelected = false;
        }
        return isSelected;
    }


    protected boolean copySelection() {

        boolean result = true;

        // Returns true when the host handled the copy or the editor's copy action was sent, and
        // false with no selection or no connection. Both success paths end selection mode.
        if (host.sendKey(-1029)) {
            stopSelection();
        } else if (hasSelection()) {
            InputConnection connection = host.getInputConnection();
            if (connection != null) {
                connection.performContextMenuAction(android.R.id.copy);
                stopSelection();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    protected boolean copyAll() {
        // Selecting comes first because copySelection copies only when a selection exists.
        selectAll();

        return copySelection();
    }

    protected boolean pasteClipboard() {

        boolean result = true;

        // Same pattern as copySelection, but the fallback needs clipboard text instead of a
        // selection.
        if (host.sendKey(-1031)) {
            stopSelection();
        } else if (hasClipboardText()) {
            InputConnection connection = host.getInputConnection();
            if (connection != null) {
                connection.performContextMenuAction(android.R.id.paste);
                stopSelection();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    protected abstract void startSelection();

    protected void selectLine() {
        if (!host.sendKey(-1037)) {

            // Read before the selection changes, so it reflects whether selection mode was on when
            // the action began.
            boolean inited = isSelectionMode();
            ExtractedText text = getExtractedText();
            if (text != null) {
                String s = text.text.toString();
                // The lower of the two selection ends is the reference position for finding the
                // line start.
                int start = Math.min(text.selectionStart, text.selectionEnd);
                InputConnection connection = host.getInputConnection();
                if (null != connection && !TextUtils.isEmpty(s)) {
                    // A position past the text end is clamped; a negative one skips the action at
                    // the next check.
                    if (start > s.length()) start = s.length();
                    if (start >= 0) {
                        // Example: for text "ab\ncd" with the cursor at 4, the substring is
                        // "ab\nc" and the newline is at 2, so the line starts at 3. With no
                        // newline, lastIndexOf gives -1 and the line starts at 0.
                        int lineStart = s.substring(0, start).lastIndexOf('\n');
                        int selectionStart;
                        int selectionEnd;
                        // In selection mode the range spans the line start and the old
                        // selectionStart in ascending order, giving (3, 4) in the example.
                        // Otherwise the cursor just moves to the line start, (3, 3).
                        if (inited) {
                            if (text.selectionStart < (lineStart + 1)) {
                                selectionStart = text.selectionStart;
                                selectionEnd = lineStart + 1;
                            } else {
                                selectionStart = lineStart + 1;
                                selectionEnd = text.selectionStart;
                            }
                        } else {
                            selectionStart = lineStart + 1;
                            selectionEnd = lineStart + 1;
                        }

                        connection.setSelection(selectionStart, selectionEnd);
                        // The new range and the full text are reported to the candidate provider
                        // with action 3.
                        ComposingManager comp = host.getComposingManager();
                        if (comp != null) {
                            CandidateTextProvider provider = comp.getCandidateTextProvider();
                            if (provider != null)
                                provider.onEditAction(3, s, selectionStart, selectionEnd, "");
                        }
                    }
                }
            }
        }

    }

    /**
     * Deletes the selection, or else one character after the cursor, unless the host takes code
     * -1039.
     */
    protected void deleteForward() {
        if (!host.sendKey(-1039)) {
            ExtractedText text = getExtractedText();
            if (null != text) {
                int selectionStart = text.selectionStart;
                int selectionEnd = text.selectionEnd;
                // A non-empty selection is removed with a single DEL key.
                if (selectionEnd != selectionStart) {
                    host.sendKey(KeyEvent.KEYCODE_DEL);
                } else if (selectionEnd < text.text.length()) {
                    // At the end of the text nothing is deleted. Otherwise the character after the
                    // cursor is reported with action 1 before it is removed; for "abc" with the
                    // cursor at 2, that is "c".
                    ComposingManager comp = host.getComposingManager();
                    if (comp != null) {
                        CandidateTextProvider provider = comp.getCandidateTextProvider();
                        if (provider != null)
                            provider.onEditAction(1, text.text.toString().substring(selectionEnd, selectionEnd + 1), 0, 0, "");
                    }

                    host.deleteSurroundingText(0, 1);
                }
            }

        }

    }

    /**
     * 选择至当前行尾
     */
    protected void selectToLineEnd() {
        if (!host.sendKey(-1038)) {
            boolean inited = isSelectionMode();
            ExtractedText text = getExtractedText();
            if (text != null) {
                String s = text.text.toString();
                int length = s.length();
                // Starting from the higher selection end lets an existing selection be extended
                // forward.
                int start = Math.max(text.selectionStart, text.selectionEnd);
                InputConnection connection = host.getInputConnection();
                if (null != connection) {

                    // Example: in "ab\ncd" with the cursor at 1, the newline is at 2. Outside
                    // selection mode the cursor moves to (2, 2); in selection mode the range
                    // becomes (selectionStart, 2). With no newline after start, the text length is
                    // used.
                    int lineEnd = s.indexOf('\n', start);
                    int selectionStart;
                    int selectionEnd;
                    if (inited) {
                        if (lineEnd >= 0) {
                            selectionEnd = lineEnd;
                            selectionStart = text.selectionStart;
                        } else {
                            selectionEnd = length;
                            selectionStart = text.selectionStart;
                        }
                    } else {
                        if (lineEnd >= 0) {
                            selectionEnd = lineEnd;
                            selectionStart = lineEnd;
                        } else {
                            selectionEnd = length;
                            selectionStart = length;
                        }
                    }

                    connection.setSelection(selectionStart, selectionEnd);
                    ComposingManager comp = host.getComposingManager();
                    if (comp != null) {
                        CandidateTextProvider provider = comp.getCandidateTextProvider();
                        if (provider != null) {
                            // Reported as action 4 with empty text, unlike selectLine, which
                            // passes the full text.
                            provider.onEditAction(4, "", selectionStart, selectionEnd, "");
                        }
                    }
                }
            }
        }

    }

    public abstract void stopSelection();

    protected boolean hasClipboardText() {
        boolean b = false;
        ExtractedText text = getExtractedText();
        // The clipboard is consulted only when the editor reports text with non-negative selection
        // bounds; otherwise the result is false.
        if (text != null && text.selectionEnd >= 0 && text.selectionStart >= 0) {
            ensureClipboard();
            if (clipboardManager != null) {
                b = clipboardManager.hasText();
            }
        }
        return b;
    }

    public ExtractedText getExtractedText() {
        ExtractedText text = null;
        if (this.host != null) {
            InputConnection connection = this.host.getInputConnection();

            if (connection != null) {
                // A new request is built on each call, and the result is null when the host or its
                // connection is missing.
                text = connection.getExtractedText(new ExtractedTextRequest(), 0);
            }
        }
        return text;
    }

    protected int getInputType() {
        int inputType = 0;
        EditorInfo info = this.host.getEditorInfo();
        if (null != info) {
            // The low four bits give the input class. For the text class the variation bits (mask
            // 0xff0) are returned instead; otherwise the class itself is returned, and 0 when
            // there is no EditorInfo.
            inputType = info.inputType & 0xf;
            if (inputType == EditorInfo.TYPE_CLASS_TEXT) {
                inputType = info.inputType & 0xff0;
            }
        }
        return inputType;
    }

    protected boolean hasSelection() {
        boolean result = false;
        // password fields never report a selection
        if (getInputType() != 0x80) {
            ExtractedText text = getExtractedText();
            // A selection counts only when the text is non-empty and its two ends differ.
            if (text != null && text.text.length() > 0 && (text.selectionEnd != text.selectionStart)) {
                result = true;
            }
        }

        return result;
    }

    public boolean isSelectionMode() {
        // True only when mode 8192 holds 0.
        return settings.getMode(8192) == 0;
    }

}
