package app;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's settings go to the server stand-in through the keyboard's account backup (kind 3),
 * are changed, and the restore brings the backed-up values back into the settings and into the
 * keyboard's copy of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestoreFromStartTest {

    private final List<String> statuses = new ArrayList<String>();
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void restoredSettingsReachTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        Robolectric.buildService(FlyIME.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        IRemoteAccountService account = (IRemoteAccountService) FIGI.getBundleContext()
                .getServiceSync(IRemoteAccountService.class.getName());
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
        // the keyboard's copy of the settings
        KeyboardSettings keyboard = ((BusinessHub) ServiceRegistry.acquireService(app, 19)).getConfigSource();
        keyboard.setVibrateDuration(35);
        Settings.setTraditionalChinese(true);
        File prefs = ResourceFile.getUserSettingsFile(app);
        for (int i = 0; i < 300 && !(prefs.isFile() && read(prefs).contains("\"35\"")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        account.doBackup(new int[] {3});
        await("28:3");

        keyboard.setVibrateDuration(80);
        Settings.setTraditionalChinese(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        account.doRecover(new int[] {3}, false);
        await("27:3");

        assertEquals(35, keyboard.getVibrateDuration());
        assertTrue(Settings.isTraditionalChinese());
        ServiceRegistry.unregisterService(app, 19);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void await(String status) throws InterruptedException {
        for (int i = 0; i < 900 && !statuses.contains(status); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(statuses.toString(), statuses.contains(status));
    }
}
