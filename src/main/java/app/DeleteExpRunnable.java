/*
 * Deletes one expression package by id. The stored record is deleted first, then the downloaded
 * .exp file and the package directory, and 0 is reported through notifyDeleteResult. If the record
 * delete fails, nothing on disk is touched and 255 is reported instead.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.emoji.constants.EmojiConstants;

import java.io.File;

class DeleteExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String expressionId;

    DeleteExpRunnable(CandidateSettingsHolder holder, String id) {
        this.owner = holder;
        this.expressionId = id;
    }

    @Override
    public void run() {
        if (!this.owner.deleteExpressionRecord(this.expressionId)) {
            this.owner.notifyDeleteResult(this.expressionId, 255);
            return;
        }
        FileUtils.deleteFile(EmojiConstants.getSdcardExpDownloadDir() + this.expressionId + ".exp");
        // A null or empty id skips the directory delete, since the path would then resolve to the
        // expression directory itself. The .exp delete above and the 0 report still run.
        if (!TextUtils.isEmpty(this.expressionId)) {
            if (StringUtils.isEquals(this.expressionId, "175e11a0-948c-11e3-baa8-0800200c9a66") || StringUtils.isEquals(this.expressionId, "ae298850-5704-11e3-949a-0800200c9a66")) {
                FileUtils.deleteFile(EmojiConstants.getInnerExpDir(this.owner.context) + File.separator + this.expressionId);
            } else {
                FileUtils.deleteFile(EmojiConstants.getSdcardExpDir() + File.separator + this.expressionId);
            }
        }
        this.owner.notifyDeleteResult(this.expressionId, 0);
    }
}
