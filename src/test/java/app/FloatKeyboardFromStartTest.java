package app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * From the start: the floating (game) keyboard key (-1367) takes the keys out of the input
 * window into FloatManager's popup, leaving an empty anchor as the input view; the key again puts
 * the keyboard back as the input view.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatKeyboardFromStartTest {

    @Test
    public void floatKeyMovesTheKeyboardIntoThePopupAndBack() throws Exception {
        SpeechKeyboard keyboard = new SpeechKeyboard();
        DefaultInputViewManager views = ((ImeManager) keyboard.imeManager()).candidateViewManager;
        // the system shows the input window (Robolectric has no display area for it)
        FrameLayout frame = ReflectionHelpers.getField(keyboard.ime, "mInputFrame");
        ((ViewGroup) frame.getParent()).removeView(frame);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame);
        keyboard.ime.updateInputViewShown();
        View keys = views.getMainView();
        assertSame(keys, ReflectionHelpers.getField(keyboard.ime, "mInputView"));

        keyboard.press(-1367);
        FloatManager floating = ReflectionHelpers.getField(views, "mSplitManager");
        for (int i = 0; i < 100 && !floating.isPopupShowing(); i++) {
            SpeechKeyboard.run(50);
        }
        assertTrue(CandidatePosition.isFullscreenMode());
        assertTrue(floating.isPopupShowing());
        assertSame(floating.getAnchorView(), ReflectionHelpers.getField(keyboard.ime, "mInputView"));
        // the keys are shown in the popup's window, not in the input window
        assertTrue(keys.isShown());
        assertNotSame(floating.getAnchorView().getRootView(), keys.getRootView());

        keyboard.press(-1367);
        SpeechKeyboard.run(50);
        assertFalse(CandidatePosition.isFullscreenMode());
        assertFalse(floating.isPopupShowing());
        assertSame(keys, ReflectionHelpers.getField(keyboard.ime, "mInputView"));
        keyboard.stop();
    }
}
