/*
 * Loads a plugin's icon for a key and hands the result to the callback through IconLoadListener2.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class PluginIconLoader
        implements DrawableCallback {

    final PluginWrapper host;
    final PluginHolder plugin;

    PluginIconLoader(PluginWrapper h, PluginHolder p) {
        host = h;
        plugin = p;
    }

    @Override
    public void loadDrawable(String key, boolean isSkin, ResultCallback7<AbsDrawable> callback) {

        if (callback == null) {
            return;
        }

        // 加载图标
        String imgPath = plugin.getIconPath();
        // With no icon path, the callback gets null at once and no load starts.
        if (TextUtils.isEmpty(imgPath)) {
            callback.onResult(key, isSkin, null);
            return;
        }

        // The matched resource directory is kept when validation has not run (empty valid dir) or
        // when the valid dir contains it; otherwise the plugin's default directory is used.
        String defaultDir = plugin.getSummary().getMatchedResDir(host.context);
        if ((TextUtils.isEmpty(plugin.getValidResDir())) // 校验未过
                || (plugin.getValidResDir().contains(defaultDir))) { // 校验过，匹配上
            // do nothing, dir already ok
        } else {
            defaultDir = plugin.getDefaultResDir(host.context);
        }
        // The URL combines the package path, the chosen directory, the icon path and the
        // pending-install flag.
        ImageUrl imageUrl = PluginUtils.createImageUrl(
                plugin.getPluginPath(), defaultDir, imgPath, plugin.isPendingInstall());

        ImageLoader.getWrapper().load(host.context, imageUrl
                , new IconLoadListener2(this, callback, key, isSkin));
    }

}
