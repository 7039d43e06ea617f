package app;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The plugins disabled since the process started (a plugin enabled again is taken off).
 */
public class PluginStatus {
    private static final Set<String> sDisabled = Collections.synchronizedSet(new HashSet<String>());

    public static void markDisabled(String pluginName) {
        sDisabled.add(pluginName);
    }

    public static void markEnabled(String pluginName) {
        sDisabled.remove(pluginName);
    }

    public static boolean isDisabled(String pluginName) {
        return sDisabled.contains(pluginName);
    }
}
