/*
 * Turns a long press into a delete request, but only for a real phrase while the list is in mode
 * 1.
 */
package app;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * A long press on a phrase in the plain list deletes it; while managing it does nothing.
 */
public class PhraseItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CustomPhraseListActivity activity;

    public PhraseItemLongClickListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CustomPhraseData phrase = activity.getPhrase(position);
        if (phrase == null || CustomPhraseListActivity.getMode(activity) != 1) {
            // Returning false leaves the long press unhandled.
            return false;
        }
        CustomPhraseListActivity.callDeletePhrase(activity, phrase);
        return true;
    }
}
