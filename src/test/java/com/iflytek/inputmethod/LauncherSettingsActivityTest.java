/*
 * Opens the settings from LauncherSettingsActivity and from FlyImeSettingsActivity and checks the
 * intent each one starts for them. The first test leaves the keyboard unset as default and calls
 * onSwitchToSettings directly; the second makes FlyIME the default and grants the entry
 * permissions, then lets the delayed launch run.
 */
package com.iflytek.inputmethod;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings entry opens the settings home page (view 512, from 11008) when the keyboard
 * is not the default one; the keyboard's own settings entry opens the settings once it is.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsActivityTest {

    @Test
    public void opensTheSettingsHomePage() {
        LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        // Drains whatever setup started, so the next read returns only the intent from
        // onSwitchToSettings.
        shadowOf(activity).getNextStartedActivity();
        activity.onSwitchToSettings();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, settings.getAction());
        // Both extras are read with -1 as default, so a missing extra fails rather than matching.
        assertEquals(512, settings.getIntExtra(SettingLauncher.EXTRA_VIEW_TYPE, -1));
        assertEquals(11008, settings.getIntExtra("launch_view_from_type", -1));
    }

    @Test
    public void theKeyboardsSettingsEntryOpensTheSettings() {
        // The same default input method string and granted permissions as the launcher test, so
        // this activity takes its path for the default keyboard.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, RuntimeEnvironment.getApplication().getPackageName() + "/.FlyIME");
        // The entry permissions were granted before (the splash asks for them otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        FlyImeSettingsActivity activity = Robolectric.buildActivity(FlyImeSettingsActivity.class).setup().get();
        // Two seconds of looper clock let the delayed start of the settings run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
