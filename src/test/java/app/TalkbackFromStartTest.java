package app;

import android.content.Context;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: with spoken feedback and touch exploration on, the keyboard FlyIME shows
 * for an editor takes hover: the finger on a key has it said, sliding to another key says that
 * one and lets the first go, lifting it there types it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TalkbackFromStartTest extends BoundImeCase {

    @Test
    public void exploredKeysAreSaidAndTheLiftedOneIsTyped() {
        ShadowAccessibilityManager talkback = shadowOf((AccessibilityManager) ime.getSystemService(Context.ACCESSIBILITY_SERVICE));
        talkback.setEnabled(true);
        talkback.setTouchExplorationEnabled(true);
        start(ime, method, editor, text);

        hover(MotionEvent.ACTION_HOVER_ENTER, 810, 221); // i
        hover(MotionEvent.ACTION_HOVER_MOVE, 756, 545); // n
        hover(MotionEvent.ACTION_HOVER_EXIT, 756, 545);
        SmartDecode decode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        // only the key lifted on is typed
        assertEquals("n", decode.getSmartDecodeResult().getInputSpell());
        String first = decode.getSmartDecodeResult().getCandidateWord(0).getWord();
        hover(MotionEvent.ACTION_HOVER_ENTER, 486, 707); // space
        hover(MotionEvent.ACTION_HOVER_EXIT, 486, 707);

        List<String> said = new ArrayList<String>();
        for (AccessibilityEvent event : talkback.getSentAccessibilityEvents()) {
            said.add(String.valueOf(event.getText()));
        }
        assertTrue(said.toString(), said.indexOf("[i]") >= 0 && said.indexOf("[i]") < said.indexOf("[n]"));
        assertEquals(first, editor.getText().toString());
    }

    private void hover(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        keyboard.dispatchGenericMotionEvent(event);
        event.recycle();
        settle();
    }
}
