/*
 * Click handler for one row's action button. It forwards its plugin and the adapter's delete mode,
 * read when the click happens, to the adapter's listener. It does nothing when no listener is set.
 */
package app;

import android.view.View;

class PluginClickListener implements View.OnClickListener {
	final PluginManagerAdapter adapter;
	final PluginItem plugin;

	PluginClickListener(PluginManagerAdapter pluginmanageradapter, PluginItem pluginItem) {
		super();
		adapter = pluginmanageradapter;
		plugin = pluginItem;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onPluginClick(plugin, adapter.deleteMode);
	}
}
