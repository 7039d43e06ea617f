package com.iflytek.inputmethod.speech;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Hold space to talk from the program's start: after the privacy statement, holding the
 * space key of the keyboard (its long press, -1360) records into the space-speech popup,
 * releasing it (-1361) commits and sliding away (-1362) cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSpeechFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    @Test
    public void holdingSpaceTalksAndReleaseCommits() throws Exception {
        // space speech is on by default; the first hold waits behind the privacy statement
        assertEquals(1, Settings.getSpaceSpeechMode());
        hold();
        SpeechKeyboard.acceptPrivacyStatement();
        keyboard.touch(MotionEvent.ACTION_UP, 486, 707);
        keyboard.speakOn("7");
        hold();
        // while space is held the popup records and nothing is committed yet
        keyboard.waitUntilSaid();
        assertEquals("", keyboard.editor.getText().toString());
        keyboard.touch(MotionEvent.ACTION_UP, 486, 707);
        assertEquals("7", keyboard.waitForText("7", 60000));

        // sliding the finger off the held space (500 px up) cancels: what was said is dropped,
        // also once the user falls silent
        keyboard.speakOn("8");
        hold();
        keyboard.waitUntilSaid();
        keyboard.touch(MotionEvent.ACTION_MOVE, 486, 207);
        keyboard.touch(MotionEvent.ACTION_UP, 486, 207);
        keyboard.speak("");
        assertEquals("7", keyboard.waitForText("8", 5000));
    }

    /** The finger on space (py26.ini) for longer than a long press. */
    private void hold() throws Exception {
        keyboard.touch(MotionEvent.ACTION_DOWN, 486, 707);
        SpeechKeyboard.run(ViewConfiguration.getLongPressTimeout() + 100);
    }
}
