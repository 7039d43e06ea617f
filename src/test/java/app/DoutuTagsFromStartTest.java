package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The other memes pages from the start: the Memes tab's tag page lists the tags of the server
 * stand-in (gettag), each on its colour, and a tapped tag shows its pictures (gettagres) under a
 * bar naming it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoutuTagsFromStartTest extends MemesCase {

    @Test
    public void theTagPageListsTheServersTagsAndATagShowsItsPictures() throws Exception {
        ViewGroup tabs = openMemes();
        tap(tabs.getChildAt(4)); // the third tab: tags
        TagListAdapter tags = null;
        for (int i = 0; i < 300 && (tags == null || tags.getCount() < 2); i++) {
            settle();
            tags = shownGrid(keyboard, TagListAdapter.class);
        }
        assertNotNull(tags);
        assertEquals(2, tags.getCount());
        assertEquals("dogs", tags.getItem(1).getTagName());

        View dogs = null;
        for (View cell : cells(keyboard, R.id.doutu_tag_text)) {
            dogs = "dogs".contentEquals(((TextView) cell).getText()) ? cell : dogs;
        }
        tap(dogs);
        DoutuPictureAdapter pictures = null;
        for (int i = 0; i < 300 && (pictures == null || pictures.getCount() < 1); i++) {
            settle();
            pictures = shownGrid(keyboard, DoutuPictureAdapter.class);
        }
        assertNotNull(pictures);
        assertEquals(1, pictures.getCount());
        assertEquals("http://127.0.0.1/p3", pictures.getItem(0).getUrl());
        assertEquals("dogs", ((TextView) cells(keyboard, R.id.doutu_tag_sub_text).get(0)).getText().toString());
    }

    /** The shown views with the id under the view. */
    private static java.util.List<View> cells(View view, int id) {
        java.util.List<View> found = new java.util.ArrayList<View>();
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(cells(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }
}
