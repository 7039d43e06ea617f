/*
 * Loads the image at a URL through the owner, tagging the request with the key fixed at
 * construction.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/** 按 key 加载图片 */
class NoticeListCallback implements DrawableCallback {
    final InputDataManager owner;
    final String key;

    NoticeListCallback(InputDataManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void loadDrawable(String url, boolean compact, ResultCallback7<AbsDrawable> callback) {
        // The compact flag is not passed on to loadImage.
        owner.loadImage(url, key, callback);
    }
}
