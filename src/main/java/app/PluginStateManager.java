package app;

import android.content.Context;

import com.iflytek.inputmethod.plugin.interfaces.PluginProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bundled (client config) plugins: which ones the client config wants on. When the config
 * applies they are put in the pool and marked to be enabled; otherwise they are marked off.
 */
public class PluginStateManager {

    private final Context context;
    private final PluginDataParserManager parser;
    private final PluginProcessListener processor;
    private final Map<String, PluginDownloadRecord> bundled = new HashMap<String, PluginDownloadRecord>();

    public PluginStateManager(Context context, PluginDataParserManager parser, PluginProcessListener processor) {
        this.context = context;
        this.parser = parser;
        this.processor = processor;
    }

    /**
     * Remembers the records of the bundled plugins (their id is the record's url).
     */
    public void initStates(List<PluginDownloadRecord> records) {
        if (records == null) {
            return;
        }
        for (PluginDownloadRecord record : records) {
            if (record != null && record.getUrl() != null) {
                bundled.put(record.getUrl(), record);
            }
        }
    }

    /**
     * apply: the client config wants these plugins on.
     */
    public void updateStates(List<PluginHolder> holders, boolean apply) {
        if (holders == null) {
            return;
        }
        for (PluginHolder holder : new ArrayList<PluginHolder>(holders)) {
            if (holder == null || holder.getPluginId() == null) {
                continue;
            }
            holder.setNeedEnable(apply);
            if (apply) {
                processor.addToDataPool(holder.getPluginId(), holder);
            }
            processor.updatePlugin2Db(holder);
        }
    }

    public void removeState(PluginHolder holder) {
        if (holder != null) {
            bundled.remove(holder.getPluginId());
        }
    }

    public boolean isBundled(String pluginId) {
        return bundled.containsKey(pluginId);
    }

    public void release() {
        bundled.clear();
    }
}
