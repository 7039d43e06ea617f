/*
 * Looks up the stored record for an expression id and chooses how its group is loaded. With no
 * record, loadBuiltInGroup is used. Ids not containing one fixed id go to loadStoredGroup, with
 * mode 3 for another fixed id and 2 otherwise. Ids containing the fixed id compare the stored
 * version with the bundled config's. The callback is called directly here, with null, only when
 * the bundled config cannot be read.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

class GetExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String expressionId;
    final String path;
    final boolean flag;
    final ResultCallback7 callback;

    GetExpRunnable(CandidateSettingsHolder holder, String expID, String path, boolean flag, ResultCallback7 callback) {
        this.owner = holder;
        this.expressionId = expID;
        this.path = path;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        EmojiConfigItem item = this.owner.findExpression(this.expressionId);
        // With no stored record, loadBuiltInGroup is called with true and no directory.
        if (item == null) {
            CandidateSettingsHolder.loadBuiltInGroup(this.owner, this.expressionId, this.path, this.flag, this.callback, true, null);
        } else if (this.expressionId != null && !this.expressionId.contains("ae298850-5704-11e3-949a-0800200c9a66")) {
            CandidateSettingsHolder.loadStoredGroup(this.owner, item, this.expressionId, this.path, this.flag, this.callback, "175e11a0-948c-11e3-baa8-0800200c9a66".equals(this.expressionId) ? 3 : 2);
        } else {
            EmojiConfigItem builtInItem = this.owner.configHolder.get().readConfigItem("emoji/info.ini", true);
            if (builtInItem == null) {
                this.callback.onResult(this.expressionId, this.flag, null);
            } else if (builtInItem.getVersion() >= item.getVersion() || item.getVersion() > 3.0f) {
                CandidateSettingsHolder.loadBuiltInGroup(this.owner, this.expressionId, this.path, this.flag, this.callback, true, null);
            } else {
                CandidateSettingsHolder.loadBuiltInGroup(this.owner, this.expressionId, this.path, this.flag, this.callback, false, item.getParentContentDir());
            }
        }
    }
}
