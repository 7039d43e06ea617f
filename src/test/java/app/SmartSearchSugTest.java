package app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Typed text goes to the smart-search server packed and encrypted as the processor sends it, and
 * the encrypted answer comes back as suggestion words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartSearchSugTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        File root = Files.createTempDirectory("server").toFile();
        File data = new File(root, "data");
        data.mkdirs();
        Files.write(new File(data, "smartsearchsug.txt").toPath(),
                "weather today\thttp://127.0.0.1/w1\nweather tomorrow\thttp://127.0.0.1/w2\nnews\thttp://127.0.0.1/n\n"
                        .getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(root);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void candidateBringsMatchingSuggestionsFromTheServer() throws Exception {
        long uptime = 1234567890123L;
        // SearchSugProcessor.buildRequestKey: (uptime mod 10^8) XOR 0x1001111 as eight digits
        byte[] key = "84671194".getBytes(StandardCharsets.US_ASCII);
        SmartSearchSugPacker packer = new SmartSearchSugPacker();
        byte[] body = packer.packEncrypted("tianqi", 0, "", "weather", "Chat", key, "aid", "uid", "1.0", "wifi");
        String url = packer.buildRequestUrl(server.getBaseUrl() + "/smartsearchsug/search?", String.valueOf(uptime));

        List<SugResult> results = new SmartSearchSugParser().parseEncrypted(post(url, body), key);

        assertEquals(2, results.size());
        assertEquals("weather today", results.get(0).getWord());
        assertEquals("http://127.0.0.1/w2", results.get(1).getLinkUrl());
    }

    private static byte[] post(String url, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toByteArray();
    }
}
