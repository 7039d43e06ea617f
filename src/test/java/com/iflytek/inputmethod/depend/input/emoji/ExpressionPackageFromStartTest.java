/*
 * Builds a small zipped expression package in the cache folder and binds the emoji service through
 * the bundle context. It then installs the package synchronously, reloads the list and checks
 * through the operation callback that the package's entry was added. Finally it uninstalls the
 * package and waits for the delete callback. The bound service reaches the test through a one-slot
 * array that the connection listener fills. Callback events are gathered in a list, which the
 * await helper polls while it runs the main looper.
 */
package com.iflytek.inputmethod.depend.input.emoji;

import android.app.Application;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderEmoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: another component binds the main bundle's
 * emoji service, installs a ".exp" package from a file, finds it listed, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPackageFromStartTest {

    /**
     * Each turn sleeps 10 ms and runs pending main-looper tasks, for up to 6000 turns, so the
     * helper gives up after roughly a minute without failing. The caller's assertion then reports
     * the missing event and prints the events heard.
     */
    private static void await(List<String> events, String event) throws InterruptedException {
        for (int i = 0; i < 6000 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPackageFromAFileIsInstalledListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File exp = new File(app.getCacheDir(), "dogs.exp");
        // The package is a zip whose info.ini gives the id, name, version and content file. The id
        // dogs-2 and name Dogs are what the add event and the install checks below expect.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(exp))) {
            zip.putNextEntry(new ZipEntry("info.ini"));
            zip.write("[EXPRESSION]\nID=dogs-2\nNAME=Dogs\nVERSION=2.0\nCONTENT=d.gif\n".getBytes("UTF-8"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("d.gif"));
            zip.write(new byte[] {'G', 'I', 'F'});
            zip.closeEntry();
        }
        // A one-element array lets the anonymous listener hand back the service, because locals
        // captured by inner classes must be effectively final.
        final IBinderEmoji[] bound = new IBinderEmoji[1];
        FIGI.getBundleContext().bindService(IBinderEmoji.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                bound[0] = (IBinderEmoji) service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        // the main bundle may still be starting on a worker thread: its service comes when published
        for (int i = 0; i < 6000 && bound[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (bound[0] == null) {
                Thread.sleep(10);
            }
        }
        IBinderEmoji emoji = bound[0];
        final List<String> events = new ArrayList<String>();
        emoji.regesterEmojiOperationCallback(new IEmojiOperationListener.Stub() {
            public void onEmojiAdd(EmojiConfigItem item) {
                events.add("add " + item.getId() + " " + item.getName());
            }

            public void onEmojiUpdate(EmojiConfigItem item) {
            }

            public void onLoadFinish() {
                events.add("loaded");
            }

            public void onEmojiDelete(String id, int status) {
                events.add("delete " + id);
            }
        });

        // The install call must report success. The add event is checked only after loadEmoji and
        // the loaded event, so the add event may arrive during either step.
        assertTrue(emoji.syncInstallEmoji(exp.getPath()));
        emoji.loadEmoji();
        await(events, "loaded");
        assertTrue(events.toString(), events.contains("add dogs-2 Dogs"));
        assertTrue(emoji.isEmojiInstall("dogs-2"));

        // The test waits for the delete event before it checks isEmojiInstall, so the check runs
        // after the removal was reported.
        emoji.uninstallEmoji("dogs-2");
        await(events, "delete dogs-2");
        assertTrue(events.toString(), events.contains("delete dogs-2"));
        assertFalse(emoji.isEmojiInstall("dogs-2"));
    }
}
