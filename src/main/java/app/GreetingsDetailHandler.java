/*
 * Handler on the detail activity's main looper that applies load results to that activity. Code 1
 * shows the list with flag false, code 2 shows it with flag true, and code 0 reports a failed
 * load. Each message is dropped when the activity has been collected or reports itself destroyed.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.blc.entity.SmsItem;
import com.iflytek.inputmethod.input.view.display.greetings.GreetingsDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GreetingsDetailHandler extends Handler {

    /**
     * A weak reference, so a message still in the queue does not keep the activity reachable.
     */
    WeakReference<GreetingsDetailActivity> activityRef;


    public GreetingsDetailHandler(GreetingsDetailActivity activity) {
        super(activity.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        GreetingsDetailActivity activity = activityRef.get();
        if (msg != null && activity != null && !GreetingsDetailActivity.isActivityDestroyed(activity)) {
            switch (msg.what) {
                case 1:
                    GreetingsDetailActivity.showSmsList(activity, (ArrayList<SmsItem>) msg.obj, false);
                    break;
                case 2:
                    GreetingsDetailActivity.showSmsList(activity, (ArrayList<SmsItem>) msg.obj, true);
                    break;
                case 0:
                    GreetingsDetailActivity.onLoadFailed(activity);
                    break;
            }
        }
    }
}
