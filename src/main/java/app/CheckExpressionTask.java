/*
 * Scans every item of the history store for one whose content equals the id and reports the result
 * to the listener. The scan stops at the first match. The first argument of onFinish tells only
 * whether a store existed.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.List;

/**
 * Tells whether an emoticon is among the custom ones: the listener gets 1 when it is, 0 when not.
 */
class CheckExpressionTask implements Runnable {
    final EmoticonDataManager manager;
    final String id;
    final OnFinishListener<Integer> listener;

    CheckExpressionTask(EmoticonDataManager manager, String id, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run() {
        int found = 0;
        if (manager.historyStore != null && id != null) {
            List<EmoticonItem> items = manager.historyStore.queryAll();
            for (EmoticonItem item : items) {
                if (id.equals(item.getContent())) {
                    found = 1;
                    break;
                }
            }
        }
        if (listener != null) {
            // With no store the flag is false and the count is 0. A null id with a store still
            // reports true with 0.
            listener.onFinish(manager.historyStore != null, Integer.valueOf(found), null);
        }
    }
}
