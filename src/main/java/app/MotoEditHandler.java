/*
 * Edit handler that tracks selection mode only through the InputModeManager flag. Starting
 * selection just sets the flag, and arrow keys in selection mode are wrapped in down and up events
 * for key code 59. Stopping collapses the editor selection before clearing the flag.
 */
package app;

import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

public class MotoEditHandler extends EditActionHandler {

    public MotoEditHandler(ImeConfig host, InputModeManager settings) {
        super(host, settings);
    }

    @Override
    public void sendArrowKey(int code) {
        if (isSelectionMode()) {
            InputConnection ic = host.getInputConnection();
            if (null != ic) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 59));
            super.sendArrowKey(code);
            if (null != ic) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 59));
        } else {
            super.sendArrowKey(code);
        }

    }

    @Override
    protected void startSelection() {
        enterSelectionMode();
    }

    @Override
    public void stopSelection() {
        if (isSelectionMode()) {
            InputConnection connection = host.getInputConnection();
            if (connection != null) {
                ExtractedText text = getExtractedText();
                if (null != text) {
                    // Moves the cursor to selectionEnd, dropping the selected range.
                    connection.setSelection(text.selectionEnd, text.selectionEnd);
                }
            }
            exitSelectionMode();
        }
    }
}
