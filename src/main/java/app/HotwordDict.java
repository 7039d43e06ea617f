package app;

import android.net.Uri;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;

/**
 * Text item store with a limit, a sort type, a URI and share info. Checks, saves, updates and
 * deletes report through listeners.
 */
public interface HotwordDict {

    boolean isReady();

    void setKey(String packageName);

    void setLimit(int limit);

    int getLimit();

    void setUri(Uri uri);

    Uri getUri();

    /**
     * The listener is told when the tabs are replaced and when the custom (mode 10) tab changes.
     */
    void setTabChangeListener(TabChangeListener3 listener);

    void setItemType(String text, int itemType);

    int getSize();

    void setSortType(int sortType);

    void setShareInfo(ShareAppInfos mInfo);

    ShareAppInfos getShareInfo();

    void checkItem(String text, FinishListener<Boolean> finListener);

    void saveRecord(OnlineEmoticonRecord record, FinishListener<Boolean> callback);

    void setEnabled(boolean re);

    /**
     * Unlike removeItem, deletions report a count through OnFinishListener.
     */
    void deleteItems(String text, boolean times, OnFinishListener<Integer> finListener);

    void updateItemType(String text, int itemType, FinishListener<Boolean> finListener);

    void removeItem(String content);

    void deleteItem(String text, OnFinishListener<Integer> finListener);

    /**
     * Share apps arrive through the listener as a list.
     */
    void loadShareApps(OnFinishListener<ArrayList<ShareAppItem>> finListener, boolean closable);

    String getKey();

    /**
     * Reads an emoticon file into the store (replacing it when overwrite is set); the listener
     * gets the result code (0 done) and the stored emoticons.
     */
    void importEmoticons(String path, boolean overwrite, OnFinishListener<Integer> finListener);

    /**
     * Writes the stored emoticons to a file; the listener gets the result code (0 done) and the
     * emoticons written.
     */
    void exportEmoticons(String path, OnFinishListener<Integer> finListener);
}
