package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Remembers the row picked in the import source chooser.
 */
public class SourceChoiceListener implements DialogInterface.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public SourceChoiceListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomPhraseDetailActivity.setSelectedIndex(activity, which);
    }
}
