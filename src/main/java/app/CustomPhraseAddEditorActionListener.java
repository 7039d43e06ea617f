/*
 * Handles the done action of the output field by closing the soft keyboard, and leaves the other
 * editor actions to the field.
 */
package app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * The done action of the output field closes the keyboard.
 */
public class CustomPhraseAddEditorActionListener implements TextView.OnEditorActionListener {

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddEditorActionListener(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is hidden by the window token of the field that raised the action.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Returning true marks the done action as handled. Returning false for other actions
            // lets the field handle them as usual.
            return true;
        }
        return false;
    }
}
