package app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

/**
 * Decodes the QR code picture of the share dialog off the main thread and posts it to the dialog's
 * handler as MSG_IMAGE_LOAD_FINISH. With a known view area (pixels) the picture is sampled down to about
 * that size; -1 or 0 decodes it whole.
 */
public class QrCodeImageLoadTask implements Runnable {

    private static final int MSG_IMAGE_LOAD_FINISH = 1;

    private final String path;
    private final Handler handler;
    private final int memorySizeRange;

    public QrCodeImageLoadTask(String path, Handler handler, int memorySizeRange) {
        this.path = path;
        this.handler = handler;
        this.memorySizeRange = memorySizeRange;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (memorySizeRange > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                while (options.outWidth > 0 && (long) (options.outWidth / (sample * 2)) * (options.outHeight / (sample * 2)) >= memorySizeRange) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        handler.sendMessage(handler.obtainMessage(MSG_IMAGE_LOAD_FINISH, bitmap));
    }
}
