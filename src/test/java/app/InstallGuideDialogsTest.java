/*
 * Checks when the install guide should show. It is off while the application lacks
 * FLAG_EXTERNAL_STORAGE, on once its ApplicationInfo carries that flag, and off again after "no
 * longer show" is saved.
 */
package app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** InputAlertManager's guide for a keyboard installed on the storage card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallGuideDialogsTest {

    @Test
    public void guideOnlyWhileOnStorageCardAndNotTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The config store is set up and the setting cleared first, so the first two results turn
        // on the storage flag alone.
        TestConfigStore.init(app);
        RunConfig.setNoLongerShowInstallSdTip(false);
        InstallGuideDialogs guide = new InstallGuideDialogs(app);

        assertFalse(guide.shouldShow());
        // The flag is set on the live ApplicationInfo of the application passed to the guide;
        // nothing else changes between the two checks.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        assertTrue(guide.shouldShow());
        // the dialog's checkbox saves "no longer show"
        RunConfig.setNoLongerShowInstallSdTip(true);
        assertFalse(guide.shouldShow());
    }
}
