/*
 * Runs clipboard guide work on the main thread: message 1 calls showGuide on the owning
 * ClipBoardImpl. The owner is held weakly, so any message arriving after it is collected is
 * ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ClipBoardHandler extends Handler 
{
    private WeakReference<ClipBoardImpl> ownerRef;
    
    ClipBoardHandler(ClipBoardImpl clipBoardImpl) 
    {
        // Bound to the main looper, so showGuide runs on the main thread whatever thread posts the
        // message.
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<ClipBoardImpl>(clipBoardImpl);
    }
    
    @Override
    public void handleMessage(Message message) 
    {
        ClipBoardImpl  owner = ownerRef.get();
        if (owner == null) 
        {
            return;
        }
        
        switch (message.what) 
        {
            case 1:
            {
                if (owner!=null) 
                {
                    owner.showGuide();
                }
            }
                break;
            default:
                break;
        }
    }
}
