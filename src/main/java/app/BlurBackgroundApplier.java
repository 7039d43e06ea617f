/*
 * Applies a blurred bitmap as the layout container's background when BlurBackgroundTask posts it
 * through the host's handler, but only while the host's input state reports 9 or 10 for entry 8.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

class BlurBackgroundApplier implements Runnable {
    final BlurBackgroundTask task;
    final Bitmap bitmap;

    BlurBackgroundApplier(BlurBackgroundTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Without an input state on the host the check cannot run, so nothing is applied.
        if (task.host.inputState == null) {
            return;
        }
        int state = task.host.inputState.getState(8);
        if (state == 9 || state == 10) {
            task.callback.setBackground(new MyBitmapDrawable(new BitmapDrawable(bitmap)));
        }
    }
}
