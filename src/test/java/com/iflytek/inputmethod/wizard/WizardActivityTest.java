package com.iflytek.inputmethod.wizard;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: the activation wizard while the keyboard is not enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void stepOneOpensTheSystemKeyboardSettings() {
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.text_step1).isEnabled());
        assertFalse(activity.findViewById(R.id.text_step2).isEnabled());
        activity.findViewById(R.id.text_step1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
    }

    @Test
    public void backHasToBePressedTwice() {
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKey(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.onKey(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK, back));
    }
}
