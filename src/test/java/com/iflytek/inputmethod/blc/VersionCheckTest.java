package com.iflytek.inputmethod.blc;

import android.app.Application;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.OperationResultFactory;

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
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        server = new LocalServer(root);
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        apk = "new version package".getBytes(StandardCharsets.UTF_8);
        write(new File(server.getFilesDir(), "ime-20.apk"), apk);
        write(new File(server.getDataDir(), "version.properties"),
                "versionCode=20\nversionName=2.0\nfile=ime-20.apk\ninfo=New keyboard\n".getBytes(StandardCharsets.UTF_8));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        BasicInfo info = OperationResultFactory.parseOperationResult(4, get("/base?c=checkversion&vc=10"));
        UpdateInfo update = (UpdateInfo) info;
        assertTrue(update.isSuccessful());
        assertEquals(UpdateType.Normal, update.getUpdateType());
        assertEquals("2.0", update.getUpdateVersion());
        assertEquals(server.getFileUrl("ime-20.apk"), update.getDownloadUrl());
        assertEquals(apk.length, update.getFileSize());
        assertEquals(LocalServer.md5(apk), update.getFileCheck());
        // kept in the settings as text and read back by the update dialog
        UpdateInfo stored = UpdateInfo.deserialize(update.serialize());
        assertEquals(update.getDownloadUrl(), stored.getDownloadUrl());
        assertEquals(UpdateType.Normal, stored.getUpdateType());
    }

    @Test
    public void sameVersionNeedsNoUpdate() throws Exception {
        UpdateInfo update = (UpdateInfo) OperationResultFactory.parseOperationResult(4, get("/base?c=checkversion&vc=20"));
        assertTrue(update.isSuccessful());
        assertEquals(UpdateType.NoNeed, update.getUpdateType());
        assertEquals(null, update.getDownloadUrl());
    }

    private String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(File file, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }
}
