package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Watches the main process's fonts for the font binder and tells every font observer the
 * settings process registered that the fonts changed.
 */
public class FontObserver implements FontDataObserver {

    final BundleActivatorImpl activator;

    public FontObserver(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onFontDataChanged() {
        RemoteCallbackList<IFontDataObserver> observers = BundleActivatorImpl.getFontObservers(activator);
        int count = observers.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    observers.getBroadcastItem(i).onFontDataChanged();
                } catch (RemoteException e) {
                    // The observer's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            observers.finishBroadcast();
        }
    }
}
