/*
 * Handles the end of a user phrase import. It deletes the recover temp file; then a result of 0 or
 * 1006 records the recover time and reports status (78, 3, 0), and any other result reports (78,
 * 4, -3).
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class UserPhraseImportListener implements OnFinishListener {

  final AccountBackupManager owner;

  UserPhraseImportListener(final AccountBackupManager owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish(final boolean success, final Object data, final Object extra) {
    // data must be an Integer. A null value passes the cast but fails when it is unboxed below.
    onImportResult(success, (Integer) data, extra);
  }

  public void onImportResult(final boolean success, final Integer result,
      final Object o) {

    FileUtils.deleteFile(ResourceFile.USER_PHRASE_RECOVER_TEMP);

    // 1006 counts as success alongside 0. For example, 1006 takes the else branch below, while 5
    // or -1 reports failure.
    if (result.intValue() != 0
        && result.intValue() != 1006)
    {
      if (Logging.isDebugLogging()) {
        Logging.d(AccountBackupManager.TAG, "importUserPhrase fail  ");
      }
      owner.updateStatusCode(78, 4, -3);

    } else {
      if (Logging.isDebugLogging()) {
        Logging.d(AccountBackupManager.TAG, "importUserPhrase success ");
      }
      RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
      owner.updateStatusCode(78, 3, 0);
    }
  }

}
