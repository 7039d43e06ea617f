/*
 * Runs the delayed alert work that InputAlertManager queues, one message kind per alert. Display
 * cases retry a failed show: each queued message starts with arg1 0, and a failure resends the
 * same kind with arg1 + 1 while arg1 < MSG_SHOW_POPUP_MAX_TIMES, allowing at most four attempts.
 * Because retries keep the same kind, the manager's removeMessages calls also cancel any pending
 * retry.
 */
package app;

import static app.InputAlertManager.MSG_CREATE_ENGINE_DIALOG;
import static app.InputAlertManager.MSG_CREATE_ENGINE_DIALOG_FAIL;
import static app.InputAlertManager.MSG_CREATE_ENGINE_DIALOG_SPACE;
import static app.InputAlertManager.MSG_DELAY_TIME;
import static app.InputAlertManager.MSG_SHOW_GUIDE;
import static app.InputAlertManager.MSG_SHOW_GUIDE_DELAY_TIME;
import static app.InputAlertManager.MSG_SHOW_GUIDE_READY;
import static app.InputAlertManager.MSG_SHOW_INSTALL_GUIDE_DIALOG;
import static app.InputAlertManager.MSG_SHOW_NOTICE_DIALOG;
import static app.InputAlertManager.MSG_SHOW_POPUP_MAX_TIMES;
import static app.InputAlertManager.MSG_SHOW_TOAST;
import static app.InputAlertManager.REQUEST_DYNAMIC_CONTACTS_PERMISSION;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.main.R;

import java.lang.ref.WeakReference;

class MessageDispatchHandler extends Handler {

    /**
     * Weak, so queued or retried messages do not keep the manager alive. Once it is collected,
     * later messages are dropped.
     */
    private WeakReference<InputAlertManager> activityRef;

    MessageDispatchHandler(InputAlertManager activity) {
        // Bound to the main looper, so dialogs and toasts are shown on the UI thread whichever
        // thread queued the message.
        super(Looper.getMainLooper());
        activityRef = new WeakReference<InputAlertManager>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        InputAlertManager mthis = activityRef.get();
        if (mthis != null) {
            switch (msg.what) {
                case MSG_CREATE_ENGINE_DIALOG:
                    if (!mthis.showEngineLoadDialog()) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            // Example: the first try arrives with arg1 0 and fails, so arg1 1 is
                            // queued 900 ms later. After the try with arg1 3 fails, nothing more
                            // is sent.
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, 0),
                                    MSG_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_CREATE_ENGINE_DIALOG_SPACE:
                    // On success showEngineErrorDialog writes 4 into the engine status, moving it
                    // off the value 2 that isBusy reacts to.
                    if (!mthis.showEngineErrorDialog(R.string.smart_no_enough_space,
                            4)) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, 0),
                                    MSG_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_CREATE_ENGINE_DIALOG_FAIL:
                    if (!mthis.showEngineErrorDialog(R.string.smart_load_library_fail,
                            1)) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, 0),
                                    MSG_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_SHOW_INSTALL_GUIDE_DIALOG:
                    if (!mthis.showInstallGuideDialog()) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, 0),
                                    MSG_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_SHOW_GUIDE:
                    // arg2 carries the guide id and is copied into every retry. Guide retries wait
                    // the 50 ms MSG_SHOW_GUIDE_DELAY_TIME instead of 900 ms.
                    if (!mthis.showGuidePopup(msg.arg2)) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, msg.arg2),
                                    MSG_SHOW_GUIDE_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_SHOW_TOAST:
                    // obj already holds the resolved tip string, and toasts are never retried.
                    mthis.showToast((String) msg.obj);
                    break;
                case MSG_SHOW_GUIDE_READY:
                    if (!mthis.isReady()) {
                        if (msg.arg1 < MSG_SHOW_POPUP_MAX_TIMES) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1 + 1, 0),
                                    MSG_DELAY_TIME);
                        }
                    }
                    break;
                case MSG_SHOW_NOTICE_DIALOG:
                    mthis.showNoticeDialog();
                    break;
                case REQUEST_DYNAMIC_CONTACTS_PERMISSION:
                    mthis.requestDynamicContactsPermission();
                    break;
                default:
                    break;
            }
        }
    }
}
