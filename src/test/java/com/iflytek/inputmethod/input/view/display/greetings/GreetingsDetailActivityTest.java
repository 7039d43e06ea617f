/*
 * Robolectric test of the greetings detail screen. It starts the activity with a category id, a
 * title and an editor field id, then hands two SmsItems to GreetingsDetailCallback.onFinish as if
 * they had been loaded. It idles the main looper so the list is filled, and findList walks the
 * view tree to reach the ListView. Tapping the second row must broadcast a commit carrying that
 * greeting and the field id, and must finish the screen.
 */
package com.iflytek.inputmethod.input.view.display.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.iflytek.inputmethod.blc.entity.SmsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.GreetingsDetailCallback;

/**
 * The greetings of a category, once loaded, are listed, and a tapped one is sent
 * to the input method as a commit for the editor field that opened the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingsDetailActivityTest {

    @Test
    public void listsLoadedGreetingsAndCommitsTheTappedOne() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GreetingsDetailActivity.class);
        start.putExtra("classId", 3);
        start.putExtra("title", "New year");
        // The field id 7 must come back unchanged in the commit broadcast.
        start.putExtra("key_editorinfo_filedid", 7);
        GreetingsDetailActivity activity = Robolectric.buildActivity(GreetingsDetailActivity.class, start).setup().get();

        List<SmsItem> loaded = new ArrayList<>();
        loaded.add(greeting("Happy new year"));
        loaded.add(greeting("All the best"));
        new GreetingsDetailCallback(activity).onFinish(loaded);
        // The callback's work reaches the list through the main looper, so it is idled before the
        // list is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = findList(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second item, "All the best".
        list.performItemClick(null, 1, 1);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The commit is taken to be the most recent broadcast the application sent.
        Intent commit = sent.get(sent.size() - 1);
        assertEquals("com.iflytek.inputmethod.commit", commit.getAction());
        assertEquals("All the best", commit.getStringExtra("inputmethod_content"));
        assertEquals(7, commit.getIntExtra("key_editorinfo_filedid", -1));
        assertTrue(activity.isFinishing());
    }

    private static SmsItem greeting(String text) {
        SmsItem item = new SmsItem();
        item.setContent(text);
        return item;
    }

    /**
     * Depth-first search of the view tree, returning the first ListView met in child order, or
     * null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
