/*
 * Forwards each notice from the assist process's notice manager to every listener that other
 * processes registered through the notice binder. The listener list is read from the activator on
 * each call; when it is absent, the notice is dropped.
 */
package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

/**
 * Passes each notice of the assist process's notice manager on to the notice listeners that
 * other processes registered through the notice binder.
 */
public class NoticeListenerImpl implements OnNoticeListener {

    private static final String TAG = "NoticeListenerImpl";

    final BundleActivatorImpl activator;

    public NoticeListenerImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onNotice(NoticeItem item, boolean flag) {
        RemoteCallbackList<INoticeListener> listeners = BundleActivatorImpl.getNoticeListeners(activator);
        if (listeners == null) {
            return;
        }
        // RemoteCallbackList allows only one broadcast at a time, so broadcasts made through this
        // class are serialized on the list.
        synchronized (listeners) {
            int count = listeners.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        listeners.getBroadcastItem(i).onNotice(item, flag);
                    } catch (RemoteException e) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "notice listener gone: " + e);
                        }
                    }
                }
            } finally {
                // finishBroadcast must follow every beginBroadcast, even when a listener throws,
                // or the next broadcast fails.
                listeners.finishBroadcast();
            }
        }
    }
}
