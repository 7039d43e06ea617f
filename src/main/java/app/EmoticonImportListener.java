/*
 * Handles the end of an emoticon import. It deletes the recover temp file first; then a result of
 * 0 records the recover time and reports status (73, 3, 0), and any other result reports (73, 4,
 * -3).
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class EmoticonImportListener implements OnFinishListener {

  final AccountBackupManager owner;

  EmoticonImportListener(final AccountBackupManager owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish(final boolean success, final Object data, final Object extra) {
    onImportResult(success, (Integer) data, extra);
  }

  public void onImportResult(final boolean succuss, final Integer result,
      final Object o) {

    FileUtils.deleteFile(ResourceFile.EMOTICON_RECOVER_TEMP);

    // Only the result code picks the branch. Null data fails here on unboxing, after the temp file
    // is already gone.
    if (result.intValue() == 0) {
      if (Logging.isDebugLogging()) {
        Logging.d(AccountBackupManager.TAG, "importEmoticon success ");
      }
      RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
      owner.updateStatusCode(73, 3, 0);
    } else {
      if (Logging.isDebugLogging()) {
        Logging.d(AccountBackupManager.TAG, "importEmoticon fail  ");
      }
      owner.updateStatusCode(73, 4, -3);
    }
  }

}
