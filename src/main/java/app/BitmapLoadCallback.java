/*
 * Turns an image-load result into a ResultCallback7 answer for the stored key. A bitmap is wrapped
 * through BitmapUtils, using the owner's context, into a MyBitmapDrawable. A missing bitmap, a
 * failed conversion and a load error are each answered with null.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * 图片加载回调
 */
class BitmapLoadCallback implements OnImageLoadResultListener {
    final ResultCallback7 callback;
    final String key;
    final InputDataManager owner;

    BitmapLoadCallback(InputDataManager owner, ResultCallback7 callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        // Every path passes false as the second argument, whatever the load produced.
        if (bitmap == null) {
            callback.onResult(key, false, null);
            return;
        }
        BitmapDrawable drawable = BitmapUtils.createBitmapDrawable(owner.context, bitmap);
        // A null from createBitmapDrawable is answered the same way as a missing bitmap.
        if (drawable == null) {
            callback.onResult(key, false, null);
        } else {
            MyBitmapDrawable myDrawable = new MyBitmapDrawable(drawable);
            callback.onResult(key, false, myDrawable);
        }
    }

    @Override
    public void onError(String url, int errorCode) {
        callback.onResult(key, false, null);
    }
}
