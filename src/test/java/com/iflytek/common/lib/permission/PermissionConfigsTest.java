/*
 * Serves a permission-settings properties file from a LocalServer in a temporary folder, points
 * the server root URL at it, and asks PermissionBizHelper for the settings of a single app id. The
 * callback only stores the list it receives. The test thread polls while idling the main looper,
 * because the answer may be delivered there, and then checks the one parsed entry field by field.
 * tearDown stops the server after the test.
 */
package com.iflytek.common.lib.permission;

import android.os.Looper;

import app.PermissionBizHelper;
import app.PermissionCallback;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The permission settings of the security apps asked for come from the server to the helper's listener. */
@RunWith(RobolectricTestRunner.class)
public class PermissionConfigsTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configsOfTheAskedAppsReachTheListener() throws Exception {
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getDataDir().mkdirs();
        // Keys take the form appId.permission.field: a1 has a type, a guide and a tip for record,
        // while a2 has only a type and must be left out because only a1 is requested.
        Files.write(new File(server.getDataDir(), "permissionconfigs.properties").toPath(),
                ("a1.record.type=ASK\na1.record.guide=com.example.security/com.example.security.Screen\n"
                        + "a1.record.tip=Allow recording\na2.record.type=DENY\n").getBytes(StandardCharsets.UTF_8));
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        final AtomicReference<List<PermissionConfig>> answer = new AtomicReference<List<PermissionConfig>>();
        PermissionBizHelper helper = new PermissionBizHelper(RuntimeEnvironment.getApplication(), AssistStart.await());
        helper.requestPermissionConfigs(Arrays.asList("a1"), new PermissionCallback() {
            @Override
            public void onPermissionAppCallback(int resultCode, List<PermissionApp> apps) {
            }

            @Override
            public void onPermissionConfigCallback(int resultCode, List<PermissionConfig> configs) {
                answer.set(configs);
            }
        });
        // Up to 600 rounds of 20 ms, about 12 seconds, each idling the main looper so callbacks
        // posted there can run; if time runs out, answer stays null and the size check below
        // throws.
        for (int i = 0; i < 600 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answer.get().size());
        PermissionConfig config = answer.get().get(0);
        assertEquals("a1", config.getAppId());
        assertEquals("record", config.getPermissionName());
        assertEquals(PermissionConfig.PermissionType.ASK, config.getType());
        assertEquals("com.example.security/com.example.security.Screen", config.getGuideComponent());
        assertEquals("Allow recording", config.getGuideTip());
    }
}
