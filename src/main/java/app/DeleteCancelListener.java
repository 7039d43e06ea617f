/*
 * Dialog click handler that only dismisses the dialog; the held activity and the clicked button
 * are not used, so no phrase is touched.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * The delete dialog cancelled: nothing is deleted.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    final CustomPhraseListActivity activity;

    public DeleteCancelListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
