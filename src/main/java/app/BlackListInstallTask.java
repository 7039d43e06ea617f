/*
 * Extracts a downloaded blacklist archive and copies the extracted file to the app's blacklist
 * location. It reports the outcome as message 7 to the owner's handler, which routes it to
 * onNlpEngineInstalled. Status is 0 on success and 1 if extraction or the copy fails.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;

class BlackListInstallTask implements Runnable {
    final String path;
    final String version;
    final ImeInstallResultListener listener;
    final DictInstallManager owner;

    BlackListInstallTask(DictInstallManager owner, String path, String version, ImeInstallResultListener listener) {
        this.owner = owner;
        this.path = path;
        this.version = version;
        this.listener = listener;
    }

    @Override
    public void run() {
        int stat = 0;
        String rawDictPath = ArchiveExtractor.extract(this.path, false);
        // An empty or null result from the extractor means extraction failed, and nothing is
        // copied.
        if (TextUtils.isEmpty(rawDictPath)) {
            FileUtils.deleteFile(rawDictPath); //删除解压后的残留文件
            if (Logging.isDebugLogging())
                Logging.d(DictInstallManager.TAG, "unzip black list fail");
            stat = 1;
        } else {
            String dictPath = ResourceFile.getBlackListPath(owner.context);
            // If the copy fails, whatever reached the destination is removed so that a partial
            // blacklist is not left in place.
            if (!FileUtils.copyFile(rawDictPath, dictPath, true)) {
                File dstDict = new File(dictPath);
                if (dstDict.exists()) dstDict.delete(); //删除拷贝失败后残留的目标文件
                if (Logging.isDebugLogging())
                    Logging.d(DictInstallManager.TAG, "copy black list fail");
                stat = 1;
            }
            // The extracted file is deleted after both copy outcomes. The downloaded archive at
            // path is not touched here.
            FileUtils.deleteFile(rawDictPath); //删除解压后的残留文件
        }

        InstallRequest ir = new InstallRequest();
        // As in the other install tasks, filePath carries the version string and version carries
        // the archive path.
        ir.filePath = this.version;
        ir.status = stat;
        ir.version = this.path;
        ir.listener = this.listener;
        owner.handler.sendMessage(owner.handler.obtainMessage(7, ir));
    }
}
