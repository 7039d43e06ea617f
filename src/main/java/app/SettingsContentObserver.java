/*
 * Observes a settings content change and re-applies the volume through the manager's session
 * helper each time, skipping when that helper is null. Callbacks are delivered through the handler
 * passed to the constructor.
 */
package app;

import android.database.ContentObserver;
import android.os.Handler;

import com.iflytek.common.util.log.Logging;

/***
 * contentobserver
 */

class SettingsContentObserver extends ContentObserver {
    final ImeManager manager;

    SettingsContentObserver(ImeManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.database.ContentObserver#deliverSelfNotifications()
     */
    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.database.ContentObserver#onChange(boolean)
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "SettingsContentObserver onChange : " + selfChange);
        }
        // selfChange is only logged; every change, self or not, re-applies the volume.
        if (manager.sessionHelper != null) {
            manager.sessionHelper.applyVolume();
        }
    }

}
