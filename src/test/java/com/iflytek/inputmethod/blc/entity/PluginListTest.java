/*
 * Requests the online plugin list through a PluginRequester against a LocalServer that holds
 * plugins.properties. setUp writes two downloadable files and three plugin entries, then starts
 * the server and redirects the server root. The third entry names a file that is never written and
 * has no version or type. The requester gets a dynamic-proxy AssistProcessService and a listener
 * that queues the error code, the result and the request type. The test expects one NetPluginRes
 * with exactly two plugins, then writes the second one to a Parcel and checks the copy read back.
 */
package com.iflytek.inputmethod.blc.entity;

import android.app.Application;
import android.os.Parcel;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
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
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.PluginRequester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online plugin list: the request reaches the local server, and its answer comes back as
 * one NetPluginRes of the plugins of all categories, each surviving a trip through a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        write(new File(server.getFilesDir(), "skin.zip"), "skin");
        write(new File(server.getFilesDir(), "game.apk"), "apk");
        // Entries are numbered plugin.N.* with one field per key. Only plugin 1 has ptype and pkg,
        // and the test expects it to come back as a third-party apk plugin with that package name.
        // The file of plugin 2 is never written, and the expected total of 2 leaves that plugin
        // out.
        write(new File(server.getDataDir(), "plugins.properties"),
                "plugin.0.id=p.skin\nplugin.0.version=3\nplugin.0.file=skin.zip\nplugin.0.type=1\n"
                        + "plugin.1.id=p.game\nplugin.1.version=2\nplugin.1.file=game.apk\nplugin.1.type=2\n"
                        + "plugin.1.ptype=2\nplugin.1.pkg=com.example.game\n"
                        + "plugin.2.id=p.gone\nplugin.2.file=gone.zip\n");
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pluginsOfAllCategoriesComeBackFlattened() throws Exception {
        final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
        // The proxy answers every boolean method with false and every other method with null, so
        // the requester runs without a real assist service.
        AssistProcessService service = (AssistProcessService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AssistProcessService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        PluginRequester requester = new PluginRequester(RuntimeEnvironment.getApplication(), service,
                (errorCode, result, requestId, requestType) -> answers.add(new Object[] {errorCode, result, requestType}));

        requester.requestPlugin("0", null);
        // Waits at most 10 seconds for the single answer.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(0, answer[0]);
        assertEquals(38, answer[2]);
        NetPluginRes res = (NetPluginRes) answer[1];
        assertTrue(res.isSuccessful());
        assertEquals(2, res.getTotal());
        // The game plugin comes second, after the skin plugin, as numbered in plugins.properties.
        NetPluginSummary game = res.getNetPluginInfos().get(1);
        assertEquals("p.game", game.getPluginId());
        assertTrue(game.isThirdApkPlugin());
        // The download URL must be the server's URL for game.apk.
        assertEquals(server.getFileUrl("game.apk"), game.getDownloadUrl());

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(game, 0);
        // Rewinds the parcel so that readParcelable reads from the start of what was just written.
        parcel.setDataPosition(0);
        // The class loader of NetPluginSummary lets the parcel find the class while reading.
        NetPluginSummary copy = parcel.readParcelable(NetPluginSummary.class.getClassLoader());
        parcel.recycle();
        assertEquals("p.game", copy.getPluginId());
        // Checks that the package name, which the list assertions above do not cover, survives the
        // parcel.
        assertEquals("com.example.game", copy.getPackageName());
        assertEquals(server.getFileUrl("game.apk"), copy.getDownloadUrl());
    }

    private static void write(File file, String text) throws Exception {
        // try-with-resources closes the stream even if the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
