package app;

import com.iflytek.inputmethod.depend.main.services.IMainSettings;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * The main process's settings for the account backup: a restored settings file is written into
 * the settings and the keyboard's copy of them is reloaded, through the data service.
 */
public class SettingsHolder implements IMainSettings {

    final BundleActivatorImpl activator;

    public SettingsHolder(BundleActivatorImpl bundleactivatorimpl) {
        activator = bundleactivatorimpl;
    }

    @Override
    public void updateUserSettings(String settingsFile) {
        // No listener yet: SettingsChangeListener, which would push the restored values into the
        // engine, waits on a dictionary manager that the tree doesn't hold.
        BundleActivatorImpl.getServiceManager(activator).updateSettings(settingsFile, null);
    }
}
