package com.iflytek.inputmethod.speech;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Speech doutu from the program's start: with the doutu mode on, what is said is not
 * typed but searched for pictures at the local server, and the popup previews the one found; in
 * WeChat a tap on it sends the picture (a PNG goes as a JPEG copy).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeechDoutuFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard("com.tencent.mm");
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    @Test
    public void spokenWordsSearchPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        String url = keyboard.server.getFileUrl("doutu/42.png");
        // the picture is there to load: a failed load would empty the popup (its currentUrl)
        File picture = new File(keyboard.server.getFilesDir(), "doutu/42.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File data = keyboard.server.getDataDir();
        data.mkdirs();
        Files.write(new File(data, "doutu_search.txt").toPath(), ("42\t7\t\tforty-two\t" + url + "\t"
                + url + "\n").getBytes(StandardCharsets.UTF_8));
        BlcConfig.setBlcConfig(Collections.singletonMap("010086", 1));
        Settings.setSpeechDoutuModeOpen(true);
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        Object window = null;
        Object doutu = SpeechKeyboard.field(keyboard.imeManager(), "candidateManager", "keyEventHandler",
                "speechPanel", "inputController", "speechManager");
        // the popup shows its loading bar from the search until the picture is loaded (or not found)
        for (int i = 0; i < 1200
                && ((window = SpeechKeyboard.field(doutu, "popupWindow")) == null
                || ((View) SpeechKeyboard.field(window, "loadingBar")).getVisibility() == View.VISIBLE); i++) {
            SpeechKeyboard.run(50);
        }
        assertEquals(url, SpeechKeyboard.field(window, "currentUrl"));
        assertEquals("", keyboard.editor.getText().toString());

        // the finger taps the preview
        View preview = (View) SpeechKeyboard.field(window, "previewImage");
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        String sent = keyboard.waitForText("qq_tmp_picture", 20000);
        assertTrue(sent, sent.contains("doutucache"));
    }
}
