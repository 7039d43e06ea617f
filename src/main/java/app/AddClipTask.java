/*
 * Records one clip text in the shared history, which is kept newest-first, and mirrors every
 * change into the dao. A text already present is moved to the front and updated instead of being
 * stored twice. New text first evicts entries from the tail until fewer than 100 remain.
 */
package app;

import android.text.TextUtils;

import java.util.ArrayList;

class AddClipTask implements Runnable
{
    final ClipBoardCacheManager manager;
    final String text;
    AddClipTask(ClipBoardCacheManager clipBoardCacheManager, String clipText) 
    {
        manager = clipBoardCacheManager;
        text = clipText;
    }
    
    @Override
    public void run()
    {
        // Null or empty text is ignored, so nothing reaches the list or the database.
        if(TextUtils.isEmpty(text)) 
        {
            return;
        }
        // The history is loaded from the database on first use. An empty list stands in when the
        // query returns null.
        if(manager.clipHistory==null)
        {
            manager.clipHistory=manager.dao.queryAll();
        }
        if (manager.clipHistory==null) 
        {
            manager.clipHistory = new ArrayList<String>();
        }
        boolean find= false;
        int size= manager.clipHistory.size();
        for( int i=0;i<size;i++ )
        {
            if(text.equals(manager.clipHistory.get(i))) 
            {
                find=true;
                break;
            }
        }
        if(find)
        {
            // remove(Object) drops the first equal entry, which the loop above proved exists, so
            // the text ends up exactly once, at index 0.
            manager.clipHistory.remove(text);
            manager.clipHistory.add(0,text);
            manager.dao.update(text);
            return;
        }
        if (manager.clipHistory.size()>=100) 
        {
            // Example: with 100 entries, the oldest entry (last index) is removed, leaving 99, and
            // the insert below brings the count back to 100. Its dao row is deleted too, so memory
            // and database hold the same texts.
            while (manager.clipHistory.size()>=100)
            {
                String  lastItem = manager.clipHistory.get(manager.clipHistory.size()-1);
                manager.clipHistory.remove(manager.clipHistory.size()-1);
                manager.dao.delete(lastItem);
            }
        }
        manager.clipHistory.add(0,text);
        manager.dao.insert(text);
    }
}
