package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

public interface SkinListCallback {

    /**
     * Loads the symbol sets (slot 2 of BusinessHub, ItemListLoader); the flag is passed through
     * with the request, and the sets arrive through the listener.
     */
    void load(boolean clear, final OnFinishListener<ArrayList<ShareAppItem>> finListener);

    /** Records one use of a symbol (its text and value) for the recent-symbols set. */
    void putValue(String name, int index);

    void setPageSize(int index);

    /** How many symbols the recent-symbols set holds. */
    int getPageSize();
}
