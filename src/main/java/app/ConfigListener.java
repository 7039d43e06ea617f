/*
 * Callbacks for changed keys, removed keys and single value changes within a channel.
 */
package app;

import java.util.List;

public interface ConfigListener {
    void onKeysChanged(String channel, List<String> keys);
    void onKeysRemoved(String channel, List<String> keys);
    void onValueChanged(String channel, String key);
}
