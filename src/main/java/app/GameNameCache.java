package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The table game_name_res: the names of the listed online games, kept between runs.
 */
public class GameNameCache extends DataCache<GameNameEntry> {

    /** The stored names; empty when none are stored. Blocks until the query returns. */
    public List<String> getNames() {
        List<GameNameEntry> entries = syncFind(GameNameEntry.class, new ClusterQuery.Builder().build());
        List<String> names = new ArrayList<String>();
        if (entries != null) {
            for (GameNameEntry entry : entries) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /** The names of a newly installed list take the place of the stored ones. */
    public void replaceNames(List<String> names) {
        syncDelete(GameNameEntry.class);
        List<GameNameEntry> entries = new ArrayList<GameNameEntry>();
        for (String name : names) {
            GameNameEntry entry = new GameNameEntry();
            entry.setName(name);
            entries.add(entry);
        }
        insertAll(entries);
    }

    public void addName(String name) {
        GameNameEntry entry = new GameNameEntry();
        entry.setName(name);
        insert(entry);
    }
}
