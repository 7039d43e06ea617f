/*
 * Handles the result of collecting emoticons for backup. On success it starts the upload with the
 * number of items; otherwise it records a failure status and removes the temporary backup file.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.util.ResourceFile;

import java.util.List;

class EmoticonUploadListener implements OnFinishListener {
    final AccountBackupManager owner;

    EmoticonUploadListener(AccountBackupManager accountBackupManager) {
        owner = accountBackupManager;
    }

    @Override
    public void onFinish(boolean success, Object errorCode, Object result) {
        // The error code is cast to Integer and unboxed below, so it must be a non-null Integer.
        onUploadResult(success, (Integer) errorCode, result);
    }

    public void onUploadResult(boolean success, Integer errorCode, Object result) {
        // Success means a zero error code and a non-null result. The result is treated as a List,
        // and its size is passed on as the emoticon count.
        if (errorCode.intValue() == 0 && result != null) {
            List list = (List) result;
            owner.uploadEmoticonBackup(list.size());
            if (Logging.isDebugLogging()) {
                Logging.d(AccountBackupManager.TAG, "upload emoticon begin");
            }
        } else {
            // Any other outcome reports failure and deletes the partial temp file.
            owner.updateStatusCode(72, 4, -3);
            FileUtils.deleteFile(ResourceFile.EMOTICON_BACKUP_TEMP);
        }
    }
}
