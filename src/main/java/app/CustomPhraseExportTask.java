/*
 * Reads the custom phrase list and exports it to the backup temp file when it is non-empty. It
 * then posts the phrase count and the export result to the owner's callbackHelper as message what
 * 2, which MainThreadHandler2 passes to startCustomPhraseUpload.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;

import java.util.List;

class CustomPhraseExportTask implements Runnable
{

    final AccountBackupManager owner;

    CustomPhraseExportTask(final AccountBackupManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        List<CustomPhraseData> dataList = owner.customPhraseDataManager
                .getCustomPhraseDataList();

        Message message = owner.callbackHelper.obtainMessage();
        message.what = 2;
        message.arg1 = (dataList == null) ? 0 : dataList.size();
        // false remains for a null or empty list. For example, 0 phrases gives arg1 0, obj false
        // and no export call.
        message.obj = false;

        if (dataList != null && dataList.size() > 0)
        {
            message.obj = owner.customPhraseDataManager
                    .exportCustomPhraseToJsonFile(dataList, ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP);
        }
        owner.callbackHelper.sendMessage(message);
    }
}
