/*
 * Builds a SpeechGuideManager with every collaborator null and passes three recognizer error codes
 * to handleError in turn. After each call, getErrorMessage must equal a string resource and
 * getErrorAction the expected action number. The same instance is reused, so each check also shows
 * that the latest code decides both values.
 */
package com.iflytek.inputmethod.speech;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.SpeechGuideManager;

import static org.junit.Assert.assertEquals;

/**
 * Speech errors: the code from the recognizer picks the message shown and what happens next.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechErrorMappingTest {

    @Test
    public void errorCodesPickTheMessageAndTheNextStep() {
        Context context = RuntimeEnvironment.getApplication();
        SpeechGuideManager guide = new SpeechGuideManager(context, null, null, null, null, null, null, null);

        guide.handleError(10118);
        assertEquals(context.getString(R.string.speech_tip_msg_msp_no_data_error), guide.getErrorMessage());
        assertEquals(2, guide.getErrorAction());

        // no network: recognition stops
        guide.handleError(801009);
        assertEquals(context.getString(R.string.speech_tip_msg_network_not_available), guide.getErrorMessage());
        assertEquals(4, guide.getErrorAction());

        // Like 10118 this code gives action 2, but with a different message, so the message and
        // the action are mapped separately.
        guide.handleError(801106);
        assertEquals(context.getString(R.string.speech_command_error), guide.getErrorMessage());
        assertEquals(2, guide.getErrorAction());
    }
}
