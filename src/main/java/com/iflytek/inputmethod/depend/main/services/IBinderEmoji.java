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

    void regesterEmojiOperationCallback( IEmojiOperationListener paramIEmojiOperationListener);

    void unregesterEmojiOperationCallback(IEmojiOperationListener paramIEmojiOperationListener);

    void regesterEmojiPictureOperationCallback( IEmojiPictureOperationListener paramIEmojiPictureOperationListener);

    void unregesterEmojiPictureOperationCallback( IEmojiPictureOperationListener paramIEmojiPictureOperationListener);

    void loadEmojiPicture();

    void uninstallEmojiPictureByList(List<ExpPictureData> paramList);

    void uninstallEmojiByList(List<EmojiConfigItem> paramList);

    void installExpPicture(String paramString1, String paramString2, DownloadExtraBundle paramDownloadExtraBundle);

    boolean isEmojiInstall(String paramString);

    void loadEmoji();

    boolean syncInstallEmoji(String paramString);

    void updateEmoji(List<EmojiConfigItem> paramList);

    void uninstallEmoji(String paramString);
}
