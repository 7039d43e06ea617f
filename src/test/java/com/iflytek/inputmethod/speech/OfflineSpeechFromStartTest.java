package com.iflytek.inputmethod.speech;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speechengine.SpeechDecodeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline speech from the program's start: with offline speech on and no network, the
 * speech key's availability check finds the installed engine (storage, resource, net mode),
 * the aitalk bundle's recognizer loads it across the binder interfaces and its text is committed.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSpeechFromStartTest {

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
    public void speechKeyRecognizesOfflineWithoutNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // an installed offline engine (type 8) where the app keeps it: resource and library
        File typeDir = new File(SpeechHelper.getBaseDir(), "v8");
        typeDir.mkdirs();
        FileOutputStream res = new FileOutputStream(new File(typeDir, "aitalk.irf"));
        res.write(new byte[] {0, 0, 0, 3});
        res.close();
        File lib = SpeechDecodeTest.buildEngineLibrary(context.getCacheDir());
        Files.copy(lib.toPath(), new File(typeDir, "libaitalk8.so").toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RunConfig.setOfflineSpeechEnable(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        keyboard.speak("907");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        assertEquals("907", keyboard.waitForText("907", 60000));
    }
}
