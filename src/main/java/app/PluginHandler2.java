/*
 * Handler that passes message 1 to the host's processInitFinish; other messages are ignored, and
 * so is every message when the host is null.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PluginHandler2 extends Handler {

    private PluginWrapper host;

    PluginHandler2(PluginWrapper h) {
        // Bound to the main looper, so processInitFinish runs on the main thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        host = h;
    }

    @Override
    public void handleMessage(Message msg) {

        if (host == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                host.processInitFinish();
                break;
            default:
                break;
        }

    }
}
