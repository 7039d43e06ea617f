/*
 * Builds the shared config store the speech tests read and write. It hands FlyConfigs a config
 * import, an auth provider, an auth-map provider and a fixed list of four preference channels.
 * Tests call init before any BlcConfig or RunConfig access, and each call builds the map and the
 * channel list anew.
 */
package com.iflytek.inputmethod.speech;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.FlyImeConfigImport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.AuthMapProvider;
import app.AuthProvider;
import app.FlyConfigs;
import app.ProcessInfo;

/**
 * Sets up the config store of the main process as FlyApp does, for the speech tests.
 */
public final class SpeechTestStore {

    private SpeechTestStore() {
    }

    public static void init(Context context) {
        // One auth key maps to this app's package name, and getDefaultAuth reads that same key, so
        // the default auth is the package name.
        final Map<String, String> auths = Collections.singletonMap("com.iflytek.inputmethod.zte",
                context.getPackageName());
        // Each ProcessInfo pairs a channel name with its shared-preferences file, opened in
        // private mode; the list order is the order FlyConfigs receives.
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
                // The auth-map provider maps the same key to a service class name rather than to a
                // package name.
                return Collections.singletonMap("com.iflytek.inputmethod.zte",
                        "com.iflytek.inputmethod.remote.config.MainDegradeService");
            }
        }, new Channels(channels), null);
    }

    /**
     * Gives FlyConfigs the channel list passed in; getProcessList returns that same list object
     * each time, without copying it.
     */
    static final class Channels implements app.ProcessListProvider {
        private final List<ProcessInfo> channels;

        Channels(List<ProcessInfo> channels) {
            this.channels = channels;
        }

        @Override
        public List<ProcessInfo> getProcessList() {
            return channels;
        }
    }
}
