package com.iflytek.inputmethod;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.wizard.WizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the launcher icon opens the wizard while the keyboard is not the default one, and the
 * splash (installing the settings bundle) once it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestConfigStore.init(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
    }

    @Test
    public void keyboardNotDefaultGoesToTheWizardAndClearsTheBadge() {
        AssistSettings.setNotifyBadgeNumber(3);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, AssistSettings.getNotifyBadgeNumber());
    }

    @Test
    public void defaultKeyboardShowsTheSplashAndInstallsSettings() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.FlyIME");
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mResult.isSuccess());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
