package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start: the menu's notice key with no notices shows the BiuBiu guide over the
 * keyboard, built by GuideController through GuideFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFromStartTest {

    @Test
    public void noticeKeyWithoutNoticesShowsTheBiuBiuGuide() throws Exception {
        SpeechKeyboard keyboard = new SpeechKeyboard();
        try {
            keyboard.press(-2);
            // the notice key asks for the privacy consent first
            SpeechKeyboard.acceptPrivacyStatement();
            SpeechKeyboard.run(500);
            PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(guide != null && guide.isShowing());
        } finally {
            keyboard.stop();
        }
    }
}
