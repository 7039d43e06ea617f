package app;

import android.text.Editable;
import android.text.TextWatcher;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Keeps the screen's output text in step with its field: stored, counted (at most 60), and the save
 * button enabled when both fields have text.
 */
public class CustomPhraseAddOutputWatcher implements TextWatcher {

    private static final int MAX = 60;

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddOutputWatcher(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        CustomPhraseAddActivity.setMapPhrase(activity, text);
        CustomPhraseAddActivity.updateCountText(activity, CustomPhraseAddActivity.getOutputCountView(activity), text.length(), MAX);
        CustomPhraseAddActivity.refreshSaveButton(activity);
    }
}
