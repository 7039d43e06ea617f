package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the start, the memes: the expression panel's Memes tab shows the memes pages, its
 * search tab brings the search bar over the keys, and a word typed there and searched brings the
 * pictures that the server stand-in's ressearch holds for it, over the whole panel, with the back
 * button showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoutuSearchFromStartTest extends MemesCase {

    @Test
    public void theMemesTabSearchesPicturesOnTheServer() throws Exception {
        ViewGroup tabs = openMemes();
        tap(tabs.getChildAt(tabs.getChildCount() - 2)); // the last tab: search
        SearchBarView bar = (SearchBarView) ((KeyboardContainer) keyboard).getPopupView(1);
        assertTrue(bar.isShown());
        // the keys lie below the bar: c, a, t, then space chooses the first candidate
        int top = bar.getHeight();
        int[][] keys = {{432, 545}, {108, 383}, {486, 221}, {486, 707}};
        for (int[] key : keys) {
            tap(key[0], key[1] + top);
        }
        assertEquals("cat", bar.getSearchText());
        tap(bar.getChildAt(1)); // its button, now Search

        DoutuPictureAdapter found = null;
        for (int i = 0; i < 300 && (found == null || found.getCount() < 2); i++) {
            settle();
            found = shownGrid(keyboard, DoutuPictureAdapter.class);
        }
        assertNotNull(found);
        assertEquals(2, found.getCount());
        assertEquals("http://127.0.0.1/p1", found.getItem(0).getUrl());
        assertEquals("http://127.0.0.1/p2", found.getItem(1).getUrl());

        // they fill the panel down to its bottom strip, whose back button shows over its background
        View back = keyboard.findViewById(R.id.expression_picture_page_back_btn);
        assertTrue(back.isShown());
        int[] at = new int[2];
        int[] origin = new int[2];
        back.getLocationInWindow(at);
        keyboard.getLocationInWindow(origin);
        assertEquals(origin[1] + keyboard.getHeight(), at[1] + back.getHeight());
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new Canvas(drawn));
        // its face (the word Back) is drawn: some pixel of its middle row differs from its corner
        boolean drawnOver = false;
        for (int x = 0; x < back.getWidth() && !drawnOver; x++) {
            drawnOver = drawn.getPixel(x, back.getHeight() / 2) != drawn.getPixel(0, 0);
        }
        assertTrue(drawnOver);
    }
}
