/*
 * Receives the result of a plugin icon load and wraps the bitmap as a drawable, tinted with the
 * colours of the menu word drawable from the client config. The drawable goes to the callback with
 * the original key and flag; a failed load passes null instead.
 */
package app;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

class IconLoadListener2 implements OnImageLoadResultListener {

    final PluginIconLoader loader;
    final ResultCallback7 callback;
    final String key;
    final boolean flag;

    IconLoadListener2(PluginIconLoader l, ResultCallback7 cb, String k, boolean f) {
        loader = l;
        callback = cb;
        key = k;
        flag = f;
    }

    @Override
    public void onFinish(String s, Bitmap bitmap) {
        // The drawable is built with the host's context.
        MyBitmapDrawable bitmapDrawable = new MyBitmapDrawable(
                BitmapUtils.createBitmapDrawable(loader.host.context, bitmap));
        MultiColorDrawable menuDrawable
                = loader.host.clientConfig.getWordData().getDrawable();
        if (menuDrawable != null) {
            SparseIntArray colors = menuDrawable.getAllColors();
            // The tint is applied only when the menu drawable exists and defines at least one
            // colour; otherwise the icon keeps its own colours.
            if (colors != null && colors.size() > 0) {
                bitmapDrawable.setColorFilter(colors);
            }
        }
        callback.onResult(key, flag, bitmapDrawable);
    }

    @Override
    public void onError(String s, int i) {
        // The error code and message are not passed on; the callback receives null.
        callback.onResult(key, flag, null);
    }
}
