/*
 * Handles a tap on one row of the phrase list, choosing by the screen's mode. In mode 1 it starts
 * the add screen for a result. In any other mode it toggles the phrase and recounts the selection.
 * It then sets mode 2 or 3 and refreshes the views.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

import java.util.List;

/**
 * A tap on a phrase: in the plain list it opens the phrase for editing; while managing it
 * selects or unselects it (all selected is mode 3).
 */
public class PhraseItemClickListener implements AdapterView.OnItemClickListener {

    final CustomPhraseListActivity activity;

    public PhraseItemClickListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomPhraseData phrase = activity.getPhrase(position);
        // A position with no phrase (null from the source) is ignored.
        if (phrase == null) {
            return;
        }
        if (CustomPhraseListActivity.getMode(activity) == 1) {
            Intent intent = new Intent(activity, CustomPhraseAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("bean", phrase);
            intent.putExtras(bundle);
            // Request code 1 is the code the list screen gets back when the add screen finishes.
            activity.startActivityForResult(intent, 1);
            return;
        }
        phrase.setSelected(!phrase.isSelected());
        // The count is rebuilt by scanning every phrase rather than adjusted by one. With 3
        // phrases, 2 selected gives mode 2 and 3 selected gives mode 3.
        int selected = 0;
        List<CustomPhraseData> phrases = CustomPhraseListActivity.getPhrases(activity);
        for (CustomPhraseData p : phrases) {
            if (p.isSelected()) {
                selected++;
            }
        }
        CustomPhraseListActivity.setSelectedCount(activity, selected);
        CustomPhraseListActivity.setMode(activity, selected == phrases.size() ? 3 : 2);
        CustomPhraseListActivity.callUpdateModeViews(activity);
        CustomPhraseListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
