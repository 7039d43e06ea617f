/*
 * Stores a clip during the first-show phase, appending it to the end of the in-memory list.
 */
package app;

import java.util.ArrayList;

class InsertClipTask implements Runnable 
{
    final ClipBoardCacheManager manager;
    final String text;
    
    InsertClipTask(ClipBoardCacheManager clipBoardCacheManager, String clipText) 
    {
        manager = clipBoardCacheManager;
        text = clipText;
    }
    
    @Override
    public void run()
    {
        if (manager.clipHistory==null) 
       {
           manager.clipHistory = manager.dao.queryAll();
       }
       if (manager.clipHistory==null) 
       {
           manager.clipHistory = new ArrayList<String>();
       }
       // Example: history [a] plus b becomes [b] in memory and in the database. History [a, c]
       // plus b becomes [a, c, b].
       if (manager.clipHistory.size()>=2)
       {
           manager.dao.insert(text);
       }
       else 
       {
           manager.clipHistory.clear();
           manager.dao.clearAndInsert(text);
       }
       // Appends at the end, unlike AddClipTask, which puts new text first.
       manager.clipHistory.add(text);
    }
}
