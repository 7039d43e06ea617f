/*
 * Declares the store for emoji packages and expression pictures. Its members cover the
 * configuration lists (set, update, remove, get), the expression-picture lists with their
 * listeners, the install, download and delete operations for packages, and lookups such as the
 * installed checks and the loaded packs. Installs, downloads and item loads report back through
 * the listener or callback passed in, while the is- and get- members, like syncInstallEmoji,
 * answer through their return value.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface EmojiDataManager {
    void setEmojiConfigs(ArrayList<EmojiConfigItem> list);
    void setExpPictures(List<ExpPictureData> list);
    void addExpPictures(List<ExpPictureData> list);
    void removeExpPictures(List<ExpPictureData> list);
    void setEmojiListener(OnEmojiOperationListener listener);
    void setExpPictureListener(OnExpPictureOperationListener listener);
    /**
     * Loads the installed expression pictures; the listener gets them through
     * onExpPictureLoadFinish (and stays registered until removed).
     */
    void loadExpPictures(OnExpPictureOperationListener listener);
    /**
     * The removal that pairs with the listener that loadExpPictures leaves registered.
     */
    void removeExpPictureListener(OnExpPictureOperationListener listener);
    void installEmoji(String emojiPath, String emojiName, DownloadExtraBundle bundle, ImeInstallResultListener listener);
    /**
     * Takes the same path, name, bundle and listener as installEmoji, plus a downloaded flag.
     */
    void installEmojiPack(String emojiPath, String emojiName, boolean downloaded, DownloadExtraBundle bundle, ImeInstallResultListener listener);
    void downloadEmoji(String str, OnEmojiOperationListener listener, int id, boolean expired);
    boolean isEmojiInstalled(String str);
    boolean isExpPictureInstalled(String str);
    List<ExpPictureData> getDownloadingExpPictures();
    void deleteEmoji(String str);
    /**
     * Deletes these emoji packages (the remote emoji service's uninstall of a list).
     */
    void uninstallEmojis(List<EmojiConfigItem> items);
    /**
     * Installs the emoji package at this path on the caller's thread; true when it is installed.
     */
    boolean syncInstallEmoji(String path);
    List<ExpPictureData> getExpPictures();
    /**
     * The loaded item comes back through the callback's onLoaded, together with a name and a flag,
     * rather than as a return value.
     */
    void loadEmojiItem(String emojiPath, String emojiName, boolean flag, boolean word, ItemLoadCallback<EmojiItem> callback);
    /**
     * A map of packs keyed by string.
     */
    Map<String,EmojiPack> getEmojiPacks();
    void clearCache();
    void setChangeListener(EmojiChangeListener listener);
    void applyEmojiConfig(boolean flag, String zipPath, EmojiSupportInfo config, List<EmojiConfigItem.EmojiSupportItem> items, int id);
    void updateEmojiConfigs(List<EmojiConfigItem> configs);
    void removeEmojiConfig(EmojiConfigItem config);
    List<EmojiConfigItem> getEmojiConfigs();
}
