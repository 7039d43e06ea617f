/*
 * Deletes a batch of expression packages, one item at a time. For each item the stored record is
 * deleted first. Only when that succeeds is the item dropped from the holder's list and its
 * downloaded .exp file and package directory deleted. Each item gets its own result through
 * notifyDeleteResult: 0 after deletion, or 255 when the record could not be removed. The loop
 * continues in both cases.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.emoji.constants.EmojiConstants;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.io.File;
import java.util.List;

class DeleteExpListRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final List<EmojiConfigItem> items;

    DeleteExpListRunnable(CandidateSettingsHolder holder, List<EmojiConfigItem> list) {
        this.owner = holder;
        this.items = list;
    }

    @Override
    public void run() {
        for (EmojiConfigItem emojiConfigItem : this.items) {
            String id = emojiConfigItem.getId();
            if (this.owner.deleteExpressionRecord(id)) {
                CandidateSettingsHolder.removeFromList(this.owner, emojiConfigItem);
                FileUtils.deleteFile(EmojiConstants.getSdcardExpDownloadDir() + id + ".exp");
                // Two fixed ids keep their directory under the app's inner expression directory.
                // Every other id lives under the external-storage expression directory, so the
                // path is chosen per id.
                if (StringUtils.isEquals(id, "175e11a0-948c-11e3-baa8-0800200c9a66") || StringUtils.isEquals(id, "ae298850-5704-11e3-949a-0800200c9a66")) {
                    FileUtils.deleteFile(EmojiConstants.getInnerExpDir(this.owner.context) + File.separator + id);
                } else {
                    FileUtils.deleteFile(EmojiConstants.getSdcardExpDir() + File.separator + id);
                }
                this.owner.notifyDeleteResult(id, 0);
            } else {
                this.owner.notifyDeleteResult(id, 255);
            }
        }
    }
}
