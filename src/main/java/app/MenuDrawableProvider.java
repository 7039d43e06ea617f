/*
 * Builds a menu icon that shows the plugin's display name as text.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

class MenuDrawableProvider
        implements IconFactory {

    final PluginWrapper host;
    final PluginHolder plugin;

    MenuDrawableProvider(PluginWrapper h, PluginHolder p) {
        host = h;
        plugin = p;
    }

    @Override
    public AbsDrawable createIcon(String key, MultiColorTextDrawable drawable) {
        // A new drawable is created on each call. The given drawable, when not null, is merged
        // into it before the text is set.
        MultiColorTextDrawable mcd = new MultiColorTextDrawable();
        if (drawable != null) {
            mcd.merge(drawable, true);
        }
        mcd.setText(plugin.getDisplayName());
        return mcd;
    }

}
