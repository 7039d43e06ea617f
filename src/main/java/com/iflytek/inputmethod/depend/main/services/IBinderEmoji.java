/*
 * Declares the emoji operations offered to other bundles: two listener kinds, each with a register
 * and unregister pair taking the same listener type, separate loads for emoji and for picture
 * expressions, and install, uninstall and update calls. Emoji are addressed by string id, by file
 * path, or by lists of EmojiConfigItem; picture expressions by path and name, or by lists of
 * ExpPictureData.
 */
package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import java.util.List;

/**
 * The emoji service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderEmoji {

    void regesterEmojiOperationCallback( IEmojiOperationListener listener);

    void unregesterEmojiOperationCallback(IEmojiOperationListener listener);

    void regesterEmojiPictureOperationCallback( IEmojiPictureOperationListener listener);

    void unregesterEmojiPictureOperationCallback( IEmojiPictureOperationListener listener);

    void loadEmojiPicture();

    /**
     * Uninstalling comes in two forms here: typed lists for many items at once, or uninstallEmoji
     * with a single string id.
     */
    void uninstallEmojiPictureByList(List<ExpPictureData> pictures);

    void uninstallEmojiByList(List<EmojiConfigItem> items);

    void installExpPicture(String emojiPath, String emojiName, DownloadExtraBundle extraBundle);

    boolean isEmojiInstall(String id);

    void loadEmoji();

    boolean syncInstallEmoji(String path);

    void updateEmoji(List<EmojiConfigItem> configs);

    void uninstallEmoji(String id);
}
