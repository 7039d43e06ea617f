/*
 * Delivers result codes from the worker tasks to the manager's listener on the handler's thread,
 * passing each message's what value to onResult.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GameDictHandler extends Handler {
    /**
     * Held weakly, so pending messages do not keep the manager from being collected.
     */
    private WeakReference<GameDictManager> managerRef;

    GameDictHandler(GameDictManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        if (managerRef.get() == null) {
            return;
        }
        GameDictManager manager = managerRef.get();
        GameDictCallback listener = null;
        if (manager != null) {
            listener = manager.listener;
        }
        if (listener != null) {
            listener.onResult(msg.what);
        }
    }
}
