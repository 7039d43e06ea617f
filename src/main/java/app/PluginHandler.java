/*
 * Runs PluginManager's enable, disable, connect and disconnect follow-ups on the main thread. It
 * routes by message code: 0 and 1 carry a plugin name, 2 a PluginConnectionEntry, and 3 a
 * PluginConnection. Unknown codes are ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.coreplugin.PluginConnection;

class PluginHandler extends Handler {
    private PluginManager manager;

    PluginHandler(PluginManager _manager) {
        // Bound to the main looper whatever thread constructs it, so every handled message runs on
        // the main thread.
        super(Looper.getMainLooper());
        this.manager = _manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: //使能
                this.manager.onEnabled((String) message.obj);
                return;
            case 1: //去使能
                this.manager.onDisabled((String) message.obj);
                return;
            case 2:
                this.manager.handleConnect((PluginConnectionEntry) message.obj);
                return;
            case 3:
                this.manager.handleDisconnect((PluginConnection) message.obj);
                return;
            default:
                return;
        }
    }
}
