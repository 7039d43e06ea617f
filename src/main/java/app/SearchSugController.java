package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

/**
 * 搜索历史记录
 */
public interface SearchSugController {
    void loadHistory(OnFinishListener<ArrayList<ShareAppItem>> listener);
    
    void addHistory(String text, int type);
    
    int getHistoryCount();
    
    /**
     * Removes the history entry at the given index.
     */
    void removeHistory(int index);

    /** The kind of entries being typed; later commits are kept under it. */
    void setMode(int mode);

    /** A text was committed (caretOffset as given with it). */
    void onTextCommitted(String text, int caretOffset);
}
