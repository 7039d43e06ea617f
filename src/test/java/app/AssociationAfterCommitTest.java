/*
 * Checks that committing two words teaches the decoder their order: typing the first word again
 * and committing it makes the second word the top candidate. type() taps each coordinate pair on
 * the keyboard built by BoundImeCase, reads the top candidate, then taps the commit point, and
 * every tap settles the main looper so the decoder's result is current.
 */
package app;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After a commit the candidate bar offers the word learned to follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AssociationAfterCommitTest extends BoundImeCase {

    @Test
    public void aCommitIsFollowedByItsLearnedAssociation() {
        SmartDecode decode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        // Each pair of ints is one x, y tap; the word returned is the one the commit put into the
        // editor.
        String ni = type(decode, 756, 545, 810, 221);
        String hao = type(decode, 648, 383, 108, 383, 918, 221);
        assertEquals(ni + hao, editor.getText().toString());

        type(decode, 756, 545, 810, 221);
        // type() has already committed the retyped word, so this result holds what follows it, not
        // its spellings.
        DecodeResult result = decode.getSmartDecodeResult();
        assertTrue(result.getCandidateWordCount() > 0);
        assertEquals(hao, result.getCandidateWord(0).getWord());
    }

    /** Taps the keys at the given points, then space; gives the first candidate that space commits. */
    private String type(SmartDecode decode, int... points) {
        for (int i = 0; i < points.length; i += 2) {
            tap(keyboard, points[i], points[i + 1]);
        }
        // Read before the commit tap, which replaces the candidates.
        String first = decode.getSmartDecodeResult().getCandidateWord(0).getWord();
        tap(keyboard, 486, 707);
        return first;
    }

    private void tap(View keyboard, int x, int y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
