/*
 * Entry point of the clipboard feature. It keeps a status value in RunConfig and starts a system
 * clipboard listener when that status allows. Each new clip is stored through the cache manager,
 * and through ClipBoardHandler a one-time guide may be shown on the main thread. With status 0 the
 * plugin state from the callback decides the stored status; status 1 starts listening; any other
 * status makes startClipBoardListener do nothing.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.main.services.IClipBoardCallBack;

public class ClipBoardImpl implements IClipBoard, IClipBoardDataListener
{
    private Context context;
    private ClipBoardCache  cacheManager;
    private ClipBoardSystemListener systemListener;
    private ClipBoardHandler handler;
    private IClipBoardCallBack  callBack;
    public ClipBoardImpl(Context context,IClipBoardCallBack callBack) 
    {
        this.context = context;
        this.callBack = callBack;
        // Created eagerly; with a null context its dao stays null.
        cacheManager = new ClipBoardCacheManager(this.context);
    }
    
    @Override
    public int getClipBoardStatus()
    {
        return RunConfig.getClipboardStatus();
    }
    
    @Override
    public void setClipBoardStatus(int value)
    {
        RunConfig.setClipboardStatus(value);
    }
    
    @Override
    public void startClipBoardListener()
    {
        int status = getClipBoardStatus();
        if (status == 0) 
        {
            if (callBack!=null) 
            {
                handleStatus(callBack.getPluginState());
            }
        }
        else if(1== status)
        {
            startSystemListener();
        }
    }
    
    @Override
    public void stopClipBoardListener()
    {
        if (systemListener!=null) 
        {
            systemListener.unregister();
        }
    }
    /**
     * Reuses one listener instance, and register replaces any earlier registration of it. Each
     * successful start also creates a new handler.
     */
    private void startSystemListener()
    {
        if (systemListener==null&&context!=null) 
        {
            systemListener = new ClipBoardSystemListener(context, this);
        }
        if (systemListener!=null) 
        {
            systemListener.register();
            handler= new ClipBoardHandler(this);
        }
    }
    /**
     * Example: plugin state 1 saves status 2, marks first-show and guide as done and starts
     * nothing. State 0 saves status 1 and starts listening with both flags untouched. Any other
     * state saves status 1, sets both flags and starts listening.
     */
    private void handleStatus(int state)
    {
        boolean start = true ;
        if (state== 0) 
        {
            setClipBoardStatus(1);
        }
        else
        {
            if (state == 1) 
            {
                setClipBoardStatus(2);
                start = false;
            }
            else 
            {
                setClipBoardStatus(1);
            }
            RunConfig.setIsClipboardFirstShow(true);
            RunConfig.setIsClipboardGuideShow(true);
        }
        if (start) 
        {
            startSystemListener();
        }
    }
    
    
    @Override
    public void deleteAllData()
    {
       if (cacheManager!=null) 
       {
           cacheManager.clearAll(null);
       } 
    }
    @Override
    public View getClipBoardView(IClipBoardViewCallBack callBack)
    {
       return new ClipBoardView(context, callBack,cacheManager);
    }

    @Override
    public void onDataChanged(String text)
    {
        // The clip is queued before message 1 is posted, so the guide check runs after the store
        // request.
        recordClip(text);
        if (handler!=null) 
        {
            handler.sendEmptyMessage(1);
        }
    }

    private void recordClip(String text) 
    {
           // Clips go through insertClip until the first-show flag is set, and through addClip
           // afterwards, which puts them first and caps the history at 100.
           if (!RunConfig.isClipboardFirstShow()&&cacheManager!=null) 
           {
               cacheManager.insertClip(text);
           }
           else
           {
               cacheManager.addClip(text);
           }
    }

    final void showGuide() 
    {
        // Runs only while the guide flag is unset and the main or menu panel is shown. From the
        // main panel it jumps to the menu and sets the superscript flag; from the menu it scrolls
        // to the clipboard. It then shows the guide and sets the flag, so the guide appears once.
        if (!RunConfig.isClipboardGuideShow()&&callBack!=null&&(callBack.isPannelMainShow()||callBack.isPannelMenuShow())) 
        {
            if (callBack.isPannelMainShow())
            {
                callBack.jumpToMenuView();
                RunConfig.setIsClipboardSuperscriptShow(true);
            }
            else 
            {
                callBack.scrollToClipBoard();
            }
            callBack.showClipBoardGuide();
            RunConfig.setIsClipboardGuideShow(true);
        }
       
    }
}
