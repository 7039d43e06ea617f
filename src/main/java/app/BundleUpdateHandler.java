package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateEnableManager;

/**
 * Message 2 of BundleUpdateEnableManager, five seconds after the screen went off or on: while the
 * keyboard is hidden (the manager is active) the update task runs on the "bundleUpdate" queue.
 */
public class BundleUpdateHandler extends Handler {

    private final BundleUpdateEnableManager manager;

    public BundleUpdateHandler(BundleUpdateEnableManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && BundleUpdateEnableManager.isActive(manager)) {
            BundleUpdateEnableManager.executeUpdate(manager);
        }
    }
}
