/*
 * Asks the engine to check the AI package at path through a callback, and if the check passes,
 * copies the package into the AI engine directory as ai.zip. The result is packed into an
 * InstallRequest and sent as message 10 to the owner's handler, which passes it to
 * onAiEngineInstalled on the main thread. The source file at path is deleted after every result.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.smart.api.entity.EngineConstants;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;

class AiCheckTask implements Runnable {
    final String path;
    final String version;
    final ImeInstallResultListener listener;
    final DictInstallManager owner;

    AiCheckTask(DictInstallManager owner, String path, String version, ImeInstallResultListener listener) {
        this.owner = owner;
        this.path = path;
        this.version = version;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.smartDecode.checkAi(new ICheckerListener() {
            @Override
            public void onResult(int error, String file, String version, int curVer, int bytes) {
                InstallRequest ir = new InstallRequest();

                // Stays 255 unless the copy succeeds. Error codes other than 0, -1 and -2 also end
                // with 255, and nothing is written to the error log for them.
                int stat = 255;
                if (error == 0) {
                    final String dstAiPath = EngineConstants.getAiEnginePathInSd() + "ai.zip";
                    // If the copy fails, any partial ai.zip is deleted so that no half-written
                    // package is left in the engine directory.
                    if (!FileUtils.copyFile(path, dstAiPath, true)) {
                        FileUtils.deleteFile(dstAiPath);
                    } else {
                        stat = 0;
                        // The version parameter of onResult shadows the field here, so packageName
                        // gets the version reported by the checker.
                        ir.packageName = version;
                    }
                } else if (error == -1) {
                    owner.collectRnnErrorLog("md5 check fail");
                } else if (error == -2) {
                    owner.collectRnnErrorLog("unzip fail");
                }
                // The qualified this selects the task's own version field rather than the
                // checker's. filePath carries that version string and version carries the source
                // path.
                ir.filePath = AiCheckTask.this.version;
                ir.status = stat;
                ir.version = path;
                ir.listener = listener;

                owner.handler.sendMessage(owner.handler.obtainMessage(10, ir));
                //删除原始文件
                FileUtils.deleteFile(path);
            }
        }, path);
    }
}
