/*
 * Shows the BiuBiu menu in a popup window placed relative to the keyboard. setup must run before
 * show or onPopupAction, because show passes the stored configuration into a new BiuBiuPopupWindow
 * and reads the keyboard height from popupParams. When the host dismisses the popup, onDismiss
 * tears the window down and clears the reference, so the next show builds a fresh window.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;

public class BiuBiuPopup implements PopupWindow.OnDismissListener,PopupCallback,Marker2 
{
    private Context context;
    private PopupController popupHost;
    private KeyboardLayoutProvider popupParams;
    private ImeConfig inputContext;
    private MainViewHost  popupConfig;
    private BiuBiuPopupWindow popupWindow;
    private IBiuBiu biuBiuService;
    private View anchorView;

    public BiuBiuPopup(Context context,PopupController popupHost) 
    {
        this.context = context;
        this.popupHost = popupHost;
    }

    public  void setup(ImeConfig inputContext,MainViewHost popupConfig,KeyboardLayoutProvider popupParams ,IBiuBiu biuBiuService)
    {
        this.popupParams = popupParams;
        this.inputContext = inputContext;
        this.popupConfig = popupConfig;
        this.biuBiuService = biuBiuService;
    }
    
    public void show()
    {
        popupWindow = new BiuBiuPopupWindow(context, inputContext, popupConfig,popupParams,biuBiuService);
        // This object is registered as the dismiss listener. The keyboard height is passed
        // negated, together with the constants 20 and 0, as placement arguments.
        popupHost.showAsDropDown(popupWindow.getPopupWindow(),20,0,-popupParams.getKeyboardHeight(),this);
    }

    @Override
    public void onDismiss() 
    {
       if (popupWindow!=null) 
       {
           popupWindow.dismiss();
       }
       popupWindow = null;
    }

    @Override
    public void attachToView(ViewGroup viewGroup) 
    {
        // This only stores the view group; nothing in this class reads it afterwards.
        anchorView = viewGroup;
    }
    
    @Override
    public void onPopupData(int type, Object data) 
    {
    }

    @Override
    public void onPopupAction(int biuBiuStatus) 
    {
        // Any action re-creates and shows the popup; the status value is ignored.
        show();
    }
    
    @Override
    public void onPopupFocusChanged(boolean hasFocus)
    {
    }
}
