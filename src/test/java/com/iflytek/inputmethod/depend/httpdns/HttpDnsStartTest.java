package com.iflytek.inputmethod.depend.httpdns;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsFactory;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.OemSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * HTTP-DNS as the app runs it: the server's config answer gives the trusted hosts (the assist
 * process sets the trust map), and the plugin screen looks the server hosts up ahead at the
 * resolver that the setting names (the local server); only trusted addresses are given out.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsStartTest {

    private static String lookUp(final HttpDnsService service, final String host) throws Exception {
        return Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return service.getIpByHost(host);
            }
        }).get();
    }

    @Test
    public void serverHostsAreResolvedAheadAndOnlyTrustedAddressesKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocalServer server = new LocalServer(Files.createTempDirectory("dns-server").toFile());
        server.getDataDir().mkdirs();
        Files.write(new File(server.getDataDir(), "config.properties").toPath(),
                "config.010056=1\nhost.host1.example=127.0.0.1\n".getBytes("UTF-8"));
        Files.write(new File(server.getDataDir(), "hosts.properties").toPath(),
                "host1.example=127.0.0.1\nhost2.example=10.0.0.9\n".getBytes("UTF-8"));
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        HttpDnsConstants.setServerUrl(server.getBaseUrl() + "/dns");
        String url = server.getBaseUrl() + "/pb/stats";
        Logger.setRealTimeUploadUrl(url);
        Logger.setNotRealTimeUploadUrl(url);
        Logger.setAnonLoginUrl(url);
        Logger.setUpmdUrl(url);
        // the statements accepted and the server's HTTP-DNS switch, kept from an earlier start
        Settings.setGxbOemEnableBackgroundOperation(true);
        OemSettings.setBackgroundOpEnabled(true);
        BlcConfig.setBlcConfig(Collections.singletonMap(HttpDnsHelper.BLC_HTTP_DNS, 1));
        // the assist process logs in, asks for the config and keeps its server hosts
        AssistProcessService assist = AssistStart.await();
        for (int i = 0; i < 100 && (assist.getIpLists() == null || assist.getIpLists().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        assertEquals("host1.example", assist.getIpLists().get(0).domain);
        Robolectric.buildActivity(PluginActivity.class, new Intent(app, PluginActivity.class)).setup();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        server.stop();
        HttpDnsService service = HttpDnsFactory.getService(app, HttpDnsHelper.useDripHttpDns());
        // looked up ahead: the server is gone, the trusted address stays; host2's is not trusted
        assertEquals("127.0.0.1", lookUp(service, "host1.example"));
        assertNull(lookUp(service, "host2.example"));
    }
}
