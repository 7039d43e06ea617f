package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The logo menu's One hand entry shows the keys narrowed to one side whole, inside the window,
 * their labels drawn on them: a finger on the first letter drawn in the top row types q.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OneHandFromStartTest extends SwitchPanelCase {

    @Test
    public void theOneHandKeysShowWholeAndTypeUnderTheirLabels() {
        consent();
        openLogoMenu();
        tapEntry(1012);
        assertEquals(2, Settings.getInputDisplayStyle());
        Grid space = find(keyboard, 31); // the bottom row (py26.ini)
        assertTrue(space.getBottom() + " in " + keyboard.getHeight(), space.getBottom() <= keyboard.getHeight());

        Bitmap drawn = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(drawn));
        Grid q = find(keyboard, 1);
        // the strip beside the keys shows its switch keys' words: the letters are looked for
        // from the keys' left edge on
        HandSwitchLayout hands = ((KeyboardContainer) keyboard).getDisplayContainer();
        for (int x = hands.getHandView().getLeft(); x < drawn.getWidth(); x++) {
            for (int y = q.getTop(); y < q.getBottom(); y++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.red(pixel) < 0x80 && Color.green(pixel) < 0x80 && Color.blue(pixel) < 0x80) {
                    tap(x + 5, y);
                    assertEquals("q", decoded().getInputSpell());
                    return;
                }
            }
        }
        throw new AssertionError("no label drawn in the top row");
    }
}
