/*
 * Told by PluginManagerAdapter each time a list row is bound to a plugin.
 */
package app;

public interface PluginBindListener {
	public void onPluginBind(PluginItem item);
}
