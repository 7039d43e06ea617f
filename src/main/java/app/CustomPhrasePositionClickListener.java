package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * The position chosen in the list dialog (its place among the candidates) is shown on the
 * screen, where the save reads it.
 */
public class CustomPhrasePositionClickListener implements DialogInterface.OnClickListener {

    final CustomPhraseAddActivity activity;
    final String[] values;

    public CustomPhrasePositionClickListener(CustomPhraseAddActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < values.length) {
            CustomPhraseAddActivity.getPositionView(activity).setText(values[which]);
        }
        dialog.dismiss();
    }
}
