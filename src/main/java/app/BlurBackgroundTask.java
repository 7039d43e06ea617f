/*
 * Shrinks a drawable, blurs the smaller bitmap and posts a BlurBackgroundApplier carrying the
 * result to the host's handler, which later sets it as the container's background. A null result
 * at either step, or a missing keyboard host, ends the task quietly. Exceptions reach the crash
 * helper only while crash collection is on.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

class BlurBackgroundTask implements Runnable {
    final InputViewHandler host;
    final Drawable drawable;
    final LayoutContainer callback;

    BlurBackgroundTask(InputViewHandler host, Drawable drawable,
            LayoutContainer callback) {
        this.host = host;
        this.drawable = drawable;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Bitmap scaled = BitmapUtils.createScaleBitmap(drawable, 8);
            if (scaled == null) {
                return;
            }
            Bitmap blurred = BitmapUtils.createBlurBitmapFromDrawable(scaled, 2.0f);
            if (blurred == null || host.keyboardHost == null) {
                return;
            }
            // The handler is created lazily on the main looper and kept on the host, so later
            // tasks reuse it.
            if (host.mainHandler == null) {
                host.mainHandler = new Handler(Looper.getMainLooper());
            }
            host.mainHandler.post(new BlurBackgroundApplier(this, blurred));
        } catch (Exception e) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(e);
            }
        }
    }
}
