/*
 * Hands the assist process service to the wizard activity once it connects, unless that activity
 * is destroyed. It stores the service and cancels the notification while the activity is visible.
 * It then flushes pooled operation logs and sends the assist notice log. Disconnection does
 * nothing, so the stored service stays set.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.wizard.WizardActivity;

import java.util.Iterator;
import java.util.TreeMap;

public class AssistServiceListener4 implements BundleServiceListener {

    final WizardActivity activity;

    public AssistServiceListener4(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String serial, Object obj, int version) {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.mAssistService = (AssistProcessService) obj;
            if (this.activity.mVisiable) {
                this.activity.cancelNotification();
            }
            if (this.activity.mLogPool != null && this.activity.mLogPool.size() > 0) {
                Iterator it = this.activity.mLogPool.iterator();
                while (it.hasNext()) {
                    LogAgent.collectOpLog((TreeMap) it.next(), "oplog_rt");
                    LogAgent.uploadLogByType(1);
                }
                // The pool is cleared only after every entry was collected, each followed by its
                // own upload request.
                this.activity.mLogPool.clear();
            }
            this.activity.collectAndUploadAssistNoticeLog();
        }
    }

    @Override
    public void onServiceDisconnected(String serial, int version) {
    }
}
