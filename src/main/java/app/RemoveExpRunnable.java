/*
 * Deletes an expression package without checking results or reporting back. The stored record, the
 * downloaded .exp file and the package directory are removed in that order. Two fixed ids keep
 * their directory under the app's inner expression directory; all others are under the
 * external-storage one.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.emoji.constants.EmojiConstants;

import java.io.File;

class RemoveExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String expressionId;

    RemoveExpRunnable(CandidateSettingsHolder holder, String id) {
        this.owner = holder;
        this.expressionId = id;
    }

    @Override
    public void run() {
        // The result of the record delete is not read, so the file deletes below run even when it
        // returns false.
        this.owner.deleteExpressionRecord(this.expressionId);
        FileUtils.deleteFile(EmojiConstants.getSdcardExpDownloadDir() + this.expressionId + ".exp");
        if (StringUtils.isEquals(this.expressionId, "175e11a0-948c-11e3-baa8-0800200c9a66") || StringUtils.isEquals(this.expressionId, "ae298850-5704-11e3-949a-0800200c9a66")) {
            FileUtils.deleteFile(EmojiConstants.getInnerExpDir(this.owner.context) + File.separator + this.expressionId);
        } else {
            FileUtils.deleteFile(EmojiConstants.getSdcardExpDir() + File.separator + this.expressionId);
        }
    }
}
