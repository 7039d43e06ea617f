/*
 * Closes the discard dialog and then finishes the edit screen, dropping the unsaved input without
 * writing it.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * The discard dialog's give-up button: the screen closes without saving.
 */
public class CustomPhraseModifyGiveUpListener implements DialogInterface.OnClickListener {

    final CustomPhraseAddActivity activity;

    public CustomPhraseModifyGiveUpListener(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish, so it is not left showing over a closing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
