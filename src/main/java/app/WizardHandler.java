/*
 * Dispatches wizard messages and drops all of them once the activity is destroyed. Codes 1 and 2
 * recheck activation and enablement, and code 3 shows msg.obj as a toast. Codes 4 and 5 show the
 * activate toast and the input method picker.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.wizard.WizardActivity;

public class WizardHandler extends Handler {

    final WizardActivity activity;

    public WizardHandler(WizardActivity activity) {
        // The no-argument Handler constructor binds to the current thread's looper, so this must
        // be created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isActivityDestroyed()) {
            switch (msg.what) {
                case 2:
                    activity.checkEnabled();
                    break;
                case 1:
                    activity.checkActivated();
                    break;
                case 3:
                    // Code 3 needs a non-null obj, whose toString gives the toast text.
                    ToastUtils.show(activity, msg.obj.toString(), false);
                    break;
                case 4:
                    activity.showActivateToast();
                    break;
                case 5:
                    activity.showInputMethodPicker();
                    break;
                default:
                    break;
            }
        }
    }

}
