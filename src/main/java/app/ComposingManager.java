package app;

import android.view.inputmethod.InputConnection;

/**
 * The composing text shown inline in the editor (underlined, not yet committed): it sets, moves
 * and finishes it through the editor's InputConnection, and keeps the text around the cursor in
 * its CandidateTextProvider.
 */
public class ComposingManager {

    private final ImeConfig host;
    private final CursorDataManager textProvider;
    private String text;
    private int cursor;

    public ComposingManager(ImeConfig host) {
        this.host = host;
        this.textProvider = new CursorDataManager(host);
    }

    public CandidateTextProvider getCandidateTextProvider() {
        return textProvider;
    }

    /** The editor's selection moved: the text kept around the cursor follows it or is dropped. */
    public void onUpdateSelection(int newSelStart, int newSelEnd) {
        textProvider.updateSelection(newSelStart, newSelEnd);
    }

    public boolean isActive() {
        return text != null;
    }

    public String getText() {
        return text;
    }

    /** Shows text as the composing text, with the cursor at cursor within it. */
    public boolean setText(String composing, int cursor) {
        InputConnection ic = host.getInputConnection();
        if (ic == null) {
            return false;
        }
        String value = composing == null ? "" : composing;
        int pos = Math.max(0, Math.min(cursor, value.length()));
        // The editor puts the cursor relative to the composing text's end.
        ic.setComposingText(value, 1);
        if (pos != value.length()) {
            ExtractedPosition at = ExtractedPosition.of(ic);
            if (at != null) {
                ic.setSelection(at.end - value.length() + pos, at.end - value.length() + pos);
            }
        }
        textProvider.onEditAction(2, value, 0, 0, text == null ? "" : text);
        this.text = value.length() == 0 ? null : value;
        this.cursor = pos;
        return true;
    }

    /** Moves the cursor inside the composing text. */
    public void offsetCursor(int offset) {
        if (text == null) {
            return;
        }
        int pos = Math.max(0, Math.min(cursor + offset, text.length()));
        InputConnection ic = host.getInputConnection();
        ExtractedPosition at = ic == null ? null : ExtractedPosition.of(ic);
        if (at != null) {
            int start = at.end - (cursor - pos) ;
            ic.setSelection(start, start);
        }
        cursor = pos;
    }

    /** Ends the composing: with commit the text stays in the editor, else it is removed. */
    public void finish(boolean commit) {
        InputConnection ic = host.getInputConnection();
        if (ic != null && text != null) {
            if (commit) {
                ic.finishComposingText();
            } else {
                ic.setComposingText("", 1);
                ic.finishComposingText();
            }
        }
        text = null;
        cursor = 0;
    }

    /** The editor's selection end, read from its extracted text. */
    static final class ExtractedPosition {
        final int end;

        private ExtractedPosition(int end) {
            this.end = end;
        }

        static ExtractedPosition of(InputConnection ic) {
            android.view.inputmethod.ExtractedText et =
                    ic.getExtractedText(new android.view.inputmethod.ExtractedTextRequest(), 0);
            if (et == null) {
                return null;
            }
            return new ExtractedPosition(et.startOffset + et.selectionEnd);
        }
    }
}
