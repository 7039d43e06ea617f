/*
 * Unzips a downloaded user phrase archive beside itself and hands the extracted path, job type,
 * key, archive path and listener to the shape data's install. It then deletes the archive. Nothing
 * is installed and the listener is not called here when dataService or shape data is null, when
 * the file is missing or empty, or when the unzip gives no name.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;

class UserPhraseInstallTask implements Runnable{

    final DictInstallManager manager;
    final String path;
    final int type;
    final String url;
    final ImeInstallResultListener listener;

    UserPhraseInstallTask(DictInstallManager manager, String path, int type, String url, ImeInstallResultListener listener){
        this.manager = manager;
        this.path = path;
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {

       if (manager.dataService != null) {

            UserPhraseDict imeNetCommand = manager.dataService.getShapeData();
            if (imeNetCommand != null) {

                File src = new File(path);

                // Zero-length files are skipped as well as missing ones.
                if (src.exists() && src.length() > 0) {


                    String name = ZipUtils.unZip(path, src.getParent());
                    if( Logging.isDebugLogging() ) {
                        Logging.d("UserPhraseDataImpl", "name = " + name);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        imeNetCommand.install(src.getParent() + File.separator + name,
                                type, url,
                                path, listener);

                        // The archive is deleted right after install returns, even though install
                        // was given its path.
                        FileUtils.deleteFile(path);
                    }
                }
            }
        }
    }

}
