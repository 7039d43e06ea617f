/*
 * Consumes a downloaded stream in one of two ways. With a save name, the stream is written to that
 * file; otherwise it is decoded into a Bitmap, which getBitmap returns later. execute runs before
 * getBitmap is read. After a file save or a null stream, the bitmap stays null.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SdCardUtils;

import java.io.InputStream;

public class BitmapDownloadExecutor implements SimpleGetObjectExecutor {

    private String saveName;

    private Bitmap bitmap;

    public BitmapDownloadExecutor(String saveName) {
        this.saveName = saveName;
    }

    @Override
    public void execute(InputStream inputStream, long availSize) {
        if (Logging.isDebugLogging()) {
            Logging.d("SimpleImageDownloader", "execute mSaveName = " + this.saveName);
        }
        if (inputStream == null) {
            return;
        }
        if (this.saveName != null) {
            // The file is written only when the storage check passes and free space exceeds
            // availSize; otherwise the stream is dropped without any error.
            if (SdCardUtils.checkSDCardStatus() && SdCardUtils.getAvailableSpace(SdCardUtils.getExternalStorageDirectory()) > availSize) {
                FileUtils.saveFile(this.saveName, inputStream);
            }
        } else {
            bitmap = BitmapUtils.createBitmapFromIs(inputStream, true);
        }

    }

    /**
     * Errors are ignored, so a failed download simply leaves bitmap null.
     */
    @Override
    public void occurError(int errorCode, String errorMsg) {

    }

    public Bitmap getBitmap() {
        if (Logging.isDebugLogging()) {
            Logging.d("SimpleImageDownloader", "getBitmap mSaveName = " + this.saveName);
        }
        return bitmap;
    }
}
