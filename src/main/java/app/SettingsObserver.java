/*
 * Reloads OemSettings from the provider whenever the observed settings Uri reports a change.
 */
package app;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    
    public SettingsObserver(Handler handler) {
        super(handler);
    }


    @Override
    public void onChange(boolean selfChange) {
        OemSettings.loadSettings();
    }
}
