/*
 * Sends account, feedback and statistic requests through the IOperationManager of the running
 * assist service, against a LocalServer. The test waits for the assist service, starts the server
 * and redirects the server root. It then registers one listener that queues each answer as error
 * code, request id and type. Requests go one at a time, and each returned id is compared with the
 * next queued answer from await, which idles the main looper while it polls. The plugin statistic
 * has no listener, so the test checks it by polling the server's stat upload directory.
 */
package com.iflytek.inputmethod.blc;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.OperationManager;
import app.PluginUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remote operations as the app's processes send them: through the operation manager of the assist
 * service that FlyApp started, to the server stand-in, and each answer back to the registered
 * listener with its request id and type.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteOperationTest {

    /**
     * Created inside the test after the assist service is up, and stopped in tearDown.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestsReachTheServerAndAnswersTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistProcessService assist = AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        final LinkedBlockingQueue<long[]> answers = new LinkedBlockingQueue<long[]>();
        IOperationManager operations = assist.getOperationManager();
        // The lambda packs errorCode, requestId and requestType in that order, which is the order
        // the assertArrayEquals calls below expect.
        operations.registerOperationResultListener(
                (errorCode, result, requestId, requestType) -> answers.add(new long[] {errorCode, requestId, requestType}));

        long id = operations.register("alice", "secret", null);
        assertArrayEquals(new long[] {0, id, OperationManager.TYPE_REGISTER}, await(answers));
        // Shows that the register request reached the server, which recorded the user in
        // accounts.properties.
        assertTrue(server.loadProperties("accounts.properties").containsKey("alice"));
        id = operations.login("alice", "secret", null, 0);
        assertArrayEquals(new long[] {0, id, OperationManager.TYPE_LOGIN}, await(answers));
        // Sends two byte parts with types 1 and 2; the stored upload is the two parts joined,
        // {1,2,3,4,5}.
        id = operations.feedBackMultiPart("phone", "keys stick", "com.example", null,
                Arrays.asList(new byte[] {1, 2, 3}, new byte[] {4, 5}), new int[] {1, 2});
        assertArrayEquals(new long[] {0, id, OperationManager.TYPE_FEEDBACK}, await(answers));
        File[] stored = server.getUploadDir("feedback").listFiles();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(stored[0].toPath()));

        // a download statistic of a plugin, sent to the address the server gave
        PluginUtils.postDownloadStatistics(app, assist, server.getBaseUrl() + "/stat", 5);
        File statDir = server.getUploadDir("stat");
        // Waits at most 300 times at 50 ms, about 15 seconds, for the first file to appear; list()
        // returns null while the directory does not exist yet.
        for (int i = 0; i < 300 && (statDir.list() == null || statDir.list().length == 0); i++) {
            Thread.sleep(50);
        }
        String stat = new String(Files.readAllBytes(statDir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        // The body is form-encoded. It must start with gid 12 and with rid 5, the value passed
        // above, and it must end with the download action; the body text is the failure message.
        assertTrue(stat, stat.startsWith("gid=12&rid=5&") && stat.endsWith("&a=download"));
    }

    private static long[] await(LinkedBlockingQueue<long[]> answers) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 seconds, and idles the main looper between
        // empty polls so that results posted to it reach the listener.
        for (int i = 0; i < 200; i++) {
            long[] answer = answers.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Thrown only when every poll came back empty.
        throw new AssertionError("no answer");
    }
}
