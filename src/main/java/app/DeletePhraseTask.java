/*
 * Runnable that deletes its one phrase through the activity's data manager, then sends MSG_DELETED
 * to the activity's handler.
 */
package app;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * Deletes one phrase (and takes it out of the decoder) off the main thread, then tells the
 * screen.
 */
public class DeletePhraseTask implements Runnable {

    final CustomPhraseListActivity activity;
    final CustomPhraseData phrase;

    public DeletePhraseTask(CustomPhraseListActivity activity, CustomPhraseData phrase) {
        this.activity = activity;
        this.phrase = phrase;
    }

    @Override
    public void run() {
        ICustomPhraseDataManager manager = CustomPhraseListActivity.getDataManager(activity);
        // With no data manager nothing is deleted, yet the message below is still sent, so the
        // screen always hears back.
        if (manager != null) {
            manager.deleteCustomPhrase(phrase);
        }
        CustomPhraseListActivity.getHandler(activity).sendEmptyMessage(PhraseHandler.MSG_DELETED);
    }
}
