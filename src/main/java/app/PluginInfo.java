/*
 * A flat record of a locally stored plugin: id, package path, state, type, enabled and
 * auto-install flags, and version. It is filled field by field, as PluginConfigParser does for
 * backup entries, or copied from a PluginSummary in one step by the public constructor.
 */
package app;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

/**
 * Description: 本地插件信息<br/>
 */
public class PluginInfo {

    private int type;
    private String pluginPath;
    /**
     * For backup entries this comes from the ini section name, not from a property.
     */
    private String pluginId;
    private int state;
    private boolean enabled;   // 插件是否开启
    private boolean autoInstall; // 是否自动安装
    /**
     * PluginConfigParser never sets this, so entries loaded from backup keep 0.
     */
    private int version;

    public PluginInfo() {
    }

    /**
     * The summary must not be null. Its values are copied once, so later changes to either object
     * do not reach the other.
     */
    public PluginInfo(PluginSummary summary) {
        this(summary.getPluginId()
                , summary.getPluginPath()
                , summary.getPluginState()
                , summary.getPluginType()
                , summary.isEnable()
                , summary.isAutoInstall()
                , summary.getPluginVersion());
    }

    private PluginInfo(String pluginId, String pluginPath, int state,
                       int type, boolean enabled, boolean autoInstall, int version) {
        this.pluginId = pluginId;
        this.pluginPath = pluginPath;
        this.state = state;
        this.type = type;
        this.enabled = enabled;
        this.autoInstall = autoInstall;
        this.version = version;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
