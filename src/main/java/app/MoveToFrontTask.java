/*
 * Moves one text to the front of the history and tells the dao to update its row. If the text is
 * absent, the remove does nothing, but the text is still added at the front.
 */
package app;

import java.util.ArrayList;

class MoveToFrontTask implements Runnable 
{
    final ClipBoardCacheManager manager;
    final String text;
    
    MoveToFrontTask(ClipBoardCacheManager clipBoardCacheManager, String clipText) 
    {
        manager = clipBoardCacheManager;
        text = clipText;
    }
    
    @Override
    public void run()
    {
        if(manager.clipHistory==null) 
        {
            manager.clipHistory=manager.dao.queryAll();
        }
        if (manager.clipHistory==null) 
        {
            manager.clipHistory = new ArrayList<String>();
        }
        // remove(Object) drops only the first equal entry.
        manager.clipHistory.remove(text);
        manager.clipHistory.add(0, text);
        manager.dao.update(text);
       
    }
}
