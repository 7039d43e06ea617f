package com.iflytek.inputmethod.speech;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.msc.MSC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Speech correction upload ("dig") from the program's start: the text is voice-typed,
 * the user corrects it in the editor, the app sends and clears the field; the editor's selection
 * updates reach the speech panel, which sends the recognized and the corrected text to the
 * "speechdig" address of the local server; the words the server mines from them are offered in
 * a dialog and go to the recognizer as new words.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechDigFromStartTest {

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
    public void correctedVoiceTextIsUploadedAndItsMinedWordsGoToTheRecognizer() throws Exception {
        UrlAddresses.setUrlForServer("speechdig", keyboard.server.getBaseUrl() + "/pb/speechdig");
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("110042", 2);
        blc.put("110047", 1);
        BlcConfig.setBlcConfig(blc);
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        Dialog privacy = ShadowAlertDialog.getLatestDialog();
        assertEquals("42", keyboard.waitForText("42", 60000));
        // the system reports the selection after the committed text
        keyboard.ime.onUpdateSelection(0, 0, 2, 2, -1, -1);
        edit("43");
        edit("");
        // the server's answer: the looper's clock stays put, so the app's 6 s timeout can't pass
        File dir = keyboard.server.getUploadDir("speechdig");
        for (int i = 0; i < 1800 && ShadowAlertDialog.getLatestDialog() == privacy; i++) {
            Thread.sleep(50);
            SpeechKeyboard.idle();
        }
        assertTrue(new String(Files.readAllBytes(new File(dir, "1.txt").toPath()), StandardCharsets.UTF_8)
                .startsWith("1001rec:42\nlab:43\n"));
        // 110047 set: the mined words are offered in a dialog, all checked, before they go
        AlertDialog dialog = SpeechKeyboard.latestDialog();
        assertEquals("43", dialog.getListView().getAdapter().getItem(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        for (int i = 0; i < 1800 && MSC.getUpload("newword") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("{\"ver\":1001,\"data\":[{\"DMW\":[{\"Word\":\"43\",\"Info\":\"1\"}]}]}",
                new String(MSC.getUpload("newword"), StandardCharsets.UTF_8));
    }

    @Test
    public void uncorrectedVoiceTextIsNotUploaded() throws Exception {
        BlcConfig.setBlcConfig(Collections.singletonMap("110042", 2));
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        assertEquals("42", keyboard.waitForText("42", 60000));
        // the system reports the selection after the committed text
        keyboard.ime.onUpdateSelection(0, 0, 2, 2, -1, -1);
        edit("");
        // the snapshot holds all the recognized text, so clearing it unchanged sends nothing
        assertNull(SpeechKeyboard.field(keyboard.imeManager(), "candidateManager", "keyEventHandler",
                "speechPanel", "speechDigController", "digRequestController", "httpRequest"));
    }

    /** The editor's text changes; the system tells the input method the new selection. */
    private void edit(String text) throws InterruptedException {
        // later than the keyboard's own edits (the text it keeps is trusted for 100 ms after them)
        Thread.sleep(150);
        int old = keyboard.editor.getSelectionEnd();
        keyboard.editor.setText(text);
        keyboard.editor.setSelection(text.length());
        keyboard.ime.onUpdateSelection(old, old, text.length(), text.length(), -1, -1);
        SpeechKeyboard.idle();
    }
}
