package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Brings the results of the custom phrase screen's background tasks (import, export, enable) back
 * to the main thread: closes the progress dialog and shows the result.
 */
public class PhraseActionHelper extends Handler {
    private static final int MSG_RESULT = 1;
    private static final int MSG_STATUS = 2;

    private final Context context;
    final CustomPhraseDetailActivity activity;

    public PhraseActionHelper(Context context, CustomPhraseDetailActivity activity) {
        super(Looper.getMainLooper());
        this.context = context;
        this.activity = activity;
    }

    /**
     * Shows the result code (see CustomPhraseDetailActivity.showResult) once on the main thread.
     */
    public void postResult(int resultCode) {
        obtainMessage(MSG_RESULT, resultCode, 0).sendToTarget();
    }

    /**
     * Redraws the status line on the main thread.
     */
    public void postStatus() {
        sendEmptyMessage(MSG_STATUS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_RESULT: {
                Dialog progress = CustomPhraseDetailActivity.getProgressDialog(activity);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                CustomPhraseDetailActivity.showResult(activity, msg.arg1);
                break;
            }
            case MSG_STATUS:
                if (CustomPhraseDetailActivity.getCustomPhrase(activity) != null) {
                    CustomPhraseDetailActivity.updateStatus(activity);
                }
                break;
            default:
                break;
        }
    }
}
