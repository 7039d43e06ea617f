/*
 * Wraps one entry of the plugin list, built from either an installed plugin (ofLocal) or a server
 * summary alone (ofNet). A local item can later take a matching server summary through
 * updateSummary, and after that getSummary returns the server data instead of the local data. The
 * integer state starts from the local plugin state, or 0 for server-only items, and callers may
 * overwrite it with setState.
 */
package app;

import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public final class PluginItem {

    /**
     * Set only by the factories; decides which source getSummary prefers.
     */
    private boolean local;
    /**
     * Becomes true once updateSummary stores a server summary.
     */
    private boolean updated;

    private int state;

    private PluginHolder localData;
    private NetPluginSummary netSummary;

    private PluginItem() {
    }

    public static PluginItem ofLocal(PluginHolder pluginHolder) {
        if (pluginHolder == null || pluginHolder.getSummary() == null) {
            throw new IllegalArgumentException("plugin data can not be null");
        }
        PluginItem item = new PluginItem();
        item.local = true;
        item.updated = false;
        item.localData = pluginHolder;
        // Derives the initial state from the holder's summary, which the null check above
        // guarantees exists.
        item.updateState();
        return item;
    }

    public void updateState() {
        if (local) {
            // Maps the plugin state to the item state: 0 gives 4, 1 or 3 give 7, 2 gives 10, and
            // any other value gives 4. For example, a local plugin in state 3 ends at item state
            // 7. Server-only items always get 0.
            switch (localData.getSummary().getPluginState()) {
                case 0:
                    this.state = 4;
                    break;
                case 1:
                case 3: {
                    this.state = 7;
                    break;
                }
                case 2: {
                    this.state = 10;
                    break;
                }
                default: {
                    this.state = 4;
                }
            }
            return;
        }

        this.state = 0;
    }

    public static PluginItem ofNet(NetPluginSummary netSummary) {
        if (netSummary == null) {
            throw new IllegalArgumentException("net plugin summary data can not be null");
        }
        PluginItem item = new PluginItem();
        item.local = false;
        item.updated = false;
        item.localData = null;
        item.netSummary = netSummary;
        item.state = 0;
        return item;
    }

    public void updateSummary(NetPluginSummary netSummary) {
        if (netSummary == null) {
            throw new IllegalArgumentException("net plugin summary data can not be null");
        }
        // The IDs must match, so a summary from a different plugin is rejected before anything is
        // stored.
        if (!localData.getPluginId().equals(netSummary.getPluginId())) {
            throw new IllegalArgumentException("the net plugin summary id is different with local id");
        }
        if (!local) {
            throw new IllegalArgumentException("the plugin summary can not update");
        }
        updated = true;
        this.netSummary = netSummary;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isUpdated() {
        return updated;
    }

    public int getState() {
        return state;
    }

    public PluginHolder getLocalData() {
        return localData;
    }

    public PluginSummary getLocalSummary() {
        return localData == null ? null : localData.getSummary();
    }

    public NetPluginSummary getNetSummary() {
        return netSummary;
    }

    public PluginSummary getSummary() {
        // Local data wins only until an update arrives; server-only items and updated local items
        // both return netSummary.
        return local && !updated ? localData.getSummary() : netSummary;
    }

    public void setState(int state) {
        this.state = state;
    }
}
