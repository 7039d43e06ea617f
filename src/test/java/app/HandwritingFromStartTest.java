package app;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Job 5 of typing: the switch panel's Write key shows the handwriting layout of the shipped set;
 * a stroke drawn in its writing area goes to the recognition engine, and its result is committed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xxhdpi")
public class HandwritingFromStartTest extends SwitchPanelCase {

    @Test
    public void aStrokeOnTheWritingAreaIsRecognisedAndCommitted() {
        // the window as the system gives it: of the screen's height, not unbounded as in a scroll
        // view, so the writing overlay over the keyboard takes its size
        ViewGroup frames = (ViewGroup) keyboard.getParent();
        ((ViewGroup) frames.getParent()).removeView(frames);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frames);
        settle();
        consent();
        tap(81, 545); // Mode, py26.ini
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.err.println("G8DBG shown " + d + " " + d.isShowing() + " " + org.robolectric.Shadows.shadowOf(d).getTitle());
        tap(180, 626); // Write, switch_panel.ini
        assertEquals(LayoutType.getLayout(3, 5, 0), modes().getLayout());

        android.view.View ov = keyboard.getRootView().findViewWithTag("hcrswype");
        System.err.println("G8DBG overlay " + ov + " " + (ov == null ? "" : ov.getWidth() + "x" + ov.getHeight() + " vis=" + ov.getVisibility() + " parent=" + ov.getParent() + " kb=" + keyboard + " " + keyboard.getWidth() + "x" + keyboard.getHeight()));
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 380, 0));
        for (int x = 300; x <= 800; x += 100) {
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, 382, 0));
        }
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 800, 382, 0));
        settle();
        DecodeResult result = ((SmartDecode) FIGI.getBundleContext()
                .getServiceSync(SmartDecode.class.getName())).getSmartDecodeResult();
        System.err.println("G8DBG cands " + result.getCandidateWordCount() + " " + editor.getText());
        assertEquals("\u4e00", result.getCandidateWord(0).getWord());

        System.err.println("G8DBG composing " + android.view.inputmethod.BaseInputConnection.getComposingSpanStart(editor.getText()) + " frames0=" + frames.getChildAt(0).getHeight());
        tap(474, 707); // space, hcr_half.ini
        System.err.println("G8DBG composing " + android.view.inputmethod.BaseInputConnection.getComposingSpanStart(editor.getText()) + " [" + editor.getText() + "]");
        assertEquals("\u4e00", editor.getText().toString());
    }
}
