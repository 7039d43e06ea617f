package com.iflytek.inputmethod.depend.config.settings;

import android.app.Application;
import android.content.Context;

import com.iflytek.inputmethod.depend.config.FlyImeConfigImport;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AuthMapProvider;
import app.AuthProvider;
import app.FlyConfigs;
import app.ProcessInfo;
import app.ProcessListProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: settings read and written through the config store, as FlyApp sets it up in the main
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    @Before
    public void initStore() {
        final Context context = RuntimeEnvironment.getApplication();
        final Map<String, String> auths = new HashMap<String, String>();
        auths.put("com.iflytek.inputmethod.zte", context.getPackageName());
        final List<ProcessInfo> channels = new ArrayList<ProcessInfo>();
        channels.add(new ProcessInfo("url_blc", "config_data_lib_sp.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("runconfig", "inner_preferences.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("setting", "preferences.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("assist_setting", "assistsettings.xml", Context.MODE_PRIVATE));
        FlyConfigs.init(context, new FlyImeConfigImport(context), new AuthProvider() {
            @Override
            public String getDefaultAuth() {
                return auths.get("com.iflytek.inputmethod.zte");
            }

            @Override
            public Map<String, String> getAuthMap() {
                return auths;
            }
        }, new AuthMapProvider() {
            @Override
            public Map<String, String> getAuthMap() {
                return Collections.singletonMap("com.iflytek.inputmethod.zte",
                        "com.iflytek.inputmethod.remote.config.MainDegradeService");
            }
        }, new ProcessListProvider() {
            @Override
            public List<ProcessInfo> getProcessList() {
                return channels;
            }
        }, null);
    }

    @Test
    public void settingsAreWrittenToTheirChannelFileAndReadBack() {
        Settings.setNightModeEnable(true);
        RunConfig.setLayoutID(3);
        AssistSettings.setNotifyBadgeNumber(5);

        assertTrue(Settings.isNightModeEnable());
        assertEquals(3, RunConfig.getLayoutID());
        assertEquals(5, AssistSettings.getNotifyBadgeNumber());
        Context context = storeContext();
        assertTrue(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getBoolean("setting_night_mode_enable", false));
        assertEquals(3, context.getSharedPreferences("inner_preferences", Context.MODE_PRIVATE)
                .getInt("layout_id", 0));
    }

    /**
     * The store keeps the context of the first init in this JVM (it lives as long as the process).
     */
    private static Context storeContext() {
        try {
            java.lang.reflect.Field field = FlyConfigs.class.getDeclaredField("appContext");
            field.setAccessible(true);
            return (Context) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void defaultsApplyUntilTheUserChangesThem() {
        assertTrue(Settings.canShowSuggestions());
        assertFalse(Settings.isGxbOemEnableBackgroundOperation());
        RunConfig.remove("layout_id");
        assertEquals(-1, RunConfig.getLayoutIDInFile());
        Settings.setBoolean("setting_show_suggestions", false);
        assertFalse(Settings.canShowSuggestions());
    }

    @Test
    public void urlsResolveUnderTheServerRootSetting() {
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/pinyincloud", UrlAddresses.getUrlNonblocking("pinyincloud"));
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
        BlcConfig.clearBlcConfigString();
        assertNull(BlcConfig.getConfigValueString("300002"));
        assertTrue(BlcConfig.hasPermission("010023"));
    }
}
