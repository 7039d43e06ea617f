/*
 * Loads the drawable for one menu item. It maps the item id to its MenuEntry through findMenuItem
 * and uses the entry's value as a style tag. A tag found in the manager's drawable cache is
 * answered at once; a miss queues MenuItemDrawableTask on the serial "skin" executor.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.sdk.thread.AsyncExecutor;

class MenuDrawableCallback implements DrawableCallback {

    final MenuDataManager menuManager;

    MenuDrawableCallback(MenuDataManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public void loadDrawable(String id, boolean forceUpdate, ResultCallback7<AbsDrawable> callback) {
        if (callback != null) {
            // The id text is parsed to an int for the lookup, while the original text is passed
            // back to the callback.
            int menuId = ConvertUtils.getInt(id);
            //筛选对应的菜单ID对象，并获取其Style标签
            MenuEntry entry = menuManager.findMenuItem(menuId);
            // When no entry matches, the callback is not called at all.
            if (entry != null) {
                String styleTag = entry.getValue();
                // An entry without a style tag is answered with null at once.
                if (TextUtils.isEmpty(styleTag)) {
                    callback.onResult(id, forceUpdate, null);
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i("MenuDataImpl", "id|styletag: " + id + " " + styleTag);
                    }

                    //通过Style标签从缓存中取资源
                    AbsDrawable abs = menuManager.getCachedDrawable(styleTag);
                    if (abs == null) {
                        AsyncExecutor.executeSerial(new MenuItemDrawableTask(this, styleTag, id, callback, forceUpdate, menuId), "skin");
                    } else {
                        // A cached drawable still gets its switch state set from current settings
                        // before delivery.
                        menuManager.applySwitchState(menuId, abs);
                        callback.onResult(id, forceUpdate, abs);
                    }
                }
            }
        }
    }
}
