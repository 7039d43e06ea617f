package app;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;

/**
 * The key-ad notices of the keyboard: loading those to show now and counting a show.
 */
public interface AssistData {

    /**
     * Loads the notices to show off the main thread; the callback may never be called when key
     * ads are off.
     */
    void loadNotices(ListLoadCallback<NoticeInfo> callback);

    /**
     * Counts one show of the notice with the id.
     */
    void markShown(String id);
}
