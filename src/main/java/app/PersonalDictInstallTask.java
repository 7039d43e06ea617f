/*
 * Extracts a personal dictionary archive, copies the result to the personal dictionary path, and
 * turns the personal dictionary setting on when the copy succeeds. Status is 0 on success and 255
 * otherwise. The outcome goes as message 5 to the owner's handler, which calls
 * onEngineDictInstalled on the main thread.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;

class PersonalDictInstallTask implements Runnable {
    final String path;
    final String version;
    final ImeInstallResultListener listener;
    final DictInstallManager owner;

    PersonalDictInstallTask(DictInstallManager owner, String path, String version, ImeInstallResultListener listener) {
        this.owner = owner;
        this.path = path;
        this.version = version;
        this.listener = listener;
    }

    @Override
    public void run() {
        int stat = 255;
        String rawDictPath = ArchiveExtractor.extract(this.path, false);
        // If extraction fails, nothing is copied or deleted and the setting is left unchanged.
        if (TextUtils.isEmpty(rawDictPath)) {
            if (Logging.isDebugLogging())
                Logging.d(DictInstallManager.TAG, "unzip personal dict fail");
        } else {
            String dstDictPath = ResourceFile.getPersonalDictPath();
            if (FileUtils.copyFile(rawDictPath, dstDictPath, true)) {
                stat = 0;
                RunConfig.setUsePersonalDict(true);
            } else {
                // A failed copy may leave a partial destination file, so it is removed.
                File dstDict = new File(dstDictPath);
                if (dstDict.exists()) dstDict.delete();
                if (Logging.isDebugLogging())
                    Logging.d(DictInstallManager.TAG, "copy personal dict fail");
            }
            // The extracted file is deleted after either copy outcome. The downloaded archive at
            // path is not touched here.
            FileUtils.deleteFile(rawDictPath);
        }

        InstallRequest ir = new InstallRequest();
        ir.filePath = this.version;
        ir.status = stat;
        ir.version = this.path;
        ir.listener = this.listener;
        owner.handler.sendMessage(owner.handler.obtainMessage(5, ir));
    }
}
