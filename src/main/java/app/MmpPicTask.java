/*
 * Runnable that turns the image Uri in an intent into data for the picture page, then closes the
 * helper activity. It reads the image into bytes, decodes them, scales the bitmap to the
 * activity's thumbnail size and encodes it as Base64 at quality 50. It then launches the target
 * page with the thumbnail, the full bytes and a time-based string. The helper activity is finished
 * on the null-bytes path and after the try block, whether it succeeds or fails.
 */
package app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.mmp.MmpGetPicHelperActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class MmpPicTask implements Runnable {
    final MmpGetPicHelperActivity activity;
    final Intent intent;
    
    public MmpPicTask(MmpGetPicHelperActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    public void run() {
        // Declared outside the try so the finally block can close it.
        ByteArrayInputStream bais = null;
        Uri uri = intent.getData();
        // All work, including finishing the activity, happens only when the intent carries a data
        // Uri.
        if (null != uri) {
            byte[] bigPicBytes = BitmapUtils.createBitmapFormUri(activity, uri,
                    480,
                    800, 100);
            // Returns early when the image could not be read, closing the helper activity with
            // nothing launched.
            if (null == bigPicBytes) {
                activity.finish();
                return;
            }
            // Decimal string of the current epoch milliseconds, passed as the password argument.
            String password = String.valueOf(System.currentTimeMillis());
            try {
                bais = new ByteArrayInputStream(bigPicBytes);
                final Bitmap thumbnail = BitmapFactory.decodeStream(bais, null, null);
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(thumbnail,
                        MmpGetPicHelperActivity.getThumbnailWidth(activity),
                        MmpGetPicHelperActivity.getThumbnailHeight(activity), false);
                String thumbnailPackage = BitmapUtils.convertBitmapToBase64(scaledBitmap, 50);
                if (Logging.isDebugLogging()) {
                    // The thumbnail size is estimated at two bytes per character, so a
                    // 5120-character string logs as 5120*2/1024 = 10 KB.
                    Logging.i("MmpGetPicHelperActivity", "bigPicBytes size(KB) = "
                            + bigPicBytes.length / 1024
                            + ", thumbnailPackage size(KB) = "
                            + thumbnailPackage.length()
                            * 2
                            / 1024);
                }
                CommonSettingUtils.launchMmpActivity(activity.getApplicationContext(),
                        MmpGetPicHelperActivity.getMmpUrl(activity),
                        MmpGetPicHelperActivity.getMmpTitle(activity), true, thumbnailPackage,
                        password, bigPicBytes,
                        1);
            } catch (Exception e) {
                // The finally block still runs after this return, so the stream is closed and the
                // activity finished even on failure.
                return;
            } finally {
                if (bais != null) {
                    try {
                        bais.close();
                    } catch (IOException e) {
                    }
                }
                // Runs on both the success and the exception path.
                activity.finish();
            }
        }
    }
}
