package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The clips table of clipboard.db. Every call but insert waits for the database, so it runs on
 * the clipboard queue, never on the main thread. A clip's time orders the history, newest first.
 */
public class ClipBoardDao extends DataCache<ClipBoardEntity>
{
    public List<String> queryAll()
    {
        List<ClipBoardEntity> entities = syncFind(ClipBoardEntity.class, new ClusterQuery.Builder().build());
        if (entities == null)
        {
            return null;
        }
        List<ClipBoardEntity> sorted = new ArrayList<ClipBoardEntity>(entities);
        Collections.sort(sorted, new Comparator<ClipBoardEntity>()
        {
            @Override
            public int compare(ClipBoardEntity left, ClipBoardEntity right)
            {
                return left.getTime() < right.getTime() ? 1 : (left.getTime() == right.getTime() ? 0 : -1);
            }
        });
        List<String> texts = new ArrayList<String>(sorted.size());
        for (ClipBoardEntity entity : sorted)
        {
            texts.add(entity.getText());
        }
        return texts;
    }

    public void insert(String text)
    {
        insert(newEntity(text));
    }

    /**
     * Moves a stored clip to the front by giving it the present time.
     */
    public void update(String text)
    {
        syncUpdate(newEntity(text), "text = ?", text);
    }

    public void delete(String text)
    {
        syncDelete(ClipBoardEntity.class, "text = ?", text);
    }

    public void deleteAll()
    {
        syncDelete(ClipBoardEntity.class, (String[]) null);
    }

    public void clearAndInsert(String text)
    {
        deleteAll();
        insert(text);
    }

    private static ClipBoardEntity newEntity(String text)
    {
        ClipBoardEntity entity = new ClipBoardEntity();
        entity.setText(text);
        entity.setTime(System.currentTimeMillis());
        return entity;
    }
}
