/*
 * Applies BiuBiu view updates on the handler's looper. Message 1 stores the loaded category list
 * and refreshes the view, message 2 shows the bottom tip, and message 3 hides it.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuFirstCategory;

import java.lang.ref.WeakReference;
import java.util.List;

class BiuBiuHandler extends Handler
{
    /**
     * Held weakly so that a pending message does not keep the view alive; once the view is
     * collected, every message is dropped.
     */
    private WeakReference<BiuBiuView>  ownerRef;
    
    final BiuBiuView owner;
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    BiuBiuHandler(BiuBiuView biuBiuView, BiuBiuView biuBiuView2) {
        super();
        owner = biuBiuView;
        ownerRef = new WeakReference<BiuBiuView>(biuBiuView2);
    } 
    
    @Override
    public void handleMessage(Message msg) 
    {
        BiuBiuView view = ownerRef.get();
        if (view!=null) 
        {
            switch (msg.what) 
            {
                case 1:
                {
                    owner.categories = (List<BiuBiuFirstCategory>)msg.obj;
                    // A null list leaves categories null and skips the refresh.
                    if (owner.categories!=null) 
                    {
                        view.refreshView();
                    }
                }
                    break;
                case 2:
                    view.setTipsVisiable(View.VISIBLE);
                    break;
                case 3:
                    view.setTipsVisiable(View.GONE);
                    break;
                default:
                    break;
            }
        } 
    }
}
