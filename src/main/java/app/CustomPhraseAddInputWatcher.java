package app;

import android.text.Editable;
import android.text.TextWatcher;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Keeps the screen's input code in step with its field: stored, counted (at most 15), and the save
 * button enabled when both fields have text.
 */
public class CustomPhraseAddInputWatcher implements TextWatcher {

    private static final int MAX = 15;

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddInputWatcher(CustomPhraseAddActivity activity) {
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
        CustomPhraseAddActivity.setPhrase(activity, text);
        CustomPhraseAddActivity.updateCountText(activity, CustomPhraseAddActivity.getInputCountView(activity), text.length(), MAX);
        CustomPhraseAddActivity.refreshSaveButton(activity);
    }
}
