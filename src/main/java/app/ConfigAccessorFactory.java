package app;

import android.content.Context;

import java.util.List;

/**
 * Builds the accessor that reads and writes the channels' preference files in this process.
 */
public final class ConfigAccessorFactory {

    private ConfigAccessorFactory() {
    }

    public static ConfigAccessor create(Context context, List<ProcessInfo> processList) {
        return new ConfigManagerImpl(context, processList);
    }
}
