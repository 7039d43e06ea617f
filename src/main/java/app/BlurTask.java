/*
 * Runnable that the container submits to AsyncExecutor. It runs the container's background
 * drawable through BitmapUtils' scale call and then its blur call, and posts the result to the
 * container's handler as message code 0; the handler applies it on the view's thread.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.iflytek.common.util.data.BitmapUtils;

class BlurTask implements Runnable {
    final ExpressionContainerView view;
    final Drawable drawable;

    BlurTask(ExpressionContainerView owner, Drawable background) {
        view = owner;
        drawable = background;
    }

    @Override
    public void run() {
        Bitmap background = BitmapUtils.createScaleBitmap(drawable, 8);
        // A null result from either BitmapUtils call means nothing is posted, so the unprocessed
        // background set by the constructor stays.
        if (background == null) {
            return;
        }

        // Any throwable, including errors while building the bitmaps, is swallowed with the same
        // outcome.
        try {
            Message message = view.handler.obtainMessage();
            message.what = 0;
            Bitmap bitmap = BitmapUtils.createBlurBitmapFromDrawable(background, 2F);
            if (bitmap != null) {
                message.obj = new BitmapDrawable(bitmap);
                view.handler.sendMessage(message);
            }
        } catch (Throwable throwable) {
            // ignore it
        }
    }
}
