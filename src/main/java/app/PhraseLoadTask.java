/*
 * Runs on a worker thread, reads the phrases from the screen's data manager, and posts them as a
 * loaded message to PhraseHandler on the main thread.
 */
package app;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored phrases off the main thread and hands them to the screen's handler.
 */
public class PhraseLoadTask implements Runnable {

    final CustomPhraseListActivity activity;
    final boolean showGuide;

    public PhraseLoadTask(CustomPhraseListActivity activity, boolean showGuide) {
        this.activity = activity;
        this.showGuide = showGuide;
    }

    @Override
    public void run() {
        ICustomPhraseDataManager manager = CustomPhraseListActivity.getDataManager(activity);
        // With no data manager, the phrase list is treated as null.
        List<CustomPhraseData> phrases = manager == null ? null : manager.getCustomPhraseDataList();
        // A null list is sent as an empty list. Any other list is copied, so the handler gets a
        // list of its own, and arg1 carries showGuide as 1 or 0.
        CustomPhraseListActivity.getHandler(activity).obtainMessage(PhraseHandler.MSG_LOADED, showGuide ? 1 : 0, 0,
                phrases == null ? new ArrayList<CustomPhraseData>() : new ArrayList<CustomPhraseData>(phrases)).sendToTarget();
    }
}
