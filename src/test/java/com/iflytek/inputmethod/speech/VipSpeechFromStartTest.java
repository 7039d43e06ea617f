/*
 * Drives the VIP speech flow through a real keyboard built fresh for each test and stopped
 * afterwards. It first turns switch 010076 on and sets the gray time one day back. The first touch
 * of the VIP key then starts the 30-day trial. Moving the enable time 28 days back makes the same
 * key's dialog open VipSpeechActivity. VipSpeechConfig reads its state from RunConfig and
 * BlcConfig, so each step sets those stored values before it touches the key.
 */
package com.iflytek.inputmethod.speech;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.view.display.speech.VipSpeechActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.VipSpeechConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the speech panel's VIP key, touched, offers the trial, trying it
 * starts the 30 days; near their end the same key brings the pay prompt, which opens
 * VipSpeechActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSpeechFromStartTest {

    /**
     * Milliseconds in one day (86,400,000), used to move stored times back by whole days.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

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
    public void trialThenPayPromptOpensVipSpeech() throws Exception {
        BlcConfig.setBlcConfig(Collections.singletonMap("010076", 1));
        RunConfig.setVipSpeechGrayTime(System.currentTimeMillis() - DAY);
        VipSpeechConfig config = new VipSpeechConfig();
        // The trial has not been confirmed yet, so VIP speech reads as off even with the switch
        // on.
        assertFalse(config.isVipSpeechEnable());
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        // The VIP key is touched only after the speech panel was opened and the privacy statement
        // accepted.
        keyboard.touch(-1122);
        SpeechKeyboard.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        assertTrue(config.isVipSpeechEnable());
        // A trial started just now still has all 30 days left.
        assertEquals(30, config.getTryLeftTime());

        // day 28 of the trial: the pay prompt, and paying goes to VipSpeechActivity
        RunConfig.setVipSpeechEnableTime(System.currentTimeMillis() - 28 * DAY);
        RunConfig.setVipSpeechGuideCloseTime(0);
        // The enable time is now 28 days back, so 30 - 28 = 2 days remain, and the key's dialog
        // now starts an activity instead of the trial.
        keyboard.touch(-1122);
        SpeechKeyboard.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        // The intent the dialog's positive button started; it is null if nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(VipSpeechActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from that same intent runs its lifecycle, so its layout can be
        // checked for the pay button.
        Activity vip = Robolectric.buildActivity(VipSpeechActivity.class, intent).setup().get();
        assertNotNull(vip.findViewById(com.iflytek.inputmethod.main.R.id.vip_speech_goto_pay));
    }
}
