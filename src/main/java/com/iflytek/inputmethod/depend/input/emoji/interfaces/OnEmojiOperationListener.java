package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

/**
 * Told, in the main process, of expression packages added, updated or deleted, and when the
 * installed packages have been loaded.
 */
public interface OnEmojiOperationListener {

    void onEmojiAdd(EmojiConfigItem item);

    void onEmojiUpdate(EmojiConfigItem item);

    void onLoadFinish();

    /**
     * status 0 when the package is gone, otherwise why it could not be deleted.
     */
    void onEmojiDelete(String id, int status);
}
