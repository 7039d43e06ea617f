/*
 * Checks that the service, given a configuration reporting an exposed QWERTY hardware keyboard,
 * enters hard-keyboard mode with an open state of 1. It also checks that the same configuration
 * with no keys leaves that mode.
 */
package app;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A QWERTY keyboard attached switches to hard-keyboard mode, detached back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HardKeyboardAttachTest extends BoundImeCase {

    @Test
    public void aHardwareKeyboardAttachedAndDetachedSwitchesTheMode() {
        DefaultInputModeManager modes = modes();
        // The configuration is copied from the service's current one, so only the keyboard fields
        // differ. The same object is changed again for the detach step.
        Configuration config = new Configuration(ime.getResources().getConfiguration());
        config.keyboard = Configuration.KEYBOARD_QWERTY;
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        ReflectionHelpers.setField(ime, "mShowInputRequested", false); // no window to show again
        ime.onConfigurationChanged(config);
        settle();
        // The mode flag and the open state are both checked after the attach, but only the mode
        // flag after the detach.
        assertTrue(modes.isHardKeyboardMode());
        assertEquals(1, modes.getHardKeyboardOpen());

        // Only the keyboard type goes back; hardKeyboardHidden stays NO, so the service leaves the
        // mode on KEYBOARD_NOKEYS alone.
        config.keyboard = Configuration.KEYBOARD_NOKEYS;
        ime.onConfigurationChanged(config);
        settle();
        assertFalse(modes.isHardKeyboardMode());
    }
}
