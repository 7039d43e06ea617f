package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the results of the plugin operations to the main thread: what 1 install, 2 enable,
 * 3 uninstall, 4 disable, with the PluginResult2 as obj.
 */
public class ResultHandler extends Handler {

    private final PluginManagerImpl owner;

    public ResultHandler(PluginManagerImpl owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dispatchResult(msg.what, (PluginResult2) msg.obj);
    }
}
