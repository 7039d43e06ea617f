/*
 * Unzips a downloaded online-game archive beside itself, installs the result into the news data,
 * deletes the archive and records stat 1420. It then always posts an InstallRequest to the
 * manager's handler as message 9. The status is 1 when dataService is null or the file is missing.
 * It is 0 otherwise, including when newsData is null or the unzip gives no name and nothing was
 * installed.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;

class OnlineGameInstallTask implements Runnable{
    final DictInstallManager manager;
    final String path;
    final String url;
    final ImeInstallResultListener listener;

    OnlineGameInstallTask(DictInstallManager manager, String path, String url, ImeInstallResultListener listener){
        this.manager = manager;
        this.path = path;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {

        int status = 0;
        if (manager.dataService != null) {

            NewsData newsData = manager.dataService.getNewsData();
            if (newsData != null) {
                File src = new File(path);
                if (src.exists()) {

                    String name = ZipUtils.unZip(path, src.getParent());
                    if (!TextUtils.isEmpty(name)) {

                        newsData.install(src.getParent() + File.separator + name);
                        FileUtils.deleteFile(path);
                        if (Logging.isDebugLogging()) {
                            Logging.i(DictInstallManager.TAG, "OnlineGame has execute install ");
                        }
                        LogAgent.collectStatLog("1420", 1);
                    }
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(DictInstallManager.TAG, "zip file not exist");
                    }
                    status = 1;
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.i(DictInstallManager.TAG, "gameNameRes mDataService is null");
            }
            status = 1;
        }

        // The key goes into filePath and the local path into version, the same layout
        // DictInstallManager uses. E.g. a missing file posts status 1 with filePath = url and
        // version = path.
        InstallRequest event = new InstallRequest();
        event.filePath = url;
        event.status = status;
        event.version = path;
        event.listener = listener;
        manager.handler.sendMessage(manager.handler.obtainMessage(9, event));
    }
}
