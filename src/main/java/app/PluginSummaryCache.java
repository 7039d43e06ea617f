/*
 * Database access for PluginSummary rows, keyed by the plugin_id column: find or delete by id,
 * delete all, list all, and a save that checks the version.
 */
package app;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

public class PluginSummaryCache extends DataCache<PluginSummary> {

    public PluginSummary findByPluginId(String pluginId) {
        PluginSummary result
                = syncFindFirst(PluginSummary.class
                , new ClusterQuery.Builder().where("plugin_id = ?", pluginId).build());
        if (result == null) {
            return null;
        }
        return result;
    }

    public void deleteByPluginId(String pluginId) {
        syncDelete(PluginSummary.class, "plugin_id = ?", pluginId);
    }

    public void deleteAll2() {
        syncDelete(PluginSummary.class);
    }

    /**
     * Inserts when no row has this id. Otherwise the row is overwritten only if the holder's
     * version is equal or newer: a stored 3 is updated by holder 3 or 4 but kept against holder 2.
     */
    public void savePlugin(PluginHolder plugin) {
        PluginSummary ps = findByPluginId(plugin.getPluginId());
        if (ps == null) {
            save(plugin.getSummary());
        } else if (plugin.getPluginVersion() >= ps.getPluginVersion()) {
            syncUpdate(plugin.getSummary(), "plugin_id = ?", plugin.getPluginId());
        }
    }

    public List<PluginSummary> findAll() {
        return syncFind(PluginSummary.class, null);
    }

    @Override
    public void close() {
        super.close();
    }
}
