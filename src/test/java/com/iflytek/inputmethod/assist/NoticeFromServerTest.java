package com.iflytek.inputmethod.assist;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.iflytek.inputmethod.assist.notice.view.InnerAppWindowActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import app.OemSettings;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices from the server stand-in: the assist bundle's first round of checks after the start
 * fetches them (once the privacy statement is accepted and the device has its uid), stores them and
 * hands them to the keyboard's listener; when input starts in an
 * app, the one to show at once goes to the system notification bar, and the one for another app
 * opens in the in-app notice window when input moves there.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFromServerTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchedNoticeIsShownWhenInputStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistProcessService assist = AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getDataDir().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "notices.properties"))) {
            out.write(("notice.0.msgId=9\nnotice.0.typeId=1001\nnotice.0.showId=2001\n"
                    + "notice.0.title=New skins\nnotice.0.prompt=Ten new skins\n"
                    + "notice.1.msgId=10\nnotice.1.typeId=1003\nnotice.1.showId=2011\nnotice.1.showDelayTime=1\n"
                    + "notice.1.title=Mail tips\nnotice.1.prompt=Swipe to archive\nnotice.1.packageName=com.example.mail\n").getBytes(StandardCharsets.UTF_8));
        }
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        // the server's config moves the notice address (a setUrlForServer)
        try (FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "config.properties"))) {
            out.write(("config.300006=" + URLEncoder.encode(server.getBaseUrl() + "/notices", "UTF-8") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        // the device's uid comes from the stats server's anonymous login
        Logger.setAnonLoginUrl(server.getBaseUrl() + "/pb/stats");
        // the user accepted the privacy statement; the configuration allows notices and their ads
        OemSettings.setBackgroundOpEnabled(true);
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("010023", 1);
        blc.put("110086", 2);
        blc.put("110087", 1);
        BlcConfig.setBlcConfig(blc);

        // the keyboard listens for notices as ImeManager does
        final List<Integer> pushed = Collections.synchronizedList(new ArrayList<Integer>());
        assist.getNoticeManager().registerOnNoticeListener((item, later) -> {
            if (item != null) {
                pushed.add(item.getMsgId());
            }
        });
        for (int i = 0; i < 300 && TextUtils.isEmpty(assist.getAppConfig().getUid()); i++) {
            Thread.sleep(50);
        }
        // the first round of checks runs a few seconds after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.example.chat";
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        for (int i = 0; i < 600 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            assist.startInput(editor);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(notifications).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertTrue(pushed.contains(9));
        assertEquals(server.getBaseUrl() + "/notices", UrlAddresses.getUrlNonblocking("notice"));
        assertEquals("New skins", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Ten new skins", shadowOf(shown.get(0)).getContentText());

        // input moves to the mail app: its notice opens in the in-app window a second later
        editor.packageName = "com.example.mail";
        assist.startInput(editor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(InnerAppWindowActivity.class.getName(), window.getComponent().getClassName());
        InnerAppWindowActivity activity = Robolectric.buildActivity(InnerAppWindowActivity.class, window).setup().get();
        assertEquals("Mail tips", ((TextView) activity.findViewById(R.id.inner_app_window_title)).getText().toString());
        assertEquals("Swipe to archive", ((TextView) activity.findViewById(R.id.inner_app_window_detail)).getText().toString());
    }
}
