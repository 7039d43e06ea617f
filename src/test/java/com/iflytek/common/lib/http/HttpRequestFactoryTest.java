/*
 * Drives HttpRequestFactory's simple requests, its synchronous GET and its downloads against a
 * LocalHttpServer that is new for each test. Asynchronous results come back through listener
 * callbacks on other threads. The test thread waits on a CountDownLatch with a ten-second limit,
 * then reads what the callbacks stored in volatile fields or one-element arrays. As the assertions
 * read them, the echo path answers with the method, content type and body, and /files/data.bin
 * serves server.file and records each request's query in server.queries.
 */
package com.iflytek.common.lib.http;

import android.app.Application;
import android.os.Environment;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.lib.http.listener.OnHttpDownloadListener;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Text and binary POST, GET, and a resumed download against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class HttpRequestFactoryTest {

    /**
     * Built in setUp and stopped in tearDown, so each test sees its own file and an empty query
     * list.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The latch starts at one, so whichever of onResult or onError comes first releases the
     * waiting test. The fields are volatile because they are written on the request's thread and
     * read on the test thread after await.
     */
    static class RequestListener implements OnHttpRequestListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile byte[] result;
        volatile int errorCode;
        volatile int errorType;

        /**
         * These progress callbacks do nothing; the tests check only the outcome.
         */
        @Override public void afterDns(HttpSimpleRequest request) { }
        @Override public void afterConnect(HttpSimpleRequest request) { }
        @Override public void onRequestEnd(HttpSimpleRequest r, String a, String b, String c, String d, String e) { }
        @Override public void onResponseStart(HttpSimpleRequest request) { }

        @Override
        public void onResult(byte[] result, HttpSimpleRequest request) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onError(int errorCode, int type, String desc, HttpSimpleRequest request, String url,
                String headers, String serverIp, String extra) {
            this.errorCode = errorCode;
            this.errorType = type;
            done.countDown();
        }
    }

    @Test
    public void textAndBinaryPostAndGet() throws Exception {
        RequestListener text = new RequestListener();
        HttpSimpleRequest post = HttpRequestFactory.newSimpleRequestInstance(1, null);
        post.setContentType("text/plain; charset=utf-8");
        post.setOnHttpRequestListener(text);
        post.post(server.url("/echo"), "hello".getBytes("UTF-8"));
        // assertTrue on the timed await makes a missing callback fail the test after ten seconds
        // instead of hanging it.
        assertTrue(text.done.await(10, TimeUnit.SECONDS));
        assertEquals("got POST text/plain; charset=utf-8: hello", new String(text.result, "UTF-8"));

        RequestListener binary = new RequestListener();
        // The id given first to this overload is the one getId returns below.
        HttpSimpleRequest post2 = HttpRequestFactory.newSimpleRequestInstance(7L, 2, null, false);
        post2.setOnHttpRequestListener(binary);
        // No content type is set for this body, so only the echoed ": ab" ending is checked.
        post2.post(server.url("/echo"), new com.iflytek.common.lib.http.interfaces.DataReader() {
            @Override
            public byte[] read() {
                return new byte[] {'a', 'b'};
            }
        });
        assertTrue(binary.done.await(10, TimeUnit.SECONDS));
        assertTrue(new String(binary.result, "UTF-8").endsWith(": ab"));
        assertEquals(7L, post2.getId());

        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Arrays and the stream let the anonymous executor pass its results out, because it can
        // only capture effectively final locals.
        final long[] length = new long[1];
        // No latch follows, so the assertions below rely on getSynchro having run execute before
        // it returns.
        HttpRequestFactory.newSimpleGetInstance(null).getSynchro(server.url("/files/data.bin"),
                new SimpleGetObjectExecutor() {
                    @Override
                    public void execute(InputStream in, long len) {
                        length[0] = len;
                        try {
                            got.write(LocalHttpServer.readAll(in));
                        } catch (java.io.IOException e) {
                            // execute declares no checked exception, so the read failure is
                            // wrapped.
                            throw new RuntimeException(e);
                        }
                    }

                    // A failure is not recorded here; it would show up as a length of 0 and empty
                    // bytes failing the checks below.
                    @Override
                    public void occurError(int code, String msg) {
                    }
                });
        // The length handed to execute must equal the served file's byte count.
        assertEquals(server.file.length, length[0]);
        assertArrayEquals(server.file, got.toByteArray());
    }

    @Test
    public void missingPageIsReportedWithItsStatus() throws Exception {
        RequestListener listener = new RequestListener();
        HttpSimpleRequest get = HttpRequestFactory.newSimpleRequestInstance(1, null);
        get.setOnHttpRequestListener(listener);
        get.get(server.url("/nothing"));
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        // The error code and type for the unserved path are checked as fixed values.
        assertEquals(801702, listener.errorCode);
        assertEquals(2, listener.errorType);
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Block, free and available counts of 100000 give a storage-space query on the shadowed
        // external storage nonzero answers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File dir = Files.createTempDirectory("dl").toFile();
        File partial = new File(dir, "data.tmp");
        FileOutputStream out = new FileOutputStream(partial);
        // The partial file holds the first 30000 bytes, so only the rest should be fetched.
        out.write(Arrays.copyOf(server.file, 30000));
        out.close();

        final String[] finished = new String[1];
        final int[] error = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpDownload download = HttpRequestFactory.newDownloadRequestInstance(5L, 3, null, true);
        download.setOnHttpDownloadListener(new OnHttpDownloadListener() {
            @Override public void afterDns(HttpDownload d) { }
            @Override public void afterConnect(HttpDownload d) { }
            @Override public String getExtensionName(int type) { return null; }
            @Override public void onStart(long length, String t, String e, String ip, String u, String f, String tmp,
                    String tag, HttpDownload d) { }
            @Override public void onProgress(long bytes, int progress, HttpDownload d) { }

            @Override
            public void onFinish(String path, HttpDownload d) {
                finished[0] = path;
                done.countDown();
            }

            @Override
            public void onError(int code, int type, String desc, HttpDownload d, String a, String b, String c,
                    String e) {
                error[0] = code;
                done.countDown();
            }
        });
        // the download runs on the shared pool: start returns at once
        download.start(server.url("/files/data.bin"), partial.getAbsolutePath(), dir.getAbsolutePath(), false, null);
        // start returns at once, so the test waits for onFinish or onError.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // error stays 0 unless onError ran with a nonzero code.
        assertEquals(0, error[0]);
        // One recorded query, starting at byte 30000 (the partial file's length), means the client
        // asked once and only for the missing part.
        assertEquals(Arrays.asList("range=bytes=30000-"), server.queries);
        assertEquals(new File(dir, "data.bin").getAbsolutePath(), finished[0]);
        // The finished file, named after the URL and not data.tmp, equals the whole served file:
        // the 30000 kept bytes plus the fetched remainder.
        assertArrayEquals(server.file, Files.readAllBytes(new File(finished[0]).toPath()));
    }

    @Test
    public void cancelledDownloadStopsWithoutFinishing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File dir = Files.createTempDirectory("dl").toFile();
        // Each callback appends its name, so the string records which events came and in what
        // order.
        final String[] events = {""};
        final CountDownLatch started = new CountDownLatch(1);
        final HttpDownload download = HttpRequestFactory.newDownloadRequestInstance(6L, 3, null, false);
        download.setOnHttpDownloadListener(new OnHttpDownloadListener() {
            @Override public void afterDns(HttpDownload d) { }
            @Override public void afterConnect(HttpDownload d) { }
            @Override public String getExtensionName(int type) { return null; }
            @Override public void onProgress(long bytes, int progress, HttpDownload d) { }

            @Override
            public void onStart(long length, String t, String e, String ip, String u, String f, String tmp,
                    String tag, HttpDownload d) {
                events[0] += "start;";
                // Cancelling inside onStart happens before the body is read.
                d.cancel();
                started.countDown();
            }

            @Override
            public void onFinish(String path, HttpDownload d) {
                events[0] += "finish;";
            }

            @Override
            public void onError(int code, int type, String desc, HttpDownload d, String a, String b, String c,
                    String e) {
                events[0] += "error;";
            }
        });
        // No temporary path is given here, and the target directory ends with a separator.
        download.start(server.url("/files/data.bin"), null, dir.getAbsolutePath() + "/", false, null);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // the cancelled download writes no more: no finish comes while its body would arrive
        for (int i = 0; i < 25 && "start;".equals(events[0]); i++) {
            // Up to 25 waits of 20 ms, about half a second, give a late finish or error time to
            // arrive; the loop stops early once anything is appended.
            Thread.sleep(20);
        }
        assertEquals("start;", events[0]);
        // No data.bin was written after the cancel.
        assertTrue(!new File(dir, "data.bin").exists());
    }
}
