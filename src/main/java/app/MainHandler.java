package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;

/**
 * Main-thread handler of the assist bundle. Message 1, sent a few seconds after start, runs the
 * first round of the AssistHandler's checks (server requests that are due, picture cache, app
 * update notice).
 */
public class MainHandler extends Handler {

    final BundleActivatorImpl activator;

    public MainHandler(BundleActivatorImpl activator) {
        super(Looper.getMainLooper());
        this.activator = activator;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            AssistHandler core = BundleActivatorImpl.getBlcController(activator);
            if (core != null) {
                core.runAllChecks();
            }
        }
    }
}
