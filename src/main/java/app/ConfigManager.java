package app;

import java.util.List;

/**
 * What a channel tells its manager after a write, so the manager can tell its listeners.
 */
public interface ConfigManager {
    void notifyKeysChanged(String channel, List<String> keys);

    void notifyKeysRemoved(String channel, List<String> keys);

    void notifyValueChanged(String channel, String key);
}
