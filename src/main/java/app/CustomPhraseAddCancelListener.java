/*
 * The discard dialog's cancel button closes only the dialog and does not finish the activity, so
 * the user keeps editing the phrase.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * The discard dialog's cancel button: back to editing.
 */
public class CustomPhraseAddCancelListener implements DialogInterface.OnClickListener {

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddCancelListener(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
