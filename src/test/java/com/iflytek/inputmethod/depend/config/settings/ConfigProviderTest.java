package com.iflytek.inputmethod.depend.config.settings;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From another process: the main process's config provider answers the store's calls (s =
 * set, g = get) and announces each change as a URI under its authority; what it stores is what the
 * main process reads, and the other way round (one store per process).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {

    @Test
    public void setThroughTheProviderIsReadBackAndAnnounced() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri main = Uri.parse("content://com.iflytek.inputmethod");
        final List<Uri> changes = new ArrayList<Uri>();
        resolver.registerContentObserver(main, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        Bundle set = new Bundle();
        set.putString("chan", "setting");
        set.putString("k", "setting_fuzzy_rule");
        set.putInt("v", 7);
        resolver.call(main, "s", null, set);
        shadowOf(Looper.getMainLooper()).idle();

        Bundle get = new Bundle();
        get.putString("chan", "setting");
        get.putString("k", "setting_fuzzy_rule");
        assertEquals(7, resolver.call(main, "g", null, get).get("rv"));
        assertEquals(1, changes.size());
        assertEquals("setting_fuzzy_rule", changes.get(0).getQueryParameter("c"));
        assertEquals("setting", changes.get(0).getQueryParameter("CH"));
        assertTrue(Boolean.TRUE.equals(resolver.call(main, "ct", null, get).get("rv")));

        // another process writes (as RemotePreferences does): the main process reads each value
        set.putString("chan", "assist_setting");
        set.putString("k", "notify_badge_number");
        for (int badges = 2; badges <= 3; badges++) {
            set.putInt("v", badges);
            resolver.call(main, "s", null, set);
            assertEquals(badges, AssistSettings.getNotifyBadgeNumber());
        }
        // the main process writes: the provider announces it to the others and serves it
        Settings.setShowSuggestions(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setting_show_suggestions", changes.get(changes.size() - 1).getQueryParameter("c"));
        get.putString("k", "setting_show_suggestions");
        assertFalse((Boolean) resolver.call(main, "g", null, get).get("rv"));

        // a bulk set (no "k", as RemotePreferences.putAll sends it) stores the values, not the
        // channel name
        Bundle bulk = new Bundle();
        bulk.putString("chan", "assist_setting");
        bulk.putInt("notify_badge_number", 4);
        resolver.call(main, "s", null, bulk);
        assertEquals(4, AssistSettings.getNotifyBadgeNumber());
        get.putString("chan", "assist_setting");
        get.putString("k", "chan");
        assertFalse((Boolean) resolver.call(main, "ct", null, get).get("rv"));
    }
}
