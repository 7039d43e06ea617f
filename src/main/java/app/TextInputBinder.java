package app;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Editing keys of the keyboard applied to the text box of the translate panel while it takes the
 * input: delete, the arrows and the edit codes (select all, cut, copy, paste...). In selection
 * mode (mode 8192 is 0) the arrows move the selection's end instead of the cursor.
 */
public class TextInputBinder {

    private final InputModeManager inputModeManager;
    private EditText editText;

    public TextInputBinder(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void bind(EditText editText) {
        this.editText = editText;
    }

    /**
     * Applies the key to the bound text box. Returns false when nothing is bound or the key is
     * not an editing key, so that the editor gets it.
     */
    public boolean matchesKey(int keyCode) {
        if (editText == null || !editText.isEnabled()) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return sendKey(keyCode);
            case -1039:
                return sendKey(KeyEvent.KEYCODE_FORWARD_DEL);
            case -1038: {
                Editable text = editText.getText();
                Selection.setSelection(text, editText.getSelectionStart(), text.length());
                return true;
            }
            case -1037:
            case -1036:
                return editText.onTextContextMenuItem(android.R.id.selectAll);
            case -1032:
                return editText.hasSelection() && editText.onTextContextMenuItem(android.R.id.cut);
            case -1031:
                return editText.onTextContextMenuItem(android.R.id.paste);
            case -1029:
                return editText.hasSelection() && editText.onTextContextMenuItem(android.R.id.copy);
            default:
                return false;
        }
    }

    private boolean sendKey(int keyCode) {
        boolean selecting = inputModeManager != null && inputModeManager.getModeValue(8192) == 0
                && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
        int meta = selecting ? KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON : 0;
        long now = android.os.SystemClock.uptimeMillis();
        boolean down = editText.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        editText.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, meta));
        return down;
    }
}
