/*
 * Gets the BusinessHub from ServiceRegistry slot 19, takes its EmojiDataManager, and records each
 * listener callback except updates as a string in events. The test triggers the first load and
 * waits for "finish". It then writes a minimal .exp zip holding info.ini and one image, installs
 * it and waits for its add event, then deletes it and waits for the delete event. await drains the
 * main looper and sleeps, so events posted from worker threads and from the main thread both
 * arrive.
 */
package com.iflytek.inputmethod.depend.input.emoji;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;

import app.BusinessHub;
import app.EmojiDataManager;
import app.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The emoji store of the keyboard's data hub (slot 3): its listener hears of a package installed
 * after the first load and of its deletion, and the store's lists follow.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiStoreTest {

    /**
     * Callbacks may append from other threads while await reads the list, and a copy-on-write list
     * lets both happen without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * onEmojiUpdate records nothing, so an update never satisfies an awaited event.
     */
    private final OnEmojiOperationListener listener = new OnEmojiOperationListener() {
        @Override
        public void onEmojiAdd(EmojiConfigItem item) {
            events.add("add " + item.getId());
        }

        @Override
        public void onEmojiUpdate(EmojiConfigItem item) {
        }

        @Override
        public void onLoadFinish() {
            events.add("finish");
        }

        @Override
        public void onEmojiDelete(String id, int status) {
            events.add("delete " + id + " " + status);
        }
    };

    /**
     * Polls for up to 1500 rounds, each idling the main looper and then sleeping 10 ms, so the
     * wait lasts at least 15 seconds. On failure the message lists every event seen.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 1500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void installedPackageIsAnnouncedAndItsDeletionToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        EmojiDataManager store = hub.getSkinResourceData();
        // Both getters return one instance, so the listener set on store also hears what the hub's
        // emoji data source does.
        assertSame(store, hub.getEmojiDataSource());
        store.setEmojiListener(listener);
        // The first load is started here. Among its add events, the test expects one for the
        // built-in package's id.
        store.downloadEmoji(null, listener, 1, false);
        await("finish");
        assertTrue(events.contains("add ae298850-5704-11e3-949a-0800200c9a66"));

        File exp = new File(app.getCacheDir(), "cats.exp");
        // try-with-resources closes the zip before installEmoji reads it. The ID line of info.ini
        // gives the id cats-1 that the later events and checks use.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(exp))) {
            zip.putNextEntry(new ZipEntry("info.ini"));
            zip.write("[EXPRESSION]\nID=cats-1\nNAME=Cats\nVERSION=1.5\nCONTENT=a.gif\n".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("a.gif"));
            zip.write(new byte[]{1, 2});
        }
        store.installEmoji(exp.getPath(), "Cats", null, null);
        await("add cats-1");
        assertTrue(store.isEmojiInstalled("cats-1"));

        // Deletion is expected to be reported with status 0, and afterwards the package counts as
        // no longer installed.
        store.deleteEmoji("cats-1");
        await("delete cats-1 0");
        assertFalse(store.isEmojiInstalled("cats-1"));
    }
}
