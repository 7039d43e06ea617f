package app;

import android.content.Intent;
import android.view.View;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * The "add" row: opens the phrase list, where phrases are added, edited and deleted.
 */
public class AddPhraseClickListener implements View.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public AddPhraseClickListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CustomPhraseListActivity.class));
    }
}
