/*
 * Runs WakeUpManager's delayed steps. Each of the three message codes posted by the manager calls
 * one manager method. The manager is held through a WeakReference, so queued messages do not keep
 * it reachable, and once it has been collected any message does nothing.
 */
package app;

import android.os.Message;

import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;

public class WakeUpHandler extends AsyncHandler {
    final static int WHAT_WAKE_LINXI = 1;
    final static int WHAT_CHECK_LIEBAO_WAKE = 2;
    final static int WHAT_REPORT_LIEBAO_PROCESS_STATUS = 3;

    private WeakReference<WakeUpManager> managerRef;

    WakeUpHandler(WakeUpManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        // A null manager or message returns early. Message codes other than the three constants
        // are ignored by the switch.
        WakeUpManager manager = managerRef.get();
        if (manager == null || msg == null) {
            return;
        }
        switch (msg.what) {
            case WHAT_WAKE_LINXI:
                manager.wakeUpLinxi();
                break;
            case WHAT_CHECK_LIEBAO_WAKE:
                manager.checkMguardService();
                break;
            case WHAT_REPORT_LIEBAO_PROCESS_STATUS:
                manager.reportMguardStatus();
                break;
        }
    }
}
