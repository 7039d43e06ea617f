/*
 * Adds a group and one phrase through the ICustomPhrase service from the FIGI bundle context, then
 * checks that the decoder offers the phrase for its code. It then destroys the keyboard, clears
 * SmartDecodeWrapper's static engine, builds a new keyboard and checks again. firstCandidate looks
 * SmartDecode up anew on each call, so after the restart it queries whatever engine the new
 * keyboard set up.
 */
package com.iflytek.inputmethod.depend.input.customphrase;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.SmartDecodeWrapper;

import static org.junit.Assert.assertEquals;

/**
 * A custom phrase added through the published service is still offered for its code after
 * the input method's process starts again (a new engine, a new FlyIME bound).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPhraseAfterRestartTest {

    /**
     * Resets the decoder, feeds each character of the code through inputSpell with -1 for both
     * extra arguments, and lets pending work run. It returns the first candidate word, or null
     * when there are no candidates.
     */
    private static String firstCandidate(String code) {
        SmartDecode decode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        // Without the reset, input left from an earlier call would be prefixed to this code.
        decode.reset();
        for (char c : code.toCharArray()) {
            decode.inputSpell(c, -1, -1);
        }
        SpeechKeyboard.idle();
        DecodeResult result = decode.getSmartDecodeResult();
        return result.getCandidateWordCount() > 0 ? result.getCandidateWord(0).getWord() : null;
    }

    @Test
    public void anAddedPhraseIsACandidateAfterARestart() throws Exception {
        SpeechKeyboard keyboard = new SpeechKeyboard();
        ICustomPhrase service = (ICustomPhrase) FIGI.getBundleContext().getServiceSync(ICustomPhrase.class.getName());
        ICustomPhraseDataManager phrases = service.getCustomPhraseDataManager();
        CustomPhraseGroupData group = new CustomPhraseGroupData();
        group.setName("mine");
        group.setEnable(true);
        // The phrase is placed in the group just added: addCustomPhraseGroup's return value,
        // narrowed to int, is used as the group id.
        CustomPhraseData phrase = new CustomPhraseData("qmdz", "No. 5 Elm Road", 1, (int) phrases.addCustomPhraseGroup(group));
        assertEquals(ICustomPhraseDataManager.RESULT_OK, phrases.addCustomPhrase(phrase));
        assertEquals("No. 5 Elm Road", firstCandidate("qmdz"));

        // the process ends: the keyboard goes, and with it the engine the process held
        keyboard.ime.onDestroy();
        keyboard.stop();
        // Clearing the static engine forces the next keyboard to build a new one. Otherwise the
        // second check could pass on the old engine, which still holds the phrase in memory,
        // instead of on stored data.
        ReflectionHelpers.setStaticField(SmartDecodeWrapper.class, "engine", null);

        keyboard = new SpeechKeyboard();
        // The finally block stops the second keyboard even when the assertion fails.
        try {
            assertEquals("No. 5 Elm Road", firstCandidate("qmdz"));
        } finally {
            keyboard.stop();
        }
    }
}
