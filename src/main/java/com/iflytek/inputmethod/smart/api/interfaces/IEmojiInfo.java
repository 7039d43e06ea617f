package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * Emoji shown among the candidates.
 */
public interface IEmojiInfo {

    /** A reusable drawable for an emoji candidate, and whether a candidate shows it now. */
    class EmojiDataInfo {

        private boolean inUsed;
        private final MyBitmapDrawable drawable;

        public EmojiDataInfo(boolean inUsed, MyBitmapDrawable drawable) {
            this.inUsed = inUsed;
            this.drawable = drawable;
        }

        public boolean isInUsed() {
            return inUsed;
        }

        public void setInUsed(boolean inUsed) {
            this.inUsed = inUsed;
        }

        public MyBitmapDrawable getDrawable() {
            return drawable;
        }
    }
}
