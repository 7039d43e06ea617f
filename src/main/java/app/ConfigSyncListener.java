/*
 * Relays accessor events into FlyConfigs. Changed keys are re-read into the cache, and removed
 * keys are evicted, before the observer hub is told. A single value change only notifies.
 */
package app;

import java.util.List;

final class ConfigSyncListener implements ConfigListener {

    @Override
    public void onKeysChanged(String channel, List<String> keys) {
        FlyConfigs.refreshCache(channel, keys);
        FlyConfigs.listenerHub.notifyChanged(channel, keys);
    }

    @Override
    public void onKeysRemoved(String channel, List<String> keys) {
        FlyConfigs.evictCache(keys);
        FlyConfigs.listenerHub.notifyRemoved(channel, keys);
    }

    @Override
    public void onValueChanged(String channel, String key) {
        FlyConfigs.listenerHub.notifyString(channel, key);
    }

}
