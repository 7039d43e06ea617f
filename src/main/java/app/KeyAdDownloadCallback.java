/*
 * Receives the response of a GET request made by downloadResource and writes the body to the
 * target path. It records the outcome in the DownloadResult that downloadResource reads after
 * getSynchro returns.
 */
package app;

import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.util.io.FileUtils;

import java.io.File;
import java.io.InputStream;

class KeyAdDownloadCallback implements SimpleGetObjectExecutor {

    final KeyAdNoticeLoader provider;
    final String path;
    final DownloadResult result;

    KeyAdDownloadCallback(KeyAdNoticeLoader provider, String path, DownloadResult result) {
        this.provider = provider;
        this.path = path;
        this.result = result;
    }

    @Override
    public void execute(InputStream inputStream, long length) {
        //创建文件
        File mFile = new File(path);
        // A missing file is created first under its parent directory, so the path must include a
        // directory part for getParentFile to yield one.
        if (!mFile.exists()) {
            File parentFile = mFile.getParentFile();
            FileUtils.createNewFile(parentFile.getAbsolutePath(), mFile.getName());
        }
        boolean saveSuccess = FileUtils.saveFile(path, inputStream);
        // A failed save sets the path to null, which buildNotices treats as no resource.
        if (saveSuccess) {
            result.path = path;
        } else {
            result.path = null;
        }
    }

    @Override
    public void occurError(int i, String s) {
        // Any request error leaves the result path null, and downloadResource returns that null to
        // its caller.
        result.path = null;
    }
}
