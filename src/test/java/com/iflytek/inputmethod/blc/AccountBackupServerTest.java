/*
 * Runs a full backup and recovery round trip of user phrases against a LocalServer that serves
 * from a temporary directory. The test waits for the assist service, starts the server, points the
 * server root address at it, creates the input method service and saves one phrase group through
 * the BusinessHub taken from the registry. The listener turns every backup and recovery status
 * into a "code:flags" string in one shared list. The test checks the stored file only after await
 * sees "77:3", and it reloads the phrases only after await sees "78:3".
 */
package com.iflytek.inputmethod.blc;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.BusinessHub;
import app.ServiceRegistry;
import app.UserGroupList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account backup that the keyboard publishes, through the assist process's operation manager
 * to the server stand-in: the user phrases are uploaded, then recovered from the item list the
 * server gives back (request type 78, parsed as the backed-up data) and imported again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBackupServerTest {

    /**
     * Both status callbacks append to this list and nothing clears it, so backup and recovery
     * entries sit together and await looks through all of them.
     */
    private final List<String> statuses = new ArrayList<String>();
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userPhrasesGoToTheServerAndComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Blocks until the assist service is running, so the account service and its operation
        // manager exist before any request is sent.
        AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.start();
        // Set before any account request is made, so the backup and recover requests go to the
        // local server's base URL.
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        Robolectric.buildService(FlyIME.class).create();
        // Runs the tasks posted while the service was created, before the account service is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        IRemoteAccountService account = (IRemoteAccountService) FIGI.getBundleContext()
                .getServiceSync(IRemoteAccountService.class.getName());
        // Registered before doBackup so that no status is missed; retryCount is not recorded, and
        // the finish callbacks do nothing.
        account.registListener(new IRemoteAccountListener.Stub() {
            @Override
            public void onBackupStatus(int code, int flags, int retryCount) {
                statuses.add(code + ":" + flags);
            }

            @Override
            public void onRecoverStatus(int code, int flags, int retryCount) {
                statuses.add(code + ":" + flags);
            }

            @Override
            public void onBackupFinish() {
            }

            @Override
            public void onRecoverFinish() {
            }
        });
        // The same id is unregistered at the end of the test.
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        UserGroupList groups = new UserGroupList();
        UserGroupItem work = new UserGroupItem();
        work.name = "Work";
        groups.add(work);
        // Puts the phrase into group 0, the Work group added just above; the reload later reads
        // phrase 0 of group 0.
        groups.addPhrase(0, "On my way");
        hub.getShapeData().saveUserPhrases(groups, null);

        account.doBackup(new int[] {11});
        await("77:3");
        // The server stores item 11 as backup/_/11.bin in its files directory, and the next
        // assertion reads that file back as UTF-8 text.
        File stored = new File(server.getFilesDir(), "backup/_/11.bin");
        assertTrue(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).contains("On my way"));

        // Saving an empty list clears the phrases, so a later "On my way" can only come from the
        // recovery.
        hub.getShapeData().saveUserPhrases(new UserGroupList(), null);
        // the device's storage, where the recovered file is downloaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage directory nonzero block counts, so the recovered file has
        // space to be written.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        account.doRecover(new int[] {11}, false);
        await("78:3");
        final List<String> phrases = new ArrayList<String>();
        // The groups arrive through a callback. The loop polls at most 300 times at 20 ms, about 6
        // seconds, and idles the main looper each round until a phrase has been added.
        hub.getShapeData().loadUserGroups(data -> phrases.add(data.getPhrase(0, 0).getContent()));
        for (int i = 0; i < 300 && phrases.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compares the whole list as text, so the test also fails if the callback added more than
        // one phrase.
        assertEquals("[On my way]", phrases.toString());
        // Releases the service under the id acquired above.
        ServiceRegistry.unregisterService(app, 19);
    }

    private void await(String status) throws InterruptedException {
        // Tries at most 900 times at 20 ms, about 18 seconds, and idles the main looper each round
        // so that callbacks posted to it run.
        for (int i = 0; i < 900 && !statuses.contains(status); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message is the whole status list, which shows which codes did arrive.
        assertTrue(statuses.toString(), statuses.contains(status));
    }
}
