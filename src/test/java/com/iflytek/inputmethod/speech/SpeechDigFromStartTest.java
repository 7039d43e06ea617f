package com.iflytek.inputmethod.speech;

import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.speech.api.util.SpeechDataDigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6b, speech correction upload ("dig") from the program's start: the text is voice-typed,
 * the user corrects it in the editor, the app sends and clears the field; the editor's selection
 * updates reach the speech panel, which sends the recognized and the corrected text to the
 * "speechdig" address of the local server.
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
    public void correctedVoiceTextIsUploaded() throws Exception {
        BlcConfig.setBlcConfig(Collections.singletonMap("110042", 2));
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        assertEquals("42", keyboard.waitForText("42", 15000));
        edit("43");
        long before = System.currentTimeMillis();
        edit("");
        File dir = keyboard.server.getUploadDir("speechdig");
        for (int i = 0; i < 1800 && (dir.list() == null || dir.list().length == 0); i++) {
            SpeechKeyboard.run(50);
        }
        long after = System.currentTimeMillis();
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        byte[] body = Files.readAllBytes(files[0].toPath());
        String plain = null;
        for (long t = before; t <= after && plain == null; t++) {
            byte[] data = DesUtils.desDecrypt(body, SpeechDataDigUtils.createDesKey(t));
            String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
            plain = text.startsWith("1001rec:") ? text : null;
        }
        assertNotNull(plain);
        assertTrue(plain, plain.startsWith("1001rec:42\nlab:43\n"));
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
