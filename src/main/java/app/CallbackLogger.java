package app;

import android.os.Message;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;

/**
 * Counts the input events of one input session (by their message code from ImeLoggerImpl) while
 * the IME's InputLogCallback is set and background collection is on; a new editor (code 1) or
 * the end of the session (code 6) starts the count again. The text typed is not kept.
 */
public class CallbackLogger {

    private static final int EVENT_EDITOR_CHANGE = 1;
    private static final int EVENT_FINISH_SESSION = 6;

    private IAppConfig config;
    private InputLogCallback callback;
    private final SparseIntArray counts = new SparseIntArray();
    private final SparseIntArray lastSession = new SparseIntArray();

    public void updateCallback(IAppConfig config, InputLogCallback callback) {
        this.config = config;
        this.callback = callback;
        if (callback == null) {
            counts.clear();
        }
    }

    public void dispatch(Message msg) {
        if (msg == null || callback == null || config == null || !config.isBlcBackground()) {
            return;
        }
        if (msg.what == EVENT_EDITOR_CHANGE || msg.what == EVENT_FINISH_SESSION) {
            endSession();
            return;
        }
        counts.put(msg.what, counts.get(msg.what) + 1);
    }

    private void endSession() {
        if (counts.size() > 0) {
            lastSession.clear();
            for (int i = 0; i < counts.size(); i++) {
                lastSession.put(counts.keyAt(i), counts.valueAt(i));
            }
        }
        counts.clear();
    }

    /** how many events of a code the current session holds */
    int getCount(int what) {
        return counts.get(what);
    }

    /** how many events of a code the last finished session held */
    int getLastSessionCount(int what) {
        return lastSession.get(what);
    }
}
