package app;

import android.view.View;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The expression panel from the start, by touch: the candidate bar's expression item opens it
 * (layout 1536), and its back button brings the 26-key keyboard back, whose keys type again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ExpressionPanelBackFromStartTest extends SwitchPanelCase {

    @Test
    public void itsBackButtonReturnsToTheKeys() {
        consent();
        tap(4003); // the candidate bar's expression item (custom/cand/custom.ini)
        assertEquals(1536, modes().getLayout());
        View back = null;
        for (int i = 0; i < 100 && (back == null || !back.isShown()); i++) {
            settle();
            back = keyboard.getRootView().findViewById(R.id.expression_emoji_page_back_btn);
        }
        assertTrue(back != null && back.isShown());

        tap(back);
        assertEquals(1, modes().getLayout());
        type("ni");
        tap(486, 707); // space, py26.ini
        assertEquals("ni", editor.getText().toString());
    }
}
