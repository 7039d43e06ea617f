/*
 * Links the Android clipboard service to an IClipBoardDataListener. register fetches the
 * ClipboardManager and installs a fresh PrimaryClipListener, removing any one it installed before.
 * unregister removes the listener and clears both fields. Both methods synchronize on this object,
 * so a swap is never interleaved with a removal. PrimaryClipListener reads clipboardManager and
 * dataListener from here and uses isPrivateUseChar to drop some single-character clips.
 */
package app;

import android.content.ClipboardManager;
import android.content.Context;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataListener;

public class ClipBoardSystemListener
{
    IClipBoardDataListener dataListener;
    private Context context;
    static String TAG = "ClipBoardSystemListener";
    private ClipboardManager.OnPrimaryClipChangedListener primaryClipListener;
    /**
     * Package-visible for PrimaryClipListener; null before register and after unregister.
     */
    ClipboardManager clipboardManager;
    public ClipBoardSystemListener(Context context,IClipBoardDataListener clipDataListener) 
    {
        this.context = context;
        this.dataListener = clipDataListener;
    }
    
    public void register()
    {
        clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        synchronized(this)
        {
            if(clipboardManager!=null&&primaryClipListener!=null)
            {
                // Removing the previous listener first means repeated register calls leave only
                // one listener installed.
                clipboardManager.removePrimaryClipChangedListener(primaryClipListener);
            }
            primaryClipListener=new PrimaryClipListener(this );
            if(clipboardManager!=null)
            {
                // Any exception from adding the listener is swallowed. The new listener still
                // stays in the field, so unregister will try to remove it.
                try
                {
                    clipboardManager.addPrimaryClipChangedListener(primaryClipListener);
                }
                catch( Exception e )
                {
                }
            }
        }
    }


    // Checks whether the character lies in one of the private-use emoji ranges
    final boolean isPrivateUseChar(char ch)
    {
        // Every range is inclusive at both ends. Example: 0xe003 falls between 0xe002 and 0xe004,
        // so it returns false.
        return (ch>=0xe001&&ch<=0xe002)||(ch>=0xe004&&ch<=0xe00b)||
               (ch>=0xe00d&&ch<=0xe01e)||(ch>=0xe020&&ch<=0xe037)||
               (ch>=0xe039&&ch<=0xe043)||(ch>=0xe045&&ch<=0xe05a)||
               (ch>=0xe101&&ch<=0xe115)||(ch>=0xe118&&ch<=0xe120)||
               (ch>=0xe122&&ch<=0xe154)||(ch>=0xe156&&ch<=0xe15a)||
               (ch>=0xe201&&ch<=0xe253)||ch==0xe301||(ch>=0xe303&&ch<=0xe328)||
               (ch>=0xe328&&ch<=0xe339)||(ch>=0xe33b&&ch<=0xe34d)||(ch>=0xe401&&ch<=0xe41b)||
               (ch>=0xe41d&&ch<=0xe432)||(ch>=0xe434&&ch<=0xe44a)||ch==0xe44c||
               (ch>=0xe501&&ch<=0xe504)||(ch>=0xe506&&ch<=0xe509)||(ch>=0xe50b&&ch<=0xe52f)||
               (ch>=0xe531&&ch<=0xe537);
    }
    
    public void unregister()
    {
        synchronized(this)
        {
            if(clipboardManager!=null&&primaryClipListener!=null)
            {
                clipboardManager.removePrimaryClipChangedListener(primaryClipListener);
            }
            // With both fields cleared, a callback still in flight finds a null manager and
            // returns early.
            primaryClipListener=null;
            clipboardManager=null;
        }
    }
}
