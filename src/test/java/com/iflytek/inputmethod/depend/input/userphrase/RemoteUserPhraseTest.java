/*
 * Binds the user phrase service through the bundle context and wraps its binder in a Proxy, so
 * every call is marshalled through parcels, then drives it through two listener stubs. Both
 * listeners write the shared field loaded, and the operation listener also appends each result
 * code to codes, so a test waits for its nth operation by waiting for n codes. Each wait sleeps 10
 * ms and idles the main looper in turn, up to 6000 rounds, which lets work posted to that looper
 * run.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IRemoteUserPhraseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * Another process binds the main bundle's
 * user phrase service, loads the user phrase groups
 * through the binder interface, edits and saves them, exports them as CSV and imports them back.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteUserPhraseTest {

    private Context context;
    /**
     * A Proxy over the service's binder, so arguments and listeners cross as parcels rather than
     * as shared objects.
     */
    private IRemoteUserPhrase client;
    /**
     * The latest group data from either listener; tests edit this object and send it back through
     * save.
     */
    private IRemoteUserPhraseGroupData loaded;
    /**
     * Result codes in arrival order, so index n belongs to a test's (n+1)th operation; the tests
     * expect 0 for success and 1001 for a missing import file.
     */
    private final List<Integer> codes = new ArrayList<Integer>();

    private final IRemoteUserPhraseListener listener = new IRemoteUserPhraseListener.Stub() {
        @Override
        public void onFinish(IRemoteUserPhraseGroupData datas) {
            loaded = datas;
        }
    };

    private final IRemoteUserPhraseOperaterListener operator = new IRemoteUserPhraseOperaterListener.Stub() {
        @Override
        public void onFinish(int code, IRemoteUserPhraseGroupData datas) {
            codes.add(code);
            // A save answers with its code only; imports and exports also send the groups.
            if (datas != null) {
                loaded = datas;
            }
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        // The main bundle (started by FlyApp) publishes the service; the calls are packed into
        // parcels as they would be from another process.
        final IRemoteUserPhraseService[] bound = new IRemoteUserPhraseService[1];
        FIGI.getBundleContext().bindService(IRemoteUserPhraseService.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                bound[0] = (IRemoteUserPhraseService) service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        // About a minute at most for onServiceConnected; if it never comes, bound[0] stays null
        // and the next line throws.
        for (int i = 0; i < 6000 && bound[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Taking the binder and wrapping it in a new Proxy, rather than using the returned object
        // directly, is what sends each call through transact.
        client = new IRemoteUserPhrase.Stub.Proxy(bound[0].getUserPhraseData().asBinder());
    }

    /**
     * Asserts the exact count after the wait, so an extra callback fails as surely as a missing
     * one.
     */
    private void waitFor(int operations) throws InterruptedException {
        for (int i = 0; i < 6000 && codes.size() < operations; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(operations, codes.size());
    }

    @Test
    public void editsSavesExportsAndImportsPhrases() throws Exception {
        client.get(listener);
        for (int i = 0; i < 6000 && loaded == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded);
        // A fresh app starts with no groups at all.
        assertEquals(0, loaded.size());

        loaded.addGroupItem("Work");
        loaded.addContent(0, "On my way");
        loaded.addContent(0, "Call you later");
        // The group and contents were added on the client's copy; save sends that copy back and
        // its listener answers with a code.
        client.save(loaded, operator);
        waitFor(1);
        assertEquals(0, (int) codes.get(0));
        assertEquals(2, loaded.getTotalCount());
        // Contents keep their order of addition, so the second added sits at index 1.
        assertEquals("Call you later", loaded.get(0).getContent(1));

        File csv = new File(context.getFilesDir(), "phrases.csv");
        // Export and import are given the same second argument, so the file is read back in the
        // form it was written.
        client.exportUserPhrase(csv.getPath(), 2, operator);
        waitFor(2);
        assertEquals(0, (int) codes.get(1));

        // deleteGroup takes no listener, so codes does not grow and the next wait is for the third
        // code.
        client.deleteGroup(loaded.get(0));
        client.importUserPhrase(csv.getPath(), 2, false, operator);
        waitFor(3);
        assertEquals(0, (int) codes.get(2));
        // After the import, loaded holds the groups the import sent back: the one Work group with
        // both contents from the CSV.
        assertEquals(1, loaded.size());
        assertEquals("Work", loaded.getName(0));
        assertEquals(2, loaded.getTotalCount());
    }

    @Test
    public void missingFileIsReported() throws Exception {
        // none.csv is never written; only the reported code is checked.
        client.importUserPhrase(new File(context.getFilesDir(), "none.csv").getPath(), 2, true, operator);
        waitFor(1);
        assertEquals(1001, (int) codes.get(0));
    }
}
