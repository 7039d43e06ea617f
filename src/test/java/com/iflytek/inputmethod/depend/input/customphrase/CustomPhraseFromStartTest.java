/*
 * Starts a SpeechKeyboard and presses key code -68, which is expected to start
 * CustomPhraseDetailActivity. The test builds that activity from the started intent and taps its
 * install button. It then polls the keyboard's own decoder, read by reflection from the IME
 * manager's smartDecode field, until typing "yx" yields "Email:" or a minute passes.
 */
package com.iflytek.inputmethod.depend.input.customphrase;

import android.content.Intent;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the keyboard's phrase key opens CustomPhraseDetailActivity,
 * which binds the main bundle's custom phrase service; switching the phrases on stores the
 * bundled defaults and hands them to the keyboard's decoder, so typing a phrase's code offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPhraseFromStartTest {

    /**
     * Created fresh in start before each test and stopped in stop after it.
     */
    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    /**
     * Types y then x. The reset before them makes every poll begin from empty input rather than
     * from the previous poll's letters.
     */
    private String firstCandidate(SmartDecode decode) {
        decode.reset();
        decode.inputSpell('y', -1, -1);
        decode.inputSpell('x', -1, -1);
        SpeechKeyboard.idle();
        DecodeResult result = decode.getSmartDecodeResult();
        return result.getCandidateWordCount() > 0 ? result.getCandidateWord(0).getWord() : null;
    }

    @Test
    public void switchedOnPhrasesReachTheKeyboardsDecoder() throws Exception {
        keyboard.press(-68);
        // getNextStartedActivity removes the intent from the application's queue of started
        // activities, so it reflects only what the key press started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomPhraseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through creation to the resumed state, and the following run
        // lets its binding to the phrase service proceed before the click.
        CustomPhraseDetailActivity screen = Robolectric.buildActivity(CustomPhraseDetailActivity.class, intent)
                .setup().get();
        SpeechKeyboard.run(100);
        screen.findViewById(R.id.pulgin_install_btn).performClick();

        // Reading the private field makes the test type into the decoder the keyboard itself uses,
        // not a separately looked-up instance.
        Field field = keyboard.imeManager().getClass().getDeclaredField("smartDecode");
        field.setAccessible(true);
        SmartDecode decode = (SmartDecode) field.get(keyboard.imeManager());
        // cphrase.ini of the assets: yx,1=Email:
        String first = null;
        long end = System.currentTimeMillis() + 60000;
        // Storing the defaults and passing them to the decoder finishes some time after the click.
        // Each pass lets 100 ms of work run and types again, until the 60-second deadline. The
        // assertion afterwards fails with the last candidate seen.
        while (!"Email:".equals(first) && System.currentTimeMillis() < end) {
            SpeechKeyboard.run(100);
            first = firstCandidate(decode);
        }
        assertEquals("Email:", first);
    }
}
