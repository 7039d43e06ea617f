package app;

import java.util.List;

/**
 * What the plugins start from: the plugins known from the backup or the summaries, and the
 * records of the bundled plugins.
 */
public class PluginInitRequest {

    public List<PluginInfo> infos;

    public List<PluginDownloadRecord> stateInfo;

    public PluginInitRequest(List<PluginInfo> infos, List<PluginDownloadRecord> stateInfo) {
        this.infos = infos;
        this.stateInfo = stateInfo;
    }
}
