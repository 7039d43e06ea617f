package app;

import android.content.Context;

import java.util.List;

/**
 * Builds the accessor that reads and writes the channels' preference files in this process: one
 * per process, which FlyConfigs and the process's config provider (RemoteCallHandler) share, so
 * each hears of the other's changes.
 */
public final class ConfigAccessorFactory {

    private static ConfigAccessor accessor;

    private ConfigAccessorFactory() {
    }

    public static synchronized ConfigAccessor create(Context context, List<ProcessInfo> processList) {
        if (accessor == null) {
            accessor = new ConfigManagerImpl(context, processList);
        }
        return accessor;
    }
}
