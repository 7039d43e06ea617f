/*
 * Handles the confirm button of the delete dialog: it dismisses the dialog, then either calls the
 * activity's delete-all path or deletes each selected phrase one by one.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The delete dialog confirmed: every phrase when all are selected, else the selected ones.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CustomPhraseListActivity activity;

    public DeleteConfirmListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Mode 3 goes to the activity's delete-all call and skips the per-phrase selection check
        // entirely.
        if (CustomPhraseListActivity.getMode(activity) == 3) {
            CustomPhraseListActivity.callDeleteAllPhrases(activity);
            return;
        }
        // Selected phrases are gathered first and deleted afterwards, so no deletion call runs
        // while the activity's list is being iterated.
        List<CustomPhraseData> selected = new ArrayList<CustomPhraseData>();
        for (CustomPhraseData phrase : CustomPhraseListActivity.getPhrases(activity)) {
            if (phrase.isSelected()) {
                selected.add(phrase);
            }
        }
        for (CustomPhraseData phrase : selected) {
            CustomPhraseListActivity.callDeletePhrase(activity, phrase);
        }
    }
}
