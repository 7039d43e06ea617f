/*
 * Drives ClipBoardImpl's listener with the Robolectric clipboard, then reads the kept history back
 * through separate ClipBoardCacheManager instances. fetch turns the asynchronous fetchAll callback
 * into a plain list by means of a latch. The steps must run in order: the status is set and the
 * listener started before anything is copied, and the main looper is idled before the listener
 * stops so queued change notices are handled. A copy made after the stop must not appear, and
 * deleteAllData must leave a later fetch empty.
 */
package com.iflytek.inputmethod.depend.input.clipboard;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.ClipBoardCacheManager;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import app.ClipBoardImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Clipboard history: texts copied while the listener runs are kept newest first, a repeat moves to the front, clearing empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipBoardHistoryTest {

    /**
     * Blocks for up to ten seconds for fetchAll's callback, failing the test if none comes, and
     * returns the texts in the order they were delivered.
     */
    private static List<String> fetch(ClipBoardCacheManager cache) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> result = new ArrayList<String>();
        cache.fetchAll(new IClipBoardDataChangedListener() {
            @Override
            public void onFinish(List<String> clips) {
                result.addAll(clips);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void copiedTextsAreKeptAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestConfigStore.init(app);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipBoardImpl clipBoard = new ClipBoardImpl(app, null);
        clipBoard.setClipBoardStatus(1);
        // The listener starts only after the status is set to 1, and the test expects every copy
        // from here on to be handled.
        clipBoard.startClipBoardListener();

        // Trace of the four copies to the expected history [first, second]: the padded text is
        // stored trimmed as "first", the HTML clip adds its plain text "second", the clip with
        // this label is not kept, and the last "first" repeats an entry, so it moves to the front
        // instead of adding a third.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "  first  "));
        clipboard.setPrimaryClip(ClipData.newHtmlText(null, "second", "<b>second</b>"));
        clipboard.setPrimaryClip(ClipData.newPlainText("com.iflytek.autosendpic.clip", "skipped"));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "first"));
        // Change notices reach the listener through the main looper, so without idling here they
        // could still be pending when the listener stops.
        ShadowLooper.idleMainLooper();
        clipBoard.stopClipBoardListener();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "after stop"));

        // A new cache manager reads the history without going through clipBoard, so the entries
        // must have been stored, not only held by the listener.
        ClipBoardCacheManager cache = new ClipBoardCacheManager(app);
        List<String> history = fetch(cache);
        assertEquals(2, history.size());
        assertEquals("first", history.get(0));
        assertEquals("second", history.get(1));

        // The data is cleared through the impl, and a different fresh manager then finds zero
        // entries.
        clipBoard.deleteAllData();
        assertEquals(0, fetch(new ClipBoardCacheManager(app)).size());
    }
}
