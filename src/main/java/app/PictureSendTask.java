/*
 * Background step of a send. It reads the file's picture type, converts type 2 into a temporary
 * file first, and posts the result to the helper's handler with the target app as what and the
 * type as arg1.
 */
package app;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

class PictureSendTask implements Runnable {
    final String imagePath;
    final ImageSendHelper owner;
    final ResultCallback5 callback;
    final int messageType;

    PictureSendTask(ImageSendHelper owner, String imagePath, ResultCallback5 callback, int messageType) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.callback = callback;
        this.messageType = messageType;
    }

    @Override // java.lang.Runnable
    public void run() {
        File file = new File(this.imagePath);
        int pictureFormat = BitmapUtils.getPictureType(file);
        // Type 0 posts error -3, which maps to the commit-fail text.
        if (pictureFormat == 0) {
            this.owner.handler.obtainMessage(2, -3, 0, new SendRequest(this.imagePath, this.callback)).sendToTarget();
        } else if (pictureFormat != 2) {
            this.owner.handler.obtainMessage(this.messageType, pictureFormat, 0, new SendRequest(this.imagePath, this.callback)).sendToTarget();
        } else {
            // The cache directory is emptied before each conversion, so earlier temp files are
            // removed.
            String qqTmpDirPath = Environment.getSdcardFlyImePath() + "doutucache" + File.separator;
            File qqTmpDir = new File(qqTmpDirPath);
            if (qqTmpDir.exists() && qqTmpDir.isDirectory()) {
                File[] files = qqTmpDir.listFiles();
                if (files != null) {
                    for (File cacheFile : files) {
                        cacheFile.delete();
                    }
                }
            } else {
                qqTmpDir.mkdirs();
            }
            // The timestamp gives each temp file a distinct name.
            String qqTmpPath = qqTmpDirPath + "qq_tmp_picture" + System.currentTimeMillis();
            if (BitmapUtils.changePngToJpg(this.imagePath, qqTmpPath)) {
                this.owner.handler.obtainMessage(this.messageType, pictureFormat, 0, new SendRequest(qqTmpPath, this.callback)).sendToTarget();
            } else if (this.callback != null) {
                this.owner.handler.obtainMessage(2, -3, 0, new SendRequest(null, this.callback)).sendToTarget();
            }
        }
    }
}
