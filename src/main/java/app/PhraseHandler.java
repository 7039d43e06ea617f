/*
 * Applies the phrase list screen's state changes on the main thread, so background loads and
 * deletes never touch views directly. Each message writes the activity's phrase list, selected
 * count or mode through its static accessors, then refreshes the mode views and the adapter. A
 * delete ends by starting a new load, which comes back here as a loaded message.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

import java.util.List;

/**
 * The list screen's main-thread work: 1 phrases loaded (arg1 1: may show the guide), 2 the mode
 * changed, 3 a delete finished (back to the plain list, loaded again).
 */
public class PhraseHandler extends Handler {

    public static final int MSG_LOADED = 1;
    public static final int MSG_MODE_CHANGED = 2;
    public static final int MSG_DELETED = 3;

    final Context context;
    final CustomPhraseListActivity activity;

    public PhraseHandler(Context context, CustomPhraseListActivity activity) {
        // Bound to the main looper whatever thread builds it, so PhraseLoadTask can post from a
        // worker thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // A finishing screen drops every message, so no views are updated while it closes.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_LOADED:
                // obj must be a List of CustomPhraseData; PhraseLoadTask always sends a non-null
                // list.
                CustomPhraseListActivity.setPhrases(activity, (List<CustomPhraseData>) msg.obj);
                // A freshly loaded list has nothing selected, so the count restarts at zero.
                CustomPhraseListActivity.setSelectedCount(activity, 0);
                CustomPhraseListActivity.getAdapter(activity).notifyDataSetChanged();
                CustomPhraseListActivity.callUpdateEmptyState(activity);
                CustomPhraseListActivity.callUpdateModeViews(activity);
                if (msg.arg1 == 1) {
                    CustomPhraseListActivity.callShowGuideIfFirstInstall(activity);
                }
                break;
            case MSG_MODE_CHANGED:
                // Back in mode 1, every phrase is unselected so that no row stays highlighted.
                if (CustomPhraseListActivity.getMode(activity) == 1) {
                    for (CustomPhraseData phrase : CustomPhraseListActivity.getPhrases(activity)) {
                        phrase.setSelected(false);
                    }
                    CustomPhraseListActivity.setSelectedCount(activity, 0);
                }
                CustomPhraseListActivity.callUpdateModeViews(activity);
                CustomPhraseListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            case MSG_DELETED:
                Dialog progress = CustomPhraseListActivity.getProgressDialog(activity);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // The list returns to mode 1, and the load passes false, so a delete never shows
                // the guide.
                CustomPhraseListActivity.setMode(activity, 1);
                CustomPhraseListActivity.callLoadPhrases(activity, false);
                break;
            default:
                break;
        }
    }
}
