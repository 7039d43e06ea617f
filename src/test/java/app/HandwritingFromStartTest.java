package app;

import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Job 5 of typing: the switch panel's Write key shows the handwriting layout of the shipped set;
 * the strokes drawn in its writing area go to the recognition engine, two strokes (across, then
 * down) give the character written so as the candidate, it composes in the editor, and space
 * commits it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HandwritingFromStartTest extends SwitchPanelCase {

    @Test
    public void strokesOnTheWritingAreaAreRecognisedAndCommitted() {
        consent();
        tap(81, 545); // Mode, py26.ini
        tap(180, 626); // Write, switch_panel.ini
        assertEquals(LayoutType.getLayout(3, 5, 0), modes().getLayout());

        // a horizontal stroke, then a vertical one across it, in the writing area of hcr_half.ini
        touch(MotionEvent.ACTION_DOWN, 300, 380, 0);
        for (int x = 400; x <= 800; x += 100) {
            touch(MotionEvent.ACTION_MOVE, x, 382, x / 10);
        }
        touch(MotionEvent.ACTION_UP, 800, 382, 90);
        touch(MotionEvent.ACTION_DOWN, 550, 250, 100);
        for (int y = 300; y <= 600; y += 50) {
            touch(MotionEvent.ACTION_MOVE, 552, y, 100 + y / 10);
        }
        touch(MotionEvent.ACTION_UP, 552, 600, 170);
        settle();
        DecodeResult result = decoded();
        assertEquals("\u5341", result.getCandidateWord(0).getWord());
        assertEquals(0, BaseInputConnection.getComposingSpanStart(editor.getText()));

        tap(474, 707); // space, hcr_half.ini
        assertEquals("\u5341", editor.getText().toString());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));
    }
}
