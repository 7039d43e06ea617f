/*
 * Loads the clip history and passes it to the listener. The dao is queried only once; later runs
 * reuse the in-memory list. When the dao is null, nothing happens and the listener is not called.
 */
package app;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;

import java.util.ArrayList;

class FetchAllTask2 implements Runnable
{
    final ClipBoardCacheManager manager;
    final IClipBoardDataChangedListener listener;
    
    FetchAllTask2(ClipBoardCacheManager clipBoardCacheManager, IClipBoardDataChangedListener clipBoardDataChangedListener) 
    {
        manager = clipBoardCacheManager;
        listener = clipBoardDataChangedListener;
    }
    
    @Override
    public void run()
    {
        if(manager.dao!=null)
        {
            if(manager.clipHistory==null)
            {
                manager.clipHistory=manager.dao.queryAll();
            }
            if (manager.clipHistory==null) 
            {
                manager.clipHistory= new ArrayList<String>();
            }
            if (listener!=null) 
            {
                // The listener receives the manager's own list, not a copy.
                listener.onFinish(manager.clipHistory);
            }
        }
    }
}
