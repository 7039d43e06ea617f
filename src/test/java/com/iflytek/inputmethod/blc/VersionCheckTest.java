/*
 * Checks the version-check answer of an OperationManager against a LocalServer whose
 * version.properties is rewritten before each check. setUp writes a small apk into the server's
 * files directory, starts the server, redirects the server root and builds the manager, whose
 * onResult2 queues the answer text. The check method writes a server version relative to the app's
 * own versionCode, requests a check and parses the queued text into an UpdateInfo. A higher server
 * version must give a Normal update with download link, size and MD5. An equal version must give
 * NoNeed with no link.
 */
package com.iflytek.inputmethod.blc;

import android.app.Application;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.OperationManager;
import app.OperationResultFactory;
import app.ResultCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A version check answered by the local server: a newer version there gives an update with its
 * link, size and MD5; the same version gives none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionCheckTest {

    private LocalServer server;
    /**
     * The served apk bytes; the expected file size and MD5 are computed from them.
     */
    private byte[] apk;
    /**
     * Kept as a field so that both tests compare against the versionCode the manager's config
     * reports.
     */
    private AppConfig appConfig;
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    private OperationManager manager;

    @Before
    public void setUp() throws Exception {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        File root = Files.createTempDirectory("server").toFile();
        server = new LocalServer(root);
        // Both directories must exist before the apk and the version file are written into them.
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        apk = "new version package".getBytes(StandardCharsets.UTF_8);
        write(new File(server.getFilesDir(), "ime-new.apk"), apk);
        // Started only after the apk is in place.
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        appConfig = new AppConfig(RuntimeEnvironment.getApplication(), null);
        manager = new OperationManager(new ResultCallback() {
            @Override
            public void onResult2(int errorCode, String content, long requestId, int type) {
                answers.add(content);
            }

            @Override
            public void onResultBytes(int errorCode, byte[] content, long requestId, int type) {
            }
        }, appConfig, null, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UpdateInfo check(int serverVersion) throws Exception {
        // If the app's versionCode is 100, check(101) writes versionCode=101 and
        // versionName=9.0.101, and names ime-new.apk as the file to offer.
        write(new File(server.getDataDir(), "version.properties"), ("versionCode=" + serverVersion
                + "\nversionName=9.0." + serverVersion + "\nfile=ime-new.apk\ninfo=New keyboard\n")
                .getBytes(StandardCharsets.UTF_8));
        // The answer comes back as text through onResult2 into the answers queue.
        manager.checkVersion(true);
        // Waits at most 10 seconds for the text, and parses it as a version-check result that is
        // then cast to UpdateInfo.
        BasicInfo info = OperationResultFactory.parseOperationResult(OperationManager.TYPE_CHECK_VERSION,
                answers.poll(10, TimeUnit.SECONDS));
        return (UpdateInfo) info;
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        UpdateInfo update = check(appConfig.getVersionCode() + 1);
        assertTrue(update.isSuccessful());
        assertEquals(UpdateType.Normal, update.getUpdateType());
        assertEquals(appConfig.getVersionCode() + 1,
                com.iflytek.inputmethod.update.version.VersionUpdate.getVersionCodeFromString(update.getUpdateVersion()));
        assertEquals(server.getFileUrl("ime-new.apk"), update.getDownloadUrl());
        assertEquals(apk.length, update.getFileSize());
        // LocalServer.md5 hashes the same bytes the server serves, so the file check must match it
        // exactly.
        assertEquals(LocalServer.md5(apk), update.getFileCheck());
        // kept in the settings as text and read back by the update dialog
        UpdateInfo stored = UpdateInfo.deserialize(update.serialize());
        assertEquals(update.getDownloadUrl(), stored.getDownloadUrl());
        assertEquals(UpdateType.Normal, stored.getUpdateType());
    }

    @Test
    public void sameVersionNeedsNoUpdate() throws Exception {
        UpdateInfo update = check(appConfig.getVersionCode());
        assertTrue(update.isSuccessful());
        assertEquals(UpdateType.NoNeed, update.getUpdateType());
        // NoNeed comes with no download link.
        assertEquals(null, update.getDownloadUrl());
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates or overwrites the file, so each check replaces the server's previous version
        // data.
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }
}
