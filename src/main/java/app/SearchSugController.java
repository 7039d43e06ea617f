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
}
