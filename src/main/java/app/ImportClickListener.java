/*
 * Forwards an import-row click to the static CustomPhraseDetailActivity.chooseSource, passing the
 * activity stored at construction; the clicked view itself is ignored.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * The "import" row: asks which source to import from.
 */
public class ImportClickListener implements View.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public ImportClickListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is passed explicitly because the helper is static, so this listener keeps a
        // reference to it.
        CustomPhraseDetailActivity.chooseSource(activity);
    }
}
