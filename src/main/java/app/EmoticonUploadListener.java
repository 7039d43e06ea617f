package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.util.ResourceFile;

import java.util.List;

/**
 * Starts the emoticon backup upload with the number of items found.
 */
class EmoticonUploadListener implements OnFinishListener {
    final AccountBackupManager owner;

    EmoticonUploadListener(AccountBackupManager accountBackupManager) {
        owner = accountBackupManager;
    }

    @Override
    public void onFinish(boolean that, Object errorCode, Object result) {
        // errorCode must be a non-null Integer, or the cast or unboxing throws.
        onUploadResult(that, (Integer) errorCode, result);
    }

    public void onUploadResult(boolean result, Integer param, Object result2) {
        // Success needs code 0 and a non-null list. Anything else reports status 72 and deletes
        // the temp backup file.
        if (param.intValue() == 0 && result2 != null) {
            List list = (List) result2;
            owner.uploadEmoticonBackup(list.size());
            if (Logging.isDebugLogging()) {
                Logging.d(AccountBackupManager.TAG, "upload emoticon begin");
            }
        } else {
            owner.updateStatusCode(72, 4, -3);
            FileUtils.deleteFile(ResourceFile.EMOTICON_BACKUP_TEMP);
        }
    }
}
