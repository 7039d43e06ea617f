/*
 * Drives an OperationManager built inside the test against a LocalServer that starts fresh for
 * each test. setUp initialises the test config store, starts the server and points the server root
 * at it before it creates the manager. The manager's onResult2 puts each answer into a blocking
 * queue. The answer method takes the oldest queued answer, checks its error code, request id and
 * type, and then parses its XML text. One test registers an account and logs in, first with a
 * wrong password and then with the right one. The other test sends client info to an upload
 * address and checks the bytes the server stored.
 */
package com.iflytek.inputmethod.blc;

import android.app.Application;

import com.iflytek.common.util.data.XmlUtils;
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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.iflytek.inputmethod.blc.entity.ContentInfo;

import app.OperationManager;
import app.ResultCallback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Account requests of the assist process reach the local server at the address the settings
 * give; the answer text tells a wrong password from a right one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperationRequestTest {

    private LocalServer server;
    private OperationManager manager;
    /**
     * A blocking queue lets the test thread wait for callbacks, which may arrive from another
     * thread.
     */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

    @Before
    public void setUp() throws Exception {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        manager = new OperationManager(new ResultCallback() {
            @Override
            public void onResult2(int errorCode, String content, long requestId, int type) {
                answers.add(new Object[] {errorCode, content, requestId, type});
            }

            // Byte answers are ignored, because every request in these tests answers through
            // onResult2.
            @Override
            public void onResultBytes(int errorCode, byte[] content, long requestId, int type) {
            }
        }, new AppConfig(RuntimeEnvironment.getApplication(), null), null, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, String> answer(long requestId, int type) throws InterruptedException {
        // Takes the oldest answer, so each call must match the request made just before it.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(0, answer[0]);
        assertEquals(requestId, answer[2]);
        assertEquals(type, answer[3]);
        // parseResult turns the answer's XML into a map, and the tests read it by keys such as
        // status and sid.
        return XmlUtils.parseResult((String) answer[1]);
    }

    @Test
    public void registerThenLogin() throws Exception {
        long id = manager.register("alice", "secret", null);
        // "000000" means success here; the login with the wrong password below answers "200003"
        // instead.
        assertEquals("000000", answer(id, OperationManager.TYPE_REGISTER).get("status"));
        id = manager.login("alice", "wrong", null, 0);
        assertEquals("200003", answer(id, OperationManager.TYPE_LOGIN).get("status"));
        id = manager.login("alice", "secret", null, 0);
        Map<String, String> login = answer(id, OperationManager.TYPE_LOGIN);
        assertEquals("000000", login.get("status"));
        // A successful login also carries a non-empty sid.
        assertTrue(login.get("sid").length() > 0);
    }

    @Test
    public void clientInfoSendsTheExtraBytesAndTheContents() throws Exception {
        // Overrides the "base" address with the clientinfo upload path, so the request lands in
        // the server's clientinfo upload directory.
        UrlAddresses.setUrlForServer("base", server.getBaseUrl() + "/upload/clientinfo");
        long id = manager.sendClientInfo(Arrays.asList("a"), "extra".getBytes("UTF-8"),
                new ContentInfo[] {new ContentInfo(1, "content".getBytes("UTF-8"))});
        answer(id, OperationManager.TYPE_OTHER);
        File[] stored = server.getUploadDir("clientinfo").listFiles();
        // The stored body is the extra bytes followed directly by the content bytes, so "extra"
        // and "content" become "extracontent".
        assertArrayEquals("extracontent".getBytes("UTF-8"), Files.readAllBytes(stored[0].toPath()));
    }
}
