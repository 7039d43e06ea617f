/*
 * Applies the background drawables that BlurTask posts for an ExpressionContainerView. It runs on
 * the Looper of the thread that built the view. After release() has cleared isAttached, every
 * message is dropped and any blurBitmap is recycled instead.
 */
package app;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class BackgroundHandler extends Handler {
    final ExpressionContainerView owner;

    BackgroundHandler(ExpressionContainerView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!owner.isAttached) {
            if (owner.blurBitmap != null) {
                owner.blurBitmap.recycle();
                owner.blurBitmap = null;
            }
        } else {
            super.handleMessage(msg);
            // Code 0 is the one BlurTask sends; other codes and payloads that are not a
            // BitmapDrawable are ignored.
            if (msg.what == 0) {
                if (msg.obj instanceof BitmapDrawable) {
                    BitmapDrawable backgroundDrawable = (BitmapDrawable) msg.obj;
                    owner.setBackgroundDrawable(backgroundDrawable);
                }
            }
        }
    }
}
