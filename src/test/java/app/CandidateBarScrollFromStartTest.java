package app;

import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A long candidate list from the start, by touch: the candidates of "zhongguo" run past the
 * candidate list's own area (140-700 of cand.ini, the custom bar's items beside it); the finger
 * drags the list to the left until the last candidate shows whole in it, and a tap on it commits it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CandidateBarScrollFromStartTest extends SwitchPanelCase {

    @Test
    public void theLastCandidateScrollsIntoViewAndATapCommitsIt() {
        consent();
        type("zhongguo");
        // the finger drags the list slowly (so it doesn't fling) from its right end to its left
        touch(MotionEvent.ACTION_DOWN, 680, 70, 0);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, 680 - 50 * i, 70, 50 * i);
        }
        touch(MotionEvent.ACTION_MOVE, 180, 70, 1500);
        touch(MotionEvent.ACTION_UP, 180, 70, 1600);
        settle();

        GridGroup list = (GridGroup) find(keyboard, 1001);
        int scrolled = ReflectionHelpers.getField(list, "mScrollX");
        Grid last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("ZHONGGUO".equals(((AnchorView) list.getChildAt(i)).getLabel(0).getText())) {
                last = list.getChildAt(i);
            }
        }
        assertNotNull(last);
        int left = last.getLeft() - scrolled;
        int right = last.getRight() - scrolled;
        assertTrue(left >= list.getAbsX() && right <= list.getAbsX() + list.getWidth());
        tap((left + right) / 2, 70);
        assertEquals("ZHONGGUO", editor.getText().toString());
    }
}
