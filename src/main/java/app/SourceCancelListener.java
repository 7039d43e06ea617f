package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Closes the import source chooser without importing.
 */
public class SourceCancelListener implements DialogInterface.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public SourceCancelListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
