package com.iflytek.inputmethod.share;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: the apps that take a send are listed, preferred ones first, and the content goes to the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUtilsTest {

    /**
     * Gives each app a component named after the package plus .SendActivity, and a send filter for
     * one MIME type; CATEGORY_DEFAULT is added because implicit activity queries match only
     * filters that carry it.
     */
    private static void addSendApp(ShadowPackageManager pm, String pkg, String type) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".SendActivity");
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        pm.addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void listsSendAppsAndSharesToTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        addSendApp(pm, "com.example.notes", "text/plain");
        addSendApp(pm, "com.example.chat", "text/plain");
        addSendApp(pm, "com.example.gallery", "image/*");

        List<AppInfo> textApps = ShareUtils.getShareApps(app, null, null, false);
        assertEquals(2, textApps.size());
        List<AppInfo> all = ShareUtils.getShareApps(app, null, null, true);
        assertEquals(3, all.size());
        assertEquals(1, ShareUtils.getShareApps(app, null, new String[] {"com.example.chat"}, true).size());

        // Gallery is named first and comes first although it is the image app, so the order
        // follows the array, not the type.
        List<AppInfo> first = ShareUtils.getFilteredShareApps(app, all, new String[] {"com.example.gallery", "com.example.chat"});
        assertEquals("com.example.gallery", first.get(0).getPackageName());
        assertEquals("com.example.chat", first.get(1).getPackageName());

        AppInfo chat = first.get(1);
        assertTrue(ShareUtils.shareByNamedApp(app, chat.getPackageName(), chat.getClassName(), chat.getIntentType(),
                "title", "hello", "http://127.0.0.1/x", null));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat.SendActivity", sent.getComponent().getClassName());
        assertEquals("hello http://127.0.0.1/x", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", sent.getType());
        assertFalse(sent.hasExtra(Intent.EXTRA_STREAM));
    }
}
