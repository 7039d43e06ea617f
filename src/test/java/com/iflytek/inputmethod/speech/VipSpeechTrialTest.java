/*
 * Checks VipSpeechConfig's day counting directly, without a keyboard. setUp initialises the store,
 * turns switch 010076 on, clears the superscript and the guide close time, and sets the gray time
 * 40 days back. Each test then moves the stored enable time and reads the days left, whether VIP
 * speech is on, and whether the enable or pay guide shows.
 */
package com.iflytek.inputmethod.speech;

import android.app.Application;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.VipSpeechConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * VIP speech: the 30-day trial with its own dates, the pay prompt on days 27 to 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipSpeechTrialTest {

    /**
     * One day in milliseconds.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        // The store has to exist before any RunConfig or BlcConfig call below.
        SpeechTestStore.init(RuntimeEnvironment.getApplication());
        BlcConfig.setBlcConfig(Collections.singletonMap("010076", 1));
        RunConfig.setShowVipSpeechSuperscript(0);
        RunConfig.setVipSpeechGuideCloseTime(0);
        // Forty days back puts the gray time earlier than every enable time used here (10, 28 and
        // 31 days back).
        RunConfig.setVipSpeechGrayTime(System.currentTimeMillis() - 40 * DAY);
    }

    @Test
    public void trialDaysRunOutAndThePayPromptComesAtTheEnd() {
        VipSpeechConfig config = new VipSpeechConfig();
        // The extra second puts the elapsed time just past 10 whole days, so 30 - 10 = 20 days are
        // expected to remain.
        RunConfig.setVipSpeechEnableTime(System.currentTimeMillis() - 10 * DAY - 1000);
        assertEquals(20, config.getTryLeftTime());
        assertTrue(config.isVipSpeechEnable());
        assertFalse(config.isShowVipSpeechPayGuide());

        // Twenty-eight days and a second back leaves 2 days, inside the days 27 to 30 window, so
        // the pay guide shows.
        RunConfig.setVipSpeechEnableTime(System.currentTimeMillis() - 28 * DAY - 1000);
        assertEquals(2, config.getTryLeftTime());
        assertTrue(config.isShowVipSpeechPayGuide());

        // after day 30 the trial is over: no VIP speech and no way around it but paying
        RunConfig.setVipSpeechEnableTime(System.currentTimeMillis() - 31 * DAY);
        // Thirty-one days back is past the 30-day trial: 0 days left, with VIP speech and the pay
        // guide both off.
        assertEquals(0, config.getTryLeftTime());
        assertFalse(config.isVipSpeechEnable());
        assertFalse(config.isShowVipSpeechPayGuide());
    }

    @Test
    public void withoutTheServerSwitchThereIsNoTrial() {
        // With the switch set to 0, a trial that began a day ago still reads false on every VIP
        // check.
        BlcConfig.setBlcConfig(Collections.singletonMap("010076", 0));
        RunConfig.setVipSpeechEnableTime(System.currentTimeMillis() - DAY);
        VipSpeechConfig config = new VipSpeechConfig();
        assertFalse(config.isVipSpeechEnable());
        assertFalse(config.isShowVipSpeechEnableGuide());
        assertFalse(config.isVipSpeechUser());
    }
}
