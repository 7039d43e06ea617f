/*
 * Handles the update check reply. When the reply has at least one item, it starts the
 * auto-download service. It passes type 1 and version 0 when the holder's list is empty, or type 2
 * and the first listed expression's version otherwise.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

class UpdateCheckCallback implements ResultCallback7<EmojiGroup> {
    final CheckExpUpdateRunnable owner;

    UpdateCheckCallback(CheckExpUpdateRunnable task) {
        this.owner = task;
    }

    @Override
    public void onResult(String id, boolean flag, EmojiGroup emojiGroup) {
        if (emojiGroup != null && emojiGroup.getItems() != null && emojiGroup.getItems().size() != 0) {
            int type = 1;
            float version = 0.0f;
            // A null list is treated the same as an empty one.
            if (!(this.owner.owner.expressionList == null || this.owner.owner.expressionList.size() == 0)) {
                type = 2;
                version = ((EmojiConfigItem) this.owner.owner.expressionList.get(0)).getVersion();
            }
            new EmojiAutoDownloadManager(this.owner.owner.context).bindService2(type, version);
        }
    }
}
