/*
 * Empties the cached clip history, tells the listener with the now-empty list, then deletes every
 * database row. If the history was never loaded, nothing happens, including no database delete.
 */
package app;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;

class ClearAllTask implements Runnable
{
    final ClipBoardCacheManager manager;
    final IClipBoardDataChangedListener listener;
    
    ClearAllTask(ClipBoardCacheManager clipBoardCacheManager, IClipBoardDataChangedListener clipBoardDataChangedListener) 
    {
        manager = clipBoardCacheManager;
        listener = clipBoardDataChangedListener;
    }

    @Override
    public void run()
    {
        if(manager.clipHistory!=null)
        {
            manager.clipHistory.clear();
            if(listener!=null) 
            {
                // The listener receives the same list object that the manager keeps.
                listener.onFinish(manager.clipHistory);
            }
            manager.dao.deleteAll();
        }
    }
}
