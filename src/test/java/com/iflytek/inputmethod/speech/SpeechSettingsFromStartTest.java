package com.iflytek.inputmethod.speech;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.KeyboardSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the speech panel's language key, touched, offers the languages
 * and the choice is stored for the recognizer; its offline key opens the offline speech page; its
 * settings key shows the speech settings rows, where the speech keyboard is chosen and then shows,
 * types what is said and goes back to the keys; an error gives the panel its mapped message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSettingsFromStartTest {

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
    public void languageChoiceIsStoredAndErrorsShowTheirMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        keyboard.press(-1095);
        SpeechKeyboard.acceptPrivacyStatement();

        // without a network and without offline speech the panel shows the mapped message
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        keyboard.press(-1064);
        Object panel = SpeechKeyboard.field(keyboard.imeManager(), "candidateManager", "keyEventHandler",
                "speechPanel", "inputController");
        String message = context.getString(com.iflytek.inputmethod.main.R.string.speech_tip_msg_network_not_available);
        for (int i = 0; i < 600 && !message.equals(panel.getClass().getMethod("getTipText").invoke(panel)); i++) {
            SpeechKeyboard.run(50);
        }
        assertEquals(message, panel.getClass().getMethod("getTipText").invoke(panel));

        // with the network back the panel's language key offers the languages
        shadowOf(connectivity).setActiveNetworkInfo(network);
        keyboard.touch(-1095);
        AlertDialog languages = SpeechKeyboard.latestDialog();
        // the translate modes stay hidden while their server switches are unset
        assertFalse(Arrays.asList(shadowOf(languages).getItems()).contains(
                context.getString(com.iflytek.inputmethod.main.R.string.zh_2_en_speech_language)));
        int english = Arrays.asList(shadowOf(languages).getItems()).indexOf(
                context.getString(com.iflytek.inputmethod.main.R.string.english_speech_language));
        shadowOf(languages).clickOnItem(english);
        SpeechKeyboard.idle();
        assertEquals(2, ((KeyboardSettings) SpeechKeyboard.field(keyboard.imeManager(), "appConfigHelper"))
                .getSpeechLanguage());

        // the panel's offline key opens the offline speech settings page (none is installed)
        keyboard.touch(-1121);
        Intent offline = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, offline.getAction());
        assertEquals(7168, offline.getIntExtra(SettingLauncher.EXTRA_VIEW_TYPE, 0));

        // the panel's settings key opens the speech settings rows; the speech keyboard row is
        // stored on confirm
        BlcConfig.setBlcConfig(Collections.singletonMap("010097", 1));
        keyboard.touch(-1097);
        AlertDialog settings = SpeechKeyboard.latestDialog();
        View row = settings.findViewById(com.iflytek.inputmethod.main.R.id.speech_keyboard);
        assertEquals(View.VISIBLE, row.getVisibility());
        ((CheckBox) row.findViewById(com.iflytek.inputmethod.main.R.id.speech_setting_checkbox)).setChecked(true);
        // the user speaks as the speech keyboard opens (it listens at once)
        keyboard.speak("42");
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        assertTrue(Settings.isSpeechKeyboardMode());

        // the speech keyboard (layout 8, speech_keyboard.ini) takes the panel's place and listens:
        // what is said is typed; its speak key takes the next input, and its keyboard key brings
        // back the 26 keys the user was on
        app.DefaultInputModeManager modes = (app.DefaultInputModeManager) SpeechKeyboard.field(
                keyboard.imeManager(), "keyboardState");
        assertTrue(keyboard.showsKey(-1371));
        assertEquals(8, modes.getMode(16));
        assertEquals("42", keyboard.waitForText("42", 60000));
        keyboard.speak("7");
        keyboard.touch(-1371);
        assertEquals("427", keyboard.waitForText("427", 60000));
        keyboard.touch(-1368);
        assertTrue(keyboard.showsKey(-1200));
        assertEquals(1, modes.getMode(16));
    }
}
