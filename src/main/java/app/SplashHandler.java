/*
 * Runs timed splash events on the main looper while holding the activity only weakly, so a pending
 * message cannot keep a finished activity reachable. Message 1 marks the splash as timed out and
 * rechecks the switch to settings, and message 3 finishes the activity. Other codes are ignored,
 * as are all messages that arrive after the activity is gone or destroyed.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.wizard.AbsSplashActivity;

import java.lang.ref.WeakReference;

public class SplashHandler extends Handler {

    private WeakReference<AbsSplashActivity> activityRef;

    public SplashHandler(AbsSplashActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<AbsSplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AbsSplashActivity activity = activityRef.get();
        if (activity != null && !activity.isActivityDestroyed()) {
            switch (msg.what) {
                case 1:
                    activity.mSplashTimeout = true;
                    activity.checkSwitchToSettings();
                    break;
                case 3:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

}
