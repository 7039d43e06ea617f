package com.iflytek.inputmethod.depend.httpdns;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HTTP-DNS from the start: the operation server's client config (fetched by the assist bundle
 * when the network comes) names the operation address by host name and gives that host's trusted
 * addresses; the plugin detail page then asks for its plugin over HTTP-DNS (the resolver is the
 * local server, by the setting), since the name itself can't be looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsStartTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(Files.createTempDirectory("dns-server").toFile());
        server.getDataDir().mkdirs();
        server.getFilesDir().mkdirs();
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        String byName = "http://host1.example:" + server.getPort() + "/operationblc";
        write("config.properties", "config.010056=1\nconfig.300009=" + URLEncoder.encode(byName, "UTF-8")
                + "\nhost.host1.example=127.0.0.1\n");
        write("hosts.properties", "host1.example=127.0.0.1\n");
        write("plugins.properties", "plugin.0.id=com.example.tool\nplugin.0.name=P0\nplugin.0.file=tool.apk\n");
        Files.write(new File(server.getFilesDir(), "tool.apk").toPath(), new byte[16]);
        HttpDnsConstants.setServerUrl(server.getBaseUrl() + "/dns");
        Logger.setAnonLoginUrl(server.getBaseUrl() + "/pb/stats");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void write(String name, String text) throws Exception {
        Files.write(new File(server.getDataDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    /** Runs the main looper (its clock too, for delayed messages) until the condition holds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    @Test
    public void pluginRequestGoesOverHttpDnsToTheConfiguredHost() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final AssistProcessService assist = AssistStart.await();
        Robolectric.buildService(FlyIME.class).create();
        // the consent comes after the SDK's anonymous login and the server address: a config
        // request made at login would otherwise go out first and hold the 12-hour config gate.
        // The HTTP-DNS switch is on from an earlier config (an answer applies hosts before switches)
        await("uid", () -> assist.getAppConfig().getUid() != null);
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        BlcConfig.setBlcConfig(Collections.singletonMap(HttpDnsHelper.BLC_HTTP_DNS, 1));
        app.OemSettings.setBackgroundOpEnabled(true);
        Settings.setGxbOemEnableBackgroundOperation(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("config", () -> assist.getIpLists() != null && UrlAddresses.getUrlNonblocking("operationblc").contains("host1"));
        assertTrue(new HttpDnsHelper(context, assist).shouldUseHttpDns());

        Intent intent = new Intent(context, PluginDetailActivity.class)
                .putExtra("key_plugin_package", "com.example.tool").putExtra("key_view_type", "DetailView");
        final PluginDetailActivity detail = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.plugin_name);
        await("plugin over http-dns", () -> "P0".contentEquals(name.getText()));
    }
}
