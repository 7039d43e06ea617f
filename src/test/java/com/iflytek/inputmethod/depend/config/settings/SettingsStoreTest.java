/*
 * Exercises the settings facades against the config store as the main process sets it up. Values
 * written through Settings, RunConfig and AssistSettings are read back and also appear in each
 * channel's shared-preferences file, reached through TestConfigStore.storeContext(). FlyConfigs
 * listeners are told of changes once the main looper runs. Defaults apply when a value is absent.
 * Server URLs resolve under a root setting, and the server string config is cleared apart from the
 * switch config.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ConfigListener;
import app.FlyConfigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings read and written through the config store, as FlyApp sets it up in the main
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void settingsAreWrittenToTheirChannelFileAndReadBack() {
        Settings.setNightModeEnable(true);
        RunConfig.setLayoutID(3);
        AssistSettings.setNotifyBadgeNumber(5);

        assertTrue(Settings.isNightModeEnable());
        assertEquals(3, RunConfig.getLayoutID());
        assertEquals(5, AssistSettings.getNotifyBadgeNumber());
        // The store's context comes from TestConfigStore so the test opens the same files: night
        // mode lands in "preferences" and the layout id in "inner_preferences".
        Context context = TestConfigStore.storeContext();
        assertTrue(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getBoolean("setting_night_mode_enable", false));
        assertEquals(3, context.getSharedPreferences("inner_preferences", Context.MODE_PRIVATE)
                .getInt("layout_id", 0));
    }

    @Test
    public void listenersHearOfChangesButNotOfTheSameValueAgain() {
        final List<String> changed = new ArrayList<String>();
        ConfigListener listener = new ConfigListener() {
            @Override
            public void onKeysChanged(String channel, List<String> keys) {
                changed.add(channel + ":" + keys);
            }

            @Override
            public void onKeysRemoved(String channel, List<String> keys) {
                changed.add("removed " + keys);
            }

            @Override
            public void onValueChanged(String channel, String key) {
                changed.add("value " + key);
            }
        };
        // The listener is registered for a single key, so the later text-translate change is not
        // reported to it.
        FlyConfigs.addListener(Settings.CHANNEL, Collections.singletonList("setting_translate_mode"), listener);
        Settings.setTranslateMode(2);
        // Setting the same value a second time must not produce a second notification.
        Settings.setTranslateMode(2);
        Settings.setTextTranslateOn(true);
        // Notifications arrive through the main looper, so it is drained before the listener is
        // removed and the list is checked.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        FlyConfigs.removeListener(Settings.CHANNEL, listener);
        // Only onKeysChanged fired, once, with the channel "setting" and the single key.
        assertEquals(Collections.singletonList("setting:[setting_translate_mode]"), changed);
        assertEquals(2, Settings.getTranslateMode());
    }

    @Test
    public void defaultsApplyUntilTheUserChangesThem() {
        assertTrue(Settings.canShowSuggestions());
        assertFalse(Settings.isGxbOemEnableBackgroundOperation());
        RunConfig.remove("layout_id");
        // With layout_id removed, the in-file read returns -1.
        assertEquals(-1, RunConfig.getLayoutIDInFile());
        // Writing the raw key changes what canShowSuggestions returns, so both read
        // setting_show_suggestions.
        Settings.setBoolean("setting_show_suggestions", false);
        assertFalse(Settings.canShowSuggestions());
    }

    @Test
    public void urlsResolveUnderTheServerRootSetting() {
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/pinyincloud", UrlAddresses.getUrlNonblocking("pinyincloud"));
        // A URL set for a specific name is returned as it stands, without the root in front.
        UrlAddresses.setUrlForServer("login", "http://127.0.0.1:9/l");
        assertEquals("http://127.0.0.1:9/l", UrlAddresses.getUrlNonblocking("login"));
    }

    @Test
    public void serverStringConfigIsClearedTogether() {
        Map<String, String> strings = new HashMap<String, String>();
        strings.put("300002", "up");
        BlcConfig.setBlcConfigString(strings);
        Map<String, Integer> switches = new HashMap<String, Integer>();
        switches.put("010023", 1);
        BlcConfig.setBlcConfig(switches);
        assertEquals("up", BlcConfig.getConfigValueString("300002"));
        // Clearing the string config removes "300002", while the switch map set through
        // setBlcConfig still grants "010023".
        BlcConfig.clearBlcConfigString();
        assertNull(BlcConfig.getConfigValueString("300002"));
        assertTrue(BlcConfig.hasPermission("010023"));
    }
}
