package com.iflytek.inputmethod.plugin.view;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.coreplugin.ICallback;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.IPluginViewProvider;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.PluginInstallTest;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import app.PluginItem;
import app.PluginUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plugin screens as the keyboard menu opens them, in the app as FlyApp starts it with the
 * input method running (it installs what the download service fetched), and the local server
 * offering plugins: two that run in the app, one APK of its own that GreenPlug installs. Each
 * test class runs in a JVM of its own (the app's singletons live as long as it).
 */
public abstract class PluginScreens {

    /** A plugin's code: the class its APK names; the plugin APK's own dex Robolectric cannot load. */
    public static class ToolPlugin implements IPlugin, IPluginViewProvider {
        public void setCallback(ICallback callback) {
        }

        public View getPluginView(Context context, String viewType) {
            TextView view = new TextView(context);
            view.setText("tool " + viewType);
            return view;
        }
    }

    protected LocalServer server;
    protected Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        StringBuilder data = new StringBuilder();
        // two plugins run in the app, the third (an APK of its own) is installed into GreenPlug
        String[] ids = {"com.example.tool", "com.example.other", "com.example.game"};
        for (int i = 0; i < ids.length; i++) {
            Files.copy(PluginInstallTest.makePlugin(ids[i], "[SUMMARY_INFO]\nNAME=P" + i + "\nAPILEVEL=1\n"
                    + (i == 2 ? "AUTOINSTALL=1\n[INTERFACE_INFO]\nTYPE=2\n" : ""),
                    "<meta-data android:name=\"coreplugin.implementation\" android:value=\"" + ToolPlugin.class.getName() + "\"/>")
                    .toPath(), new File(server.getFilesDir(), ids[i] + ".apk").toPath());
            data.append("plugin." + i + ".id=" + ids[i] + "\nplugin." + i + ".name=P" + i + "\nplugin." + i
                    + ".file=" + ids[i] + ".apk\nplugin." + i + ".ptype=" + (i == 2 ? 2 : 1) + "\nplugin." + i
                    + ".pkg=" + ids[i] + "\nplugin." + i + ".auto=" + (i == 2 ? 1 : 0) + "\n");
        }
        FileWriter out = new FileWriter(new File(server.getDataDir(), "plugins.properties"));
        out.write(data.toString());
        out.close();
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        AssistStart.await();
        Robolectric.buildService(FlyIME.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 900 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.call());
    }

    protected static PluginItem item(ListView list, String id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PluginItem && id.equals(((PluginItem) item).getSummary().getPluginId())) {
                return (PluginItem) item;
            }
        }
        return null;
    }

    protected static void clickButton(ListView list, String id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == item(list, id)) {
                adapter.getView(i, null, list).findViewById(R.id.igv_plugin_uninstall).performClick();
            }
        }
    }

    /**
     * One plugin is on the phone already, fetched as the detail page or a notice fetches it (the
     * list shows only once the phone holds a plugin: the app ships its own in its assets).
     */
    protected void installTool() throws Exception {
        AssistStart.await().getDownloadHelper().startDownload(14, "P0", "", server.getFileUrl("com.example.tool.apk"),
                DownloadUtils.getDownloadPath(), null, 262155);
        await(() -> new File(PluginUtils.getPluginApkPath(app, "com.example.tool")).isFile());
    }
}
