/*
 * Removes the history entry at a position, notifies the listener with the updated list, then
 * deletes that text's database row. Nothing happens if the history was never loaded or the index
 * is not below its size.
 */
package app;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;

class RemoveAtTask implements Runnable
{
    final ClipBoardCacheManager manager;
    final int index;
    final IClipBoardDataChangedListener listener;
    
    RemoveAtTask(ClipBoardCacheManager clipBoardCacheManager, int i, IClipBoardDataChangedListener clipBoardDataChangedListener) 
    {
        manager = clipBoardCacheManager;
        index = i;
        listener = clipBoardDataChangedListener;
    }
    
    @Override
    public void run()
    {
        if(manager.clipHistory!=null&&manager.clipHistory.size()>index) 
        {
            String deletedItem=manager.clipHistory.remove(index);
            if(listener!=null) 
            {
                listener.onFinish(manager.clipHistory);
            }
            // The row is deleted by its text, not by its position.
            manager.dao.delete(deletedItem);
        }
    }
}
