/*
 * Checks one speech dig upload from end to end. A local server is started and the "speechdig"
 * address points at it, and BLC switch 110042 is set. A SpeechDigHttpProcessor is built with a
 * proxied assist service and a callback that ignores tips and results, and one
 * recognized/corrected pair is sent. The test then polls the server's upload directory for one
 * file and recovers its plaintext by trying the DES key of every millisecond around the send.
 */
package com.iflytek.inputmethod.speech;

import android.app.Application;
import android.content.Context;

import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;
import com.iflytek.inputmethod.speech.api.util.SpeechDataDigUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.SpeechDigCallback;
import app.SpeechDigHttpProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Speech correction upload ("dig"): the recognized and the corrected text go DES-encrypted, with
 * the key of the request time, to the "speechdig" address of the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechDigUploadTest {

    /**
     * Stays null when the test fails before the server is created, which is why stopServer checks
     * it.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void correctionGoesEncryptedToTheDigAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpeechTestStore.init(context);
        server = new LocalServer(new File(context.getCacheDir(), "server"));
        server.start();
        UrlAddresses.setUrlForServer("speechdig", server.getBaseUrl() + "/speechdig");
        BlcConfig.setBlcConfig(Collections.singletonMap("110042", 2));
        // The proxy answers every AssistProcessService call with null, so the processor gets no
        // results from that service.
        AssistProcessService assist = (AssistProcessService) Proxy.newProxyInstance(
                AssistProcessService.class.getClassLoader(), new Class<?>[] {AssistProcessService.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        SpeechDigHttpProcessor processor = new SpeechDigHttpProcessor(context, assist,
                new SpeechDigCallback() {
                    @Override public void showTip(String msg) { }
                    @Override public void onDigResult(ArrayList<SpeechDigData> digDatas) { }
                });
        // The send is bracketed by two clock readings, so the key search below covers the request
        // time only if the processor takes it during sendDigData; with before 1000 and after 1003,
        // four keys are tried.
        long before = System.currentTimeMillis();
        processor.sendDigData("明天去北京", "明天去背景");
        long after = System.currentTimeMillis();

        File dir = server.getUploadDir("speechdig");
        long end = System.currentTimeMillis() + 60000;
        // list() is null while the upload directory does not exist yet; the loop ends at the first
        // uploaded file or after 60 s.
        while ((dir.list() == null || dir.list().length == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        byte[] body = Files.readAllBytes(files[0].toPath());
        // the key comes from the request time; the server finds it from the "time" parameter
        String plain = null;
        // A wrong key can decrypt to null or to garbage, so a result counts only when it starts
        // with "1001rec:", and the search stops at the first such key.
        for (long t = before; t <= after && plain == null; t++) {
            byte[] data = DesUtils.desDecrypt(body, SpeechDataDigUtils.createDesKey(t));
            if (data != null) {
                String text = new String(data, StandardCharsets.UTF_8);
                if (text.startsWith("1001rec:")) {
                    plain = text;
                }
            }
        }
        assertNotNull(plain);
        // Passing plain as the message shows the decrypted text when the prefix check fails.
        assertTrue(plain, plain.startsWith("1001rec:明天去北京\nlab:明天去背景\n"));
    }
}
