/*
 * Callbacks from PluginManagerAdapter for reaching the list end and for action-button clicks.
 */
package app;

public interface PluginActionListener {
	public void onListEnd();
	public void onPluginClick(PluginItem item, boolean deleteMode);
}
