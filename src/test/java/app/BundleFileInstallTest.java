/*
 * Drives FIGI's install-from-file rule for one bundle name in order: attach the framework, install
 * version 3, then try an older version and a missing path, then attach again and read the stored
 * record, which keeps 3 pending while the installed version stays 1.
 */
package app;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.InstallCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A downloaded bundle version is installed from its file only when newer than the pending one,
 * and stays pending after the framework starts again; a missing file is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleFileInstallTest {

    @Test
    public void onlyANewerFileBecomesThePendingVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The framework must be attached for the app's own process before any install call.
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
        File file = File.createTempFile("search", ".apk");
        Files.write(file.toPath(), new byte[64]);
        String search = "com.iflytek.inputmethod.search";
        assertTrue(FIGI.installBundleSync(search, 3, file.getPath()).isSuccess());
        // Same file as version 3, so this refusal comes from version 2 being older than the
        // pending 3.
        assertEquals(InstallCode.INVALID_FILE, FIGI.installBundleSync(search, 2, file.getPath()).code());
        // Version 4 is newer than the pending one, so here the refusal comes only from the path
        // not existing.
        assertEquals(InstallCode.INVALID_FILE, FIGI.installBundleSync(search, 4, file.getPath() + ".gone").code());

        // A second attach starts the framework again; the pending version must come back from what
        // it stored.
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
        assertEquals(3, FIGI.getBundleInfo(0, search).getPendingVersion());
        assertEquals(1, FIGI.getBundleInfo(0, search).getVersion());
    }
}
