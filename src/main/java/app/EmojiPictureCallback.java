/*
 * Relays expression-picture events from the main process to the picture listeners kept in the
 * activator's RemoteCallbackList. Each of the three callbacks looks the list up again, snapshots
 * it with beginBroadcast, calls the same method on each listener, and ends with finishBroadcast. A
 * listener that throws RemoteException is skipped, so the others still get the event.
 */
package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

/**
 * Watches the main process's expression pictures for the emoji binder and passes every change on
 * to the picture listeners the settings process registered.
 */
public class EmojiPictureCallback implements OnExpPictureOperationListener {

    /**
     * The activator whose listener list every broadcast reads; the constructor sets it once.
     */
    final BundleActivatorImpl activator;

    public EmojiPictureCallback(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onExpPictureAdd(ExpPictureData picture) {
        RemoteCallbackList<IEmojiPictureOperationListener> listeners =
                BundleActivatorImpl.getEmojiPictureCallbacks(activator);
        // beginBroadcast returns the listener count of a snapshot; indexes 0 to count-1 stay valid
        // until finishBroadcast, even if listeners register or unregister meanwhile.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                // Caught per listener, so one failed call does not end the loop over the others.
                try {
                    listeners.getBroadcastItem(i).onExpPictureAdd(picture);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            // In finally so the broadcast is always closed; RemoteCallbackList refuses a new
            // beginBroadcast while one is open, which would break the next event.
            listeners.finishBroadcast();
        }
    }

    @Override
    public void onExpPictureDelete(List<ExpPictureData> deleted, int status) {
        RemoteCallbackList<IEmojiPictureOperationListener> listeners =
                BundleActivatorImpl.getEmojiPictureCallbacks(activator);
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onExpPictureDelete(deleted, status);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    @Override
    public void onExpPictureLoadFinish(List<ExpPictureData> pictures) {
        RemoteCallbackList<IEmojiPictureOperationListener> listeners =
                BundleActivatorImpl.getEmojiPictureCallbacks(activator);
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onExpPictureLoadFinish(pictures);
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }
}
