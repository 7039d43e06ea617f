/*
 * Imports custom phrases from the recover temp file, passing the owner's recoverFlag and whether
 * getCustomPhraseStatus() is 1. It posts the boolean outcome as message what 3, which
 * MainThreadHandler2 hands to onCustomPhraseImported.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.ResourceFile;

class CustomPhraseImportTask implements Runnable
{
    final AccountBackupManager owner;

    CustomPhraseImportTask(final AccountBackupManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        boolean successful = owner.customPhraseDataManager.importCustomPhraseFromJsonFile(
                ResourceFile.CUSTOM_PHRASE_RECOVER_TEMP, owner.recoverFlag,
                owner.customPhrase.getCustomPhraseStatus() == 1);

        final Message message = owner.callbackHelper.obtainMessage();
        message.what = 3;
        message.obj = successful;
        owner.callbackHelper.sendMessage(message);
    }
}
