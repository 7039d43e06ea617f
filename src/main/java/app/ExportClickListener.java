package app;

import android.view.View;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * The "export" row: writes the stored phrases to the phrase file.
 */
public class ExportClickListener implements View.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public ExportClickListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomPhraseDetailActivity.startExport(activity);
    }
}
