/*
 * Wraps a PluginSummary together with two runtime flags, needEnable and pendingInstall. Most reads
 * and writes go straight to the summary, so a new path or state set through the holder lands in
 * the summary that gets saved. A summary must be set before any forwarding method is used. The
 * name and icon getters prefer the menu-specific values and fall back to the general ones when
 * those are empty.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public class PluginHolder {

    private PluginSummary summary;

    private boolean needEnable;
    /**
     * Read by the icon loader, which passes it into the image URL.
     */
    private boolean pendingInstall;

    public void setPendingInstall(boolean pendingInstall) {
        this.pendingInstall = pendingInstall;
    }

    public boolean isPendingInstall() {
        return pendingInstall;
    }

    public void setNeedEnable(boolean needEnable) {
        this.needEnable = needEnable;
    }

    public boolean isNeedEnable() {
        return needEnable;
    }

    public void setPluginPath(String pluginPath) {
        summary.setPluginPath(pluginPath);
    }

    public String getPluginPath() {
        return summary.getPluginPath();
    }

    public int getPluginVersion() {
        return summary.getPluginVersion();
    }

    public void setPluginId(String pluginId) {
        summary.setPluginId(pluginId);
    }

    public String getPluginId() {
        return summary.getPluginId();
    }

    public PluginSummary getSummary() {
        return summary;
    }

    public void setSummary(PluginSummary summary) {
        this.summary = summary;
    }

    /**
     * An empty or null menu name with plugin name "Foo" gives "Foo".
     */
    public String getDisplayName() {
        String name = summary.getMenuShowName();
        return TextUtils.isEmpty(name) ? summary.getPluginName() : name;
    }

    public String getIconPath() {
        String path = summary.getMenuIconPath();
        return TextUtils.isEmpty(path) ? summary.getIconPath() : path;
    }

    public String getDefaultResDir(Context context) {
        return summary.getDefaultResDir(context);
    }

    public int getPluginState() {
        return summary.getPluginState();
    }

    public void setPluginState(int state) {
        summary.setPluginState(state);
    }

    public String getValidResDir() {
        return summary.getValidResDir();
    }

    public void setValidResDir(String validResDir) {
        summary.setValidResDir(validResDir);
    }

    @Override
    public String toString() {
        // The text includes needEnable but not pendingInstall.
        String ret = "isNeedEnable:" + needEnable + "  ";
        ret += summary.toString();
        return ret;
    }
}
