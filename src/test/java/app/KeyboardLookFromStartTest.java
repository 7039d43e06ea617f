package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.iflytek.inputmethod.common.view.widget.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The keyboard's look from the start: the shipped default theme's styles draw the keys (its board
 * and label colours over the layout set's own), and the logo menu's Night entry darkens the
 * keyboard until it is touched again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeyboardLookFromStartTest extends SwitchPanelCase {

    @Test
    public void theDefaultThemeDrawsTheKeysAndTheNightEntryDarkensThem() {
        consent();
        Bitmap day = drawn();
        // theme/default's board (201) and labels (614 function keys, 619 letters); the layout
        // set's own are D7DADF and 222222 for both
        assertEquals(0xFFE6E6E6, day.getPixel(2, 300));
        assertEquals(0xFF555555, darkest(day, 4, 468, 158, 622)); // Mode, py26.ini
        assertEquals(0xFF222222, darkest(day, 922, 306, 1022, 460)); // l

        night();
        int dark = drawn().getPixel(2, 300);
        assertTrue(Integer.toHexString(dark), Color.red(dark) < 0xC0);
        night();
        assertEquals(0xFFE6E6E6, drawn().getPixel(2, 300));
    }

    /** The Night entry of the logo menu, touched. */
    private void night() {
        tap(70, 70); // the logo key, cand.ini
        Grid entry = LogoMenuFromStartTest.find(keyboard, 1035);
        tap(entry.getAbsX() + entry.getWidth() / 2, entry.getAbsY() + entry.getHeight() / 2);
    }

    private Bitmap drawn() {
        settle();
        Bitmap drawn = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(drawn));
        return drawn;
    }

    /** The darkest pixel in the rectangle: a label's colour where its strokes cover whole pixels. */
    static int darkest(Bitmap drawn, int left, int top, int right, int bottom) {
        int darkest = Color.WHITE;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (Color.red(drawn.getPixel(x, y)) < Color.red(darkest)) {
                    darkest = drawn.getPixel(x, y);
                }
            }
        }
        return darkest;
    }
}
