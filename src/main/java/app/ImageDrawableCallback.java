/*
 * Turns a loaded image into a MyBitmapDrawable tinted with the current theme's menu colours, then
 * answers with the stored key and compact flag.
 */
package app;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * 图片加载回调
 */
class ImageDrawableCallback implements OnImageLoadResultListener {
    final ResultCallback7 callback;
    final String key;
    final boolean compact;
    final NoticeImageLoader loader;

    ImageDrawableCallback(NoticeImageLoader loader, ResultCallback7 callback, 
            String key, boolean compact) {
        this.loader = loader;
        this.callback = callback;
        this.key = key;
        this.compact = compact;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        // The drawable is built before the word data is checked, so it is discarded when no word
        // data exists.
        MyBitmapDrawable drawable = new MyBitmapDrawable(
                BitmapUtils.createBitmapDrawable(loader.owner.menuHost.context, bitmap));
        // With no word data, the answer is null even though the image loaded.
        ColorDrawableProvider wordData = loader.owner.menuHost.inputEngine.getWordData();
        if (wordData != null) {
            MultiColorDrawable colorDrawable = wordData.getDrawable();
            if (colorDrawable != null) {
                SparseIntArray colors = colorDrawable.getAllColors();
                // The colour filter is applied only when the multi-colour drawable has at least
                // one colour. Otherwise the bitmap keeps its own colours.
                if (colors != null && colors.size() > 0) {
                    drawable.setColorFilter(colors);
                }
            }
            callback.onResult(key, compact, drawable);
        } else {
            callback.onResult(key, compact, null);
        }
    }

    @Override
    public void onError(String url, int errorCode) {
        // Load errors are answered with null, with the same key and compact flag.
        callback.onResult(key, compact, null);
    }
}
