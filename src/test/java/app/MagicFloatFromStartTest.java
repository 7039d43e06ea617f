package app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: in a chat app, with the floating speech ball allowed (BLC 010102), the
 * magic keyboard key (-9985) puts the ball's empty anchor in place of the keys. The first show is
 * the speech panel; closing it brings the ball with its click guide, and a tap on the ball hands
 * off to speech: it records and the spoken text goes to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicFloatFromStartTest {

    @Test
    public void ballTapTypesTheSpokenText() throws Exception {
        BlcConfig.setBlcConfig(Collections.singletonMap("010102", 1));
        SpeechKeyboard keyboard = new SpeechKeyboard("com.tencent.mm");
        // the system shows the input window (Robolectric has no display area for it)
        FrameLayout frame = ReflectionHelpers.getField(keyboard.ime, "mInputFrame");
        ((ViewGroup) frame.getParent()).removeView(frame);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame);
        keyboard.ime.updateInputViewShown();
        // the privacy statement shows over the keys only: the user accepted it there (notice key)
        keyboard.press(-2);
        SpeechKeyboard.acceptPrivacyStatement();

        keyboard.press(-9985);
        MagicFloatController magic = ReflectionHelpers.getField(
                ((ImeManager) keyboard.imeManager()).candidateViewManager, "mMagicFloatManager");
        PopupWindow window = ReflectionHelpers.getField(magic, "popupWindow");
        for (int i = 0; i < 100 && !window.isShowing(); i++) {
            SpeechKeyboard.run(50);
        }
        assertSame(magic.getFloatView(), ReflectionHelpers.getField(keyboard.ime, "mInputView"));
        window.getContentView().performClick(); // the speech panel's dimmed area: back to the ball
        SpeechKeyboard.idle();
        View ball = window.getContentView();
        assertEquals(keyboard.ime.getString(R.string.magic_float_click_guide_tip),
                ((TextView) ball.findViewById(R.id.tv_tip)).getText().toString());

        keyboard.speak("42");
        View speechBall = ((ViewGroup) ball).getChildAt(1);
        assertTrue(speechBall instanceof SpeechBallView);
        speechBall.performClick();
        assertEquals("42", keyboard.waitForText("42", 60000));
        keyboard.stop();
    }

    @Test
    public void aBallStoppedDuringItsEntranceStaysStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechBallView ball = new SpeechBallView(activity);
        activity.setContentView(ball);
        ball.setState(1); // shown, then released before its entrance ends
        ball.setState(-1);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(-1, ball.getState());
    }

    @Test
    public void ballIsOfferedInChatAppsWithoutSpokenFeedbackOnly() {
        Context app = RuntimeEnvironment.getApplication();
        BlcConfig.setBlcConfig(Collections.singletonMap("010102", 1));
        assertTrue(MagicFloatController.isBlockedApp(app, "com.tencent.MobileQQ"));
        assertFalse(MagicFloatController.isBlockedApp(app, "com.example.editor"));
        ShadowAccessibilityManager talkback = shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE));
        talkback.setEnabled(true);
        talkback.setTouchExplorationEnabled(true);
        assertFalse(MagicFloatController.isBlockedApp(app, "com.tencent.mm"));
    }
}
