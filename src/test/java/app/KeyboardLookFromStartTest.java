package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The keyboard's look from the start: the shipped default theme's styles draw the keys (its board
 * and label colours over the layout set's own, a held key's label in its pressed colour), and the
 * logo menu's Night entry darkens the keyboard until it is touched again; the expression panel takes its colours from the theme too
 * (the elements of emoticon_panel.ini), so its tab labels and its back and backspace buttons show,
 * by day and by night.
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
        // held, l's label takes 619's pressed colour: white, lighter than the pressed key (Style2)
        touch(MotionEvent.ACTION_DOWN, 972, 383, 0);
        assertEquals(0xFFB8BDC6, darkest(drawn(), 922, 306, 1022, 460));
        touch(MotionEvent.ACTION_UP, 972, 383, 50);

        night();
        int dark = drawn().getPixel(2, 300);
        assertTrue(Integer.toHexString(dark), Color.red(dark) < 0xC0);
        night();
        assertEquals(0xFFE6E6E6, drawn().getPixel(2, 300));
    }

    @Test
    public void theExpressionPanelsLabelsAndButtonsShowByDayAndByNight() {
        consent();
        Bitmap day = expressionPanel();
        // the pages' background is the theme's board (201) over the layout's own D7DADF
        assertEquals(0xFFE6E6E6, day.getPixel(at(R.id.expression_emoji_view_pager)[0] + 2, at(R.id.expression_emoji_view_pager)[1] + 2));
        // the chosen tab (Emoji) is drawn pressed, the others normal: theme element 622 behind
        // them, 621 their labels
        assertEquals(0xFFFFFFFF, day.getPixel(at(R.id.expression_emoji)[0] + 2, at(R.id.expression_emoji)[1] + 2));
        assertEquals(0xFF000000, darkest(day, R.id.emoji_category_text));
        assertEquals(0xFF222222, darkest(day, R.id.emoticon_category_text));
        // the back and backspace icons are tinted with the normal colour of element 1190's label
        assertEquals(0xFF222222, darkest(day, R.id.expression_emoji_page_back_btn));
        assertEquals(0xFF222222, darkest(day, R.id.expression_backspace));

        tap(keyboard.findViewById(R.id.expression_emoji_page_back_btn));
        night();
        Bitmap dark = expressionPanel();
        int[] tab = at(R.id.expression_emoticon);
        int strip = dark.getPixel(tab[0] + 2, tab[1] + 2);
        assertTrue(Integer.toHexString(strip), Color.red(strip) < 0xC0);
        for (int id : new int[] {R.id.emoticon_category_text, R.id.expression_emoji_page_back_btn, R.id.expression_backspace}) {
            assertTrue(Integer.toHexString(darkest(dark, id)), Color.red(strip) - Color.red(darkest(dark, id)) >= 0x28);
        }
    }

    /** The expression panel, opened by the candidate bar's Expression item, drawn. */
    private Bitmap expressionPanel() {
        tap(4003); // custom/cand/custom.ini
        View back = null;
        for (int i = 0; i < 100 && (back == null || !back.isShown()); i++) {
            settle();
            back = keyboard.findViewById(R.id.expression_emoji_page_back_btn);
        }
        assertTrue(back != null && back.isShown());
        return drawn();
    }

    /** Where the view with the id is in the keyboard view: left, top, right, bottom. */
    private int[] at(int id) {
        View view = keyboard.findViewById(id);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        keyboard.getLocationInWindow(origin);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        return new int[] {left, top, left + view.getWidth(), top + view.getHeight()};
    }

    private int darkest(Bitmap drawn, int id) {
        int[] rect = at(id);
        return darkest(drawn, rect[0], rect[1], rect[2], rect[3]);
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
