/*
 * Robolectric tests drive the activation wizard in three states. With no default keyboard set,
 * step one is the only enabled step and opens the system input method settings, and the back key
 * has to be sent twice. Once the secure setting names this package's keyboard as the default and
 * the entry permissions are granted, the wizard shows the privacy statement. Accepting it enables
 * background operations and starts SplashFromWizardActivity, which then launches the settings.
 * Each test idles the main looper after actions whose effects are posted rather than run at once.
 */
package com.iflytek.inputmethod.wizard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.PrivacyAuthManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activation wizard while the keyboard is not enabled; once it is the default, the
 * privacy statement of the first start, then the splash that opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    @Test
    public void stepOneOpensTheSystemKeyboardSettings() {
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();
        // Main-looper work queued during setup runs here, before the enabled state of the step
        // views is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.text_step1).isEnabled());
        assertFalse(activity.findViewById(R.id.text_step2).isEnabled());
        activity.findViewById(R.id.text_step1).performClick();
        // getNextStartedActivity hands back, and removes, the intent the click started, so the
        // action checked belongs to this click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
    }

    @Test
    public void backHasToBePressedTwice() {
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKey is called directly with the same event both times, so only the call count tells
        // the first press from the second. True means the first press is consumed; false on the
        // second lets normal back handling go ahead.
        assertTrue(activity.onKey(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.onKey(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void defaultKeyboardGoesThroughThePrivacyStatementToTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The value is the package name followed by "/.FlyIME", a component name whose leading dot
        // is relative to the package. It makes this keyboard the default, which sends the wizard
        // to the privacy statement instead of the steps.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.FlyIME");
        // The entry permissions were granted before (the splash asks for them otherwise).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();
        // Queued main-looper work runs before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Accept takes a touch only while the statement's box is ticked
        AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = (CheckBox) statement.findViewById(R.id.oem_priv_auth_check);
        View accept = statement.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(box.isChecked());
        assertTrue(accept.isEnabled());
        touch(box);
        assertFalse(accept.isEnabled());
        // A real touch is used because a disabled view swallows touches without clicking, while
        // performClick would call its listener anyway. This checks that unticking the box truly
        // blocks acceptance.
        touch(accept);
        assertFalse(PrivacyAuthManager.isBackgroundOpEnabled());
        touch(box);
        touch(accept);
        assertTrue(PrivacyAuthManager.isBackgroundOpEnabled());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashFromWizardActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is built from the exact intent the wizard fired, so it sees whatever that
        // intent carries.
        SplashFromWizardActivity next = Robolectric.buildActivity(SplashFromWizardActivity.class, splash).setup().get();
        // The test expects the settings launch within two seconds of looper time. idleFor moves
        // the clock forward and runs everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, shadowOf(next).getNextStartedActivity().getAction());
    }

    /** A finger down and up on the middle of the view. */
    private static void touch(View view) {
        // Both events share downTime t, and the up comes 50 ms later, so together they form one
        // short press at the view's centre.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // View posts its click on ACTION_UP instead of calling it, so the looper must run before
        // the click's effects can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
