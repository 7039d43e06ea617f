package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Brings the result of a save (run on the screen's background queue) back to the screen on the
 * main thread.
 */
public class CustomPhraseAddController extends Handler {

    private static final int MSG_SAVE_RESULT = 1;

    final Context context;
    final CustomPhraseAddActivity activity;

    public CustomPhraseAddController(Context context, CustomPhraseAddActivity activity) {
        super(Looper.getMainLooper());
        this.context = context;
        this.activity = activity;
    }

    /**
     * type: the data manager's result code of the save.
     */
    public void postSaveResult(int type, CustomPhraseGroupData data) {
        obtainMessage(MSG_SAVE_RESULT, type, 0, data).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SAVE_RESULT && !activity.isFinishing()) {
            CustomPhraseAddActivity.onSaveResult(activity, msg.arg1, (CustomPhraseGroupData) msg.obj);
        }
    }
}
