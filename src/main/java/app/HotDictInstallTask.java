/*
 * Installs a hot-word dictionary in three steps. It unzips the downloaded archive next to itself,
 * copies the extracted entry to hot_dict.dic in the app files directory, then asks the engine to
 * reload it. Success needs both the copy and the reload; otherwise the copied file is removed and
 * status is 1. The result goes as message 4 to the owner's handler, whose case 4 calls the
 * listener with install id 6 on the main thread.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;

class HotDictInstallTask implements Runnable {
    final String zipPath;
    final ImeInstallResultListener listener;
    final int installType;
    final String dictName;
    final DictInstallManager owner;

    HotDictInstallTask(DictInstallManager owner, String zipPath, ImeInstallResultListener listener, int installType, String dictName) {
        this.owner = owner;
        this.zipPath = zipPath;
        this.listener = listener;
        this.installType = installType;
        this.dictName = dictName;
    }

    @Override
    public void run() {
        // 先安装到存储器中
        String unusedData = FileUtils.getFilesDir(owner.context.getApplicationContext()).getAbsolutePath();
        String dstDictPath = unusedData + File.separator + "hot_dict.dic";
        String srcDictPath = this.zipPath;
        File srcDict = new File(this.zipPath);
        //srcDictPath有可能是一个压缩文件，需要判断一下
        if (srcDict.exists() && srcDict.length() > 0) {
            String targetName = ZipUtils.unZip(this.zipPath, srcDict.getParent());
            // If unzipping fails, the task deletes the archive first and then reports status 1
            // straight to the listener from this thread, bypassing the handler.
            if (TextUtils.isEmpty(targetName)) {
                FileUtils.deleteFile(this.zipPath);
                if (this.listener != null)
                    this.listener.onImeInstallFinish(this.installType, this.dictName, this.zipPath, 1);
                return;
            }
            srcDictPath = srcDict.getParent() + File.separator + targetName;
            FileUtils.deleteFile(this.zipPath);
        }
        int stat = 1;
        // Because of the &&, the engine reload runs only after a successful copy.
        if (FileUtils.copyFile(srcDictPath, dstDictPath, true) && owner.smartDecode.loadHotDictionary()) {
            if (Logging.isDebugLogging())
                Logging.d(DictInstallManager.TAG, "hotword dict install success");
            stat = 0;
            RunConfig.setHotwordTimeStamp(RunConfig.getHotwordTimeStamp());
        } else {
            if (Logging.isDebugLogging())
                Logging.d(DictInstallManager.TAG, "hotword dict install fail");
            File dstDict = new File(dstDictPath);
            if (dstDict.exists()) dstDict.delete();
        }
        File srcDictFile = new File(srcDictPath);
        // The extracted source is removed whatever the outcome; the archive itself was already
        // deleted after unzipping.
        if (srcDictFile.exists()) srcDictFile.delete();

        InstallRequest ir = new InstallRequest();
        // filePath carries dictName and version carries the extracted path. The handler passes
        // them to onImeInstallFinish in that order.
        ir.filePath = this.dictName;
        ir.status = stat;
        ir.version = srcDictPath;
        ir.listener = this.listener;

        owner.handler.sendMessage(owner.handler.obtainMessage(4, ir));
    }
}
