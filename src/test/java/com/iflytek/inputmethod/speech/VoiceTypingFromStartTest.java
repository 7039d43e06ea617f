package com.iflytek.inputmethod.speech;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.iflytek.inputmethod.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, voice typing from the program's start: the speech key on the keyboard FlyIME shows
 * waits behind the privacy statement and the microphone permission, then records, the
 * speechengine bundle's SpeechDecode recognizes (MSC stand-in: key tones) and the text is committed into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTypingFromStartTest {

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
    public void speechKeyTypesTheSpokenText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        // without the microphone permission the request comes instead of recording
        AlertDialog ask = SpeechKeyboard.latestDialog();
        assertEquals(app.getString(R.string.request_record_permission_title), shadowOf(ask).getTitle());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", keyboard.editor.getText().toString());

        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        keyboard.press(-1064);
        // the speech panel (layout type 512) shows with its keys: Done stops the recording
        assertTrue(keyboard.showsKey(-1081));
        assertEquals("42", keyboard.waitForText("42", 60000));
    }
}
