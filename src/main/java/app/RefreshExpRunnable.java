package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.ArrayList;

class RefreshExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final ArrayList<EmojiConfigItem> expressions;

    RefreshExpRunnable(CandidateSettingsHolder holder, ArrayList<EmojiConfigItem> list) {
        this.owner = holder;
        this.expressions = list;
    }

    @Override
    public void run() {
        // The holder is updated first, then the same list is posted as MSG_EXPRESSIONS, so receivers see
        // it after the update.
        this.owner.updateExpressions(this.expressions);
        this.owner.sendObject(CandidateSettingsHolder.MSG_EXPRESSIONS, this.expressions);
    }
}
