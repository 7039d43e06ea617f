package com.iflytek.inputmethod.speech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.DefaultInputModeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The custom candidate bar from the program's start, by touch: the candidate bar's right end holds
 * its items (custom/cand/custom.ini, the List_Type 1 area of cand.ini); the speech item starts voice
 * input (the speech panel), the expression item opens the expression panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CandidateBarSpeechFromStartTest {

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
    public void itsItemsOpenVoiceInputAndTheExpressionPanel() throws Exception {
        DefaultInputModeManager modes = (DefaultInputModeManager) SpeechKeyboard.field(keyboard.imeManager(),
                "keyboardState");
        // the keyboard's first use shows the privacy statement: the user accepts it
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            SpeechKeyboard.run(50);
        }
        SpeechKeyboard.acceptPrivacyStatement();
        keyboard.touchGrid(4001);
        // the speech panel, its Done key shown
        assertTrue(keyboard.showsKey(-1081));
        assertEquals(2, modes.getMode(8));

        keyboard.touch(-1066);
        keyboard.touchGrid(4003);
        assertEquals(6, modes.getMode(8));
    }
}
