package app;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The switch panel's Write key shows the handwriting layout of the shipped set;
 * the strokes drawn in its writing area go to the recognition engine, two strokes (across, then
 * down, the main thread running between them as on a phone) give the character written so as the
 * candidate, it composes in the editor, and space commits it; the next character's strokes are
 * recognised in turn.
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
        stroke(300, 380, 800, 380);
        stroke(550, 250, 550, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("\u5341", decoded().getCandidateWord(0).getWord());
        assertEquals(0, BaseInputConnection.getComposingSpanStart(editor.getText()));

        tap(474, 707); // space, hcr_half.ini
        assertEquals("\u5341", editor.getText().toString());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));

        // the next character: two horizontal strokes
        stroke(300, 300, 800, 300);
        stroke(300, 500, 800, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("\u4e8c", decoded().getCandidateWord(0).getWord());
        tap(474, 707);
        assertEquals("\u5341\u4e8c", editor.getText().toString());
    }

    /** A straight stroke, then the main thread runs for a moment, as on a phone before the next one. */
    private void stroke(int x0, int y0, int x1, int y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0, 0);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 20 * i);
        }
        touch(MotionEvent.ACTION_UP, x1, y1, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
