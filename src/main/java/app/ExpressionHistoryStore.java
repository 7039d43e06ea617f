package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's own emoticons (table emoticon_history_table), shown on the custom tab (mode 10) in
 * sort-index order, the lowest first: an emoticon added again moves to the front. Changes run on
 * the "emoticon" queue; reads block until the query returns.
 */
public class ExpressionHistoryStore extends DataCache<EmoticonItem> {

    /** Puts the emoticon at the front of the list, adding it when it is not stored yet. */
    public void addHistory(final String content, final int type) {
        if (content == null || content.length() == 0) {
            return;
        }
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                List<EmoticonItem> items = queryAll();
                int front = items.isEmpty() ? 0 : items.get(0).getSortIndex() - 1;
                syncDelete(EmoticonItem.class, "data_content = ?", content);
                EmoticonItem item = new EmoticonItem(content, type);
                item.setSortIndex(front);
                syncSave(item);
            }
        }, "emoticon");
    }

    public void removeHistory(final String content) {
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                syncDelete(EmoticonItem.class, "data_content = ?", content);
            }
        }, "emoticon");
    }

    /** The stored emoticons, the lowest sort index first. */
    public List<EmoticonItem> queryAll() {
        List<EmoticonItem> stored = syncFind(EmoticonItem.class, new ClusterQuery.Builder().build());
        List<EmoticonItem> result = stored == null ? new ArrayList<EmoticonItem>() : new ArrayList<EmoticonItem>(stored);
        Collections.sort(result, new Comparator<EmoticonItem>() {
            @Override
            public int compare(EmoticonItem a, EmoticonItem b) {
                return a.getSortIndex() < b.getSortIndex() ? -1 : (a.getSortIndex() == b.getSortIndex() ? 0 : 1);
            }
        });
        return result;
    }

    /**
     * Stores these emoticons below the stored ones, skipping those already stored (or, with
     * overwrite, in place of all stored ones); returns the emoticons added, when they are stored.
     */
    public List<EmoticonItem> importItems(List<String> contents, boolean overwrite) {
        if (overwrite) {
            clear();
        }
        List<EmoticonItem> stored = queryAll();
        List<String> known = new ArrayList<String>();
        for (EmoticonItem item : stored) {
            known.add(item.getContent());
        }
        int next = stored.isEmpty() ? 0 : stored.get(stored.size() - 1).getSortIndex() + 1;
        List<EmoticonItem> added = new ArrayList<EmoticonItem>();
        for (String content : contents) {
            if (content == null || content.length() == 0 || known.contains(content)) {
                continue;
            }
            EmoticonItem item = new EmoticonItem(content, 0);
            item.setSortIndex(next++);
            syncSave(item);
            known.add(content);
            added.add(item);
        }
        return added;
    }

    /** Deletes every stored emoticon; returns when they are gone. */
    public void clear() {
        syncDelete(EmoticonItem.class);
    }
}
