/*
 * Drives LauncherActivity under FlyApp and reads where it goes from the intents it starts. The
 * first test leaves the default input method unset and sets a badge count of 3, so the wizard path
 * and the badge reset can be seen; the second makes this package's FlyIME the system default and
 * grants the entry permissions so the splash runs without asking, then advances the clock for the
 * delayed launch of the settings.
 */
package com.iflytek.inputmethod;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.wizard.WizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher icon opens the wizard while the keyboard is not the default one, and the
 * splash (installing the settings bundle, binding the assist and main services) once it is, then
 * the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void keyboardNotDefaultGoesToTheWizardAndClearsTheBadge() {
        // A nonzero count, so its reset to 0 can be observed.
        AssistSettings.setNotifyBadgeNumber(3);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, AssistSettings.getNotifyBadgeNumber());
    }

    @Test
    public void defaultKeyboardShowsTheSplashAndInstallsSettings() {
        // The default input method is stored as package name, slash and service class, here
        // written relative with a leading dot; this string is what puts the launcher on its
        // default-keyboard path.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.FlyIME");
        // The entry permissions were granted before (the splash asks for them otherwise).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash result succeeds after one idle while nothing is started yet; the settings
        // come only after two more seconds of looper clock, which idleFor advances without real
        // waiting.
        assertTrue(activity.mResult.isSuccess());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
