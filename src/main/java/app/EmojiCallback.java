/*
 * Registered as the main process's emoji listener, each of the four callbacks fans the same event
 * out to every IEmojiOperationListener held in the activator's RemoteCallbackList. Every broadcast
 * follows one pattern. beginBroadcast takes a snapshot of the list and returns its size, then each
 * snapshot item is called in turn. finishBroadcast runs in finally, so the list is released even
 * when a call throws an unchecked exception. A RemoteException from one listener is caught inside
 * the loop so the remaining listeners still get the event.
 */
package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Watches the main process's emoji packs for the emoji binder and passes every change on to the
 * emoji listeners the settings process registered.
 */
public class EmojiCallback implements OnEmojiOperationListener {

    final BundleActivatorImpl activator;

    public EmojiCallback(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onEmojiAdd(EmojiConfigItem item) {
        // The list is fetched on every event rather than kept, so this always reads the list the
        // activator currently holds.
        RemoteCallbackList<IEmojiOperationListener> listeners = BundleActivatorImpl.getEmojiCallbacks(activator);
        // RemoteCallbackList allows one broadcast at a time; calling beginBroadcast again before
        // finishBroadcast throws IllegalStateException, so these callbacks must not overlap on the
        // same list.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onEmojiAdd(item);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            // Without this release, the next beginBroadcast on the list would fail.
            listeners.finishBroadcast();
        }
    }

    @Override
    public void onEmojiUpdate(EmojiConfigItem item) {
        RemoteCallbackList<IEmojiOperationListener> listeners = BundleActivatorImpl.getEmojiCallbacks(activator);
        // Same snapshot-and-release pattern as onEmojiAdd, carrying the updated item.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onEmojiUpdate(item);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    @Override
    public void onLoadFinish() {
        RemoteCallbackList<IEmojiOperationListener> listeners = BundleActivatorImpl.getEmojiCallbacks(activator);
        // Same pattern; the load-finished signal carries no data.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onLoadFinish();
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    @Override
    public void onEmojiDelete(String id, int status) {
        RemoteCallbackList<IEmojiOperationListener> listeners = BundleActivatorImpl.getEmojiCallbacks(activator);
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    // The id and status are passed on unchanged to each listener.
                    listeners.getBroadcastItem(i).onEmojiDelete(id, status);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }
}
