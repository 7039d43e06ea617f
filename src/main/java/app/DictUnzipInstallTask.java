/*
 * Unzips a downloaded archive beside itself, installs the extracted result into the clipboard
 * data, then deletes the archive. Nothing happens when dataService or its clipboard data is null,
 * when the file is missing or empty, or when the unzip gives an empty name. No result is reported
 * in any case.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;

import java.io.File;

class DictUnzipInstallTask implements Runnable{

    final DictInstallManager manager;
    final String path;
    DictUnzipInstallTask(DictInstallManager manager, String path){
        this.manager = manager;
        this.path = path;
    }
    @Override
    public void run() {
        if (manager.dataService != null) {

            ClipboardData clipboardData = manager.dataService.getClipboardData();
            if (clipboardData != null) {

                File src = new File(path);

                // Size is checked as well as existence, so a zero-byte download is left alone.
                if (src.exists() && src.length() > 0) {

                    String name = ZipUtils.unZip(path, src.getParent());
                    if (!TextUtils.isEmpty(name)) {

                        clipboardData.install(src.getParent() + File.separator + name);
                        FileUtils.deleteFile(path);
                    }
                }
            }
        }
    }
}
