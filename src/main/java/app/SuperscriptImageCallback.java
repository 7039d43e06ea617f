/*
 * Stores a loaded superscript picture in its provider, sized against the provider's default
 * drawable, then runs the provider's completion callback.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * 角标图片
 */
class SuperscriptImageCallback implements OnImageLoadResultListener {
    final SuperscriptDrawableProvider owner;

    SuperscriptImageCallback(SuperscriptDrawableProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        // A null bitmap changes nothing and does not run the completion callback.
        if (bitmap != null) {
            AbsDrawable base = owner.getDrawable();
            int minWidth = base.getIntrinsicWidth();
            int minHeight = base.getIntrinsicHeight();
            // Pictures between one and two times the default's intrinsic width and height are kept
            // at their own size. Any picture outside that range is rescaled.
            if (bitmap.getWidth() > minWidth + minWidth
                    || bitmap.getHeight() > minHeight + minHeight
                    || bitmap.getWidth() < minWidth
                    || bitmap.getHeight() < minHeight) {

                float xScale = minWidth / (float) bitmap.getWidth();
                float yScale = minHeight / (float) bitmap.getHeight();
                // The larger of the two ratios is used, so the scaled picture covers at least the
                // default size in both directions. For example, with a 40x40 default and a 100x60
                // bitmap, the ratios are 0.4 and 0.667, and scaling by 0.667 gives about 67x40.
                float scale = (xScale > yScale) ? xScale : yScale;
                MyBitmapDrawable drawable = new 
                        MyBitmapDrawable(BitmapUtils.createBitmapDrawable(owner.context, bitmap));
                drawable.scale(scale);
                owner.loadedDrawable = drawable;
            } else {
                MyBitmapDrawable db = new 
                        MyBitmapDrawable(BitmapUtils.createBitmapDrawable(owner.context, bitmap));
                owner.loadedDrawable = db;
            }
            if (owner.completionCallback != null) {
                owner.completionCallback.onComplete();
            }
        }
    }

    /**
     * Errors are ignored. loadedDrawable keeps whatever it held, which after onNoticeChanged is
     * null.
     */
    @Override
    public void onError(String url, int errorCode) {
    }
}
