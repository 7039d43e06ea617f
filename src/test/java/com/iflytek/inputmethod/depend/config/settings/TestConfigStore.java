/*
 * Registers the config store for a test the way the main process does: FlyConfigs.init gets the
 * application context, a FlyImeConfigImport, an auth provider and a degrade-service map that both
 * use the "com.iflytek.inputmethod.zte" key, and a list of four named preference channels.
 * storeContext then reads, through reflection, the static context that FlyConfigs kept.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.FlyImeConfigImport;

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

/**
 * Sets the config store up for a test as FlyApp does in the main process (once per JVM: the store
 * lives as long as the process).
 */
public final class TestConfigStore {

    private TestConfigStore() {
    }

    public static void init(Context context) {
        // Both getDefaultAuth and getAuthMap read this one map instance, so the default auth is
        // always the map's entry, which is the test package name.
        final Map<String, String> auths = new HashMap<String, String>();
        auths.put("com.iflytek.inputmethod.zte", context.getPackageName());
        // Each channel pairs a name with its preferences file, and all four are private to the
        // app.
        final List<ProcessInfo> channels = new ArrayList<ProcessInfo>();
        channels.add(new ProcessInfo("url_blc", "config_data_lib_sp.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("runconfig", "inner_preferences.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("setting", "preferences.xml", Context.MODE_PRIVATE));
        channels.add(new ProcessInfo("assist_setting", "assistsettings.xml", Context.MODE_PRIVATE));
        FlyConfigs.init(context, new FlyImeConfigImport(context), new AuthProvider() {
            @Override
            public String getDefaultAuth() {
                // Returns null if the entry is ever removed from the map.
                return auths.get("com.iflytek.inputmethod.zte");
            }

            @Override
            public Map<String, String> getAuthMap() {
                return auths;
            }
        }, new AuthMapProvider() {
            @Override
            public Map<String, String> getAuthMap() {
                // The singleton map is immutable, so the store cannot add degrade services to it.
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

    /**
     * The context the store kept from its first init.
     */
    public static Context storeContext() {
        try {
            // The field is looked up by name and is static, so get(null) reads it. If it is
            // renamed, the NoSuchFieldException becomes an AssertionError and fails the calling
            // test.
            java.lang.reflect.Field field = FlyConfigs.class.getDeclaredField("appContext");
            field.setAccessible(true);
            return (Context) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
