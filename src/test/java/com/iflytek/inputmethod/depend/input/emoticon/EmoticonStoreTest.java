/*
 * Drives the emoticon store held by the business hub, which the service registry gives for key 19.
 * One test loads the store's tabs, saves an emoticon through the add screen, records a committed
 * one as recent and exports the user's own to a text file. A second test calls the remote emoticon
 * service through its generated proxy, imports a file and a missing file, and checks the reported
 * codes and the resulting tab. Loading and exporting answer through callbacks, so results are
 * caught in AtomicReferences and awaited while the main looper runs.
 */
package com.iflytek.inputmethod.depend.input.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;
import com.iflytek.inputmethod.main.R;

import com.iflytek.inputmethod.service.data.impl.RemoteEmoticon;

import app.BusinessHub;
import app.ClipboardData;
import app.ServiceRegistry;
import app.ShareAppItem;
import app.SymbolData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emoticons: the emoticon store of the keyboard's data hub (slot 5) lists its tabs, keeps a
 * committed emoticon as recent and one saved on the add screen as the user's own, and exports
 * the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTest {

    /**
     * Runs the main looper and sleeps 10 ms, up to 1500 times (about 15 seconds), until the
     * reference is set. A value still null after that fails the assertion instead of being
     * returned.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ref.get());
        return ref.get();
    }

    private static ArrayList<ShareAppItem> load(ClipboardData store) throws InterruptedException {
        AtomicReference<ArrayList<ShareAppItem>> tabs = new AtomicReference<>();
        // Only the data argument of the callback is kept; the success flag and the extra value are
        // ignored.
        store.loadShareApps((ok, data, extra) -> tabs.set(data), false);
        return await(tabs);
    }

    /**
     * Turns a tab into the content strings of its symbols in list order, so that tests can compare
     * positions such as the first entry.
     */
    private static List<String> texts(ShareAppItem tab) {
        List<String> texts = new ArrayList<>();
        for (SymbolData symbol : tab.getSymbols()) {
            texts.add(symbol.getContent());
        }
        return texts;
    }

    @Test
    public void tabsRecentsCustomAndExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        ClipboardData store = hub.getClipboardData();

        ArrayList<ShareAppItem> tabs = load(store);
        // Six tabs are expected. Index 0 is the recent tab, index 1 has mode 10 and receives saved
        // emoticons, and index 3 starts with (^_^).
        assertEquals(6, tabs.size());
        assertEquals(10, tabs.get(1).getMode());
        assertEquals("(^_^)", texts(tabs.get(3)).get(0));

        // The add screen's save puts the emoticon at the front of the user's own.
        EmoticonAddActivity screen = Robolectric.setupActivity(EmoticonAddActivity.class);
        ((EditText) screen.findViewById(R.id.emoticon_content)).setText("(o^^o)");
        EmoticonAddActivity.getSubmitButton(screen).performClick();
        // The save's work runs on the main looper, so the looper is run before the toast and the
        // tab are read. The tab list loaded earlier is the object checked, and it already shows
        // the new entry at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.emoticon_custom_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("(o^^o)", texts(tabs.get(1)).get(0));

        // A committed emoticon shows on the recent tab at the next load.
        store.setItemType("(T_T)", 0);
        tabs = load(store);
        assertTrue(texts(tabs.get(0)).contains("(T_T)"));

        File file = new File(app.getCacheDir(), "emoticons.txt");
        AtomicReference<Integer> code = new AtomicReference<>();
        // The export reports a result code through its callback. The test expects 0, and it
        // expects the file's first line to be the emoticon saved above.
        store.exportEmoticons(file.getPath(), (ok, result, items) -> code.set(result));
        assertEquals(0, (int) await(code));
        assertEquals("(o^^o)", Files.readAllLines(file.toPath()).get(0));
    }

    @Test
    public void anotherProcessRestoresEmoticonsFromAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        // The calls are packed into parcels as they would be from another process.
        IRemoteEmoticon client = new IRemoteEmoticon.Stub.Proxy(new RemoteEmoticon(hub.getEmoticonDataSource()));
        List<Integer> codes = new ArrayList<>();
        IRemoteEmoticonListener listener = new IRemoteEmoticonListener.Stub() {
            @Override
            public void onFinish(IRemoteEmoticonData data) {
            }

            @Override
            public void onOperaterResult(int result) {
                codes.add(result);
            }
        };
        File file = new File(app.getCacheDir(), "restore.txt");
        // The file repeats (o^^o). The final check expects just two entries in file order, so the
        // repeated line must not be added twice.
        Files.write(file.toPath(), "(o^^o)\n(^_^)v\n(o^^o)\n".getBytes("UTF-8"));
        client.importEmoticon(file.getPath(), 0, false, listener);
        client.importEmoticon(new File(app.getCacheDir(), "none.txt").getPath(), 0, false, listener);
        // The imports answer on other threads, so this loop only sleeps, for up to about 15
        // seconds, until both codes arrive. The existing file must give 0 and the missing none.txt
        // must give 1, in call order.
        for (int i = 0; i < 1500 && codes.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(0, 1), codes);

        // Pending main-looper work from the imports runs before the tabs are loaded again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("(o^^o)", "(^_^)v"), texts(load(hub.getClipboardData()).get(1)));
    }
}
