package com.iflytek.inputmethod.speech;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 2, hold space to talk from the program's start: after the privacy statement, holding space
 * records into the space-speech popup, releasing commits and sliding
 * away cancels.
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
        keyboard.press(-1360);
        SpeechKeyboard.acceptPrivacyStatement();
        keyboard.speakOn("7");
        keyboard.press(-1360);
        // while space is held the popup records and nothing is committed yet
        keyboard.waitUntilSaid();
        assertEquals("", keyboard.editor.getText().toString());
        keyboard.press(-1361);
        assertEquals("7", keyboard.waitForText("7", 60000));

        // sliding away while holding cancels: what was said is dropped
        keyboard.speakOn("8");
        keyboard.press(-1360);
        keyboard.waitUntilSaid();
        keyboard.press(-1362);
        assertEquals("7", keyboard.waitForText("8", 3000));
    }
}
