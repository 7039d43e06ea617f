/*
 * Handles the result of gathering user phrases for backup. On success it counts the phrases across
 * all groups and starts the upload with that total; otherwise it records a failure status and
 * deletes the temporary backup file.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

class UserPhraseUploadListener implements OnFinishListener {
    final AccountBackupManager owner;

    UserPhraseUploadListener(AccountBackupManager accountBackupManager) {
        owner = accountBackupManager;
    }

    @Override
    public void onFinish(boolean success, Object errorCode, Object result) {
        onUploadResult(success, (Integer) errorCode, result);
    }

    public void onUploadResult(boolean success, Integer errorCode, Object result) {
        // Success requires a zero error code and a non-null result. The code is unboxed, so it
        // must not be null.
        if (errorCode.intValue() == 0 && result != null) {
            // The result is cast to UserGroupList, and each of its groups holds its own phrase
            // list.
            UserGroupList userPhraseData = (UserGroupList) result;
            ArrayList<UserGroupItem> arraylist = userPhraseData.getGroups();
            // Phrase counts are summed over the groups; for example, groups holding 3 and 5
            // phrases plus one with a null list give 8.
            int totalSize = 0;
            // A null group list or null phrase lists add nothing, so the upload can start with a
            // total of 0.
            if (arraylist != null) {
                for (UserGroupItem userGroupItem : arraylist) {
                    ArrayList<NewUserPhraseData> phrases = userGroupItem.getUserPhraseDatas();
                    if (phrases != null) {
                        totalSize += phrases.size();
                    }
                }
            }
            owner.uploadUserPhraseBackup(totalSize);
            if(Logging.isDebugLogging()) {
                Logging.d(AccountBackupManager.TAG, "upload user phrase begin");
            }
        } else {
            // The failure path matches the emoticon listener but uses status code 77 and the
            // user-phrase temp file.
            owner.updateStatusCode(77, 4, -3);
            FileUtils.deleteFile(ResourceFile.USER_PHRASE_BACKUP_TEMP);
        }
    }
}
