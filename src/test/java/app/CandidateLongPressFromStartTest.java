package app;

import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The long press of a candidate from the start: a word the user taught (chosen once from the bar),
 * held on the candidate bar, opens its menu; confirming the delete there drops the word, and the
 * keys as typed come first again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CandidateLongPressFromStartTest extends SwitchPanelCase {

    @Test
    public void holdingALearnedWordOpensItsMenuWhereDeleteDropsIt() {
        consent();
        type("nihao");
        tap(460, 70); // the second candidate, Nihao
        type("nihao");
        assertEquals("Nihao", decoded().getCandidateWord(0).getWord());

        touch(MotionEvent.ACTION_DOWN, 250, 70, 0); // the finger stays on the first candidate
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof CustomDialog); i++) {
            settle();
        }
        touch(MotionEvent.ACTION_UP, 250, 70, 1000);
        CustomDialog menu = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(ime.getString(R.string.dialog_message_delete_user_word, "Nihao"), menu.getMessageText().toString());
        menu.getPosButton().performClick();
        settle();
        assertEquals("nihao", decoded().getCandidateWord(0).getWord());
    }
}
