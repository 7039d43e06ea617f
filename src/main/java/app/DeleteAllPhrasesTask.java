/*
 * Deletes a snapshot of the activity's phrase list through its data manager, then posts
 * MSG_DELETED to the activity's handler.
 */
package app;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every phrase the screen lists, off the main thread, then tells the screen.
 */
public class DeleteAllPhrasesTask implements Runnable {

    final CustomPhraseListActivity activity;

    public DeleteAllPhrasesTask(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ICustomPhraseDataManager manager = CustomPhraseListActivity.getDataManager(activity);
        // The loop walks this copy, so later changes to the activity's list do not affect which
        // phrases are deleted.
        List<CustomPhraseData> phrases = new ArrayList<CustomPhraseData>(CustomPhraseListActivity.getPhrases(activity));
        if (manager != null) {
            for (CustomPhraseData phrase : phrases) {
                manager.deleteCustomPhrase(phrase);
            }
        }
        // Sent even when the manager is null and nothing was deleted, so the screen always hears
        // back.
        CustomPhraseListActivity.getHandler(activity).sendEmptyMessage(PhraseHandler.MSG_DELETED);
    }
}
