/*
 * Loads the image at a URL through the menu host, tagging the request with the key fixed at
 * construction.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/** 按 key 加载图片 */
class ImageListCallback implements DrawableCallback {
    final String key;
    final MenuDataProvider owner;

    ImageListCallback(MenuDataProvider owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void loadDrawable(String url, boolean compact, ResultCallback7<AbsDrawable> callback) {
        // The compact flag is not passed on to loadImage.
        owner.menuHost.loadImage(url, key, callback);
    }
}
