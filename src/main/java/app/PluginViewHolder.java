/*
 * Caches one list row's child views, found once at inflation and kept as the row's tag, so getView
 * can rebind recycled rows cheaply.
 */
package app;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PluginViewHolder {
	final PluginManagerAdapter adapter;
	String pluginId;
	TextView title;
	TextView version;
	TextView summary;
	ImageView icon;
	Button button;
	ImageView divider;
	ImageView indicator;

	PluginViewHolder(PluginManagerAdapter pluginmanageradapter) {
		this.adapter = pluginmanageradapter;
	}
}
