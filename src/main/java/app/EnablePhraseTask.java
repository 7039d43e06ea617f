package app;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Runs after the custom phrases were switched on: gives every stored phrase of an enabled group to
 * the decoder again (switching off cleared them there), then redraws the status.
 */
public class EnablePhraseTask implements Runnable {
    final CustomPhraseDetailActivity activity;

    public EnablePhraseTask(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ICustomPhrase customPhrase = CustomPhraseDetailActivity.getCustomPhrase(activity);
        if (customPhrase != null && customPhrase.getCustomPhraseStatus() == 1) {
            customPhrase.addAllDataToEngin();
        }
        CustomPhraseDetailActivity.getHelper(activity).postStatus();
    }
}
