/*
 * Links clipboard features to the keyboard: scrolling to the clipboard entry, showing its guide
 * popup, reading panel state, switching to the menu view and reporting the clipboard plugin's
 * state. Each method forwards to one of the injected keyboard services using fixed codes.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.IClipBoardCallBack;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public class ClipBoardCallBackImpl implements IClipBoardCallBack
{
    private InputDataManager imeService;
    private DefaultInputViewManager keyboardView;
    private ImeShowController popupController;
    private DefaultInputModeManager pannelState;
    private MenuStateController actionDispatcher;
    
    public ClipBoardCallBackImpl(InputDataManager imeService,DefaultInputViewManager keyboardView,ImeShowController popupController,DefaultInputModeManager pannelState,MenuStateController actionDispatcher)
    {
        this.imeService  = imeService;
        this.keyboardView = keyboardView;
        this.popupController = popupController;
        this.pannelState  = pannelState;
        this.actionDispatcher = actionDispatcher;
    }
    
    @Override
    public void scrollToClipBoard()
    {
        // The scroll target -22 is set first, then value 32 is sent to the input view manager.
        imeService.getSuperscriptController().setScrollTargetId(-22);
        keyboardView.onValue(32, null);
    }
    
    @Override
    public void showClipBoardGuide()
    {
        popupController.showPopup(5, 14);
    }
    
    @Override
    public boolean isPannelMainShow()
    {
        // Counts as the main panel when sub-mode 8 is 0. A null panel state counts as neither main
        // nor menu shown.
        return (pannelState!=null&&pannelState.getSubMode(8)==0);
    }
    
    @Override
    public boolean isPannelMenuShow()
    {
        // Counts as the menu panel when sub-mode 8 is 9.
        return (pannelState!=null&&pannelState.getSubMode(8)==9);
    }
    
    @Override
    public void jumpToMenuView()
    {
        // Builds a key action from the fixed codes 3 and -2 and hands it to the dispatcher.
        CellLabel  cellLabel = CellLabel.obtain(3, -2, 0, null);
        actionDispatcher.onKeyAction(cellLabel);
    }
    
    @Override
    public int getPluginState()
    {
        // Returns 0 when the plugin manager or the summary for the fixed plugin id is missing.
        // ClipBoardImpl.handleStatus treats 0 as a state to start listening.
        PluginManager4 manager4= imeService.getPluginManager();
        if (manager4!=null) 
        {
           PluginSummary summary = manager4.getPluginSummary("08734f88-c932-11e4-8830-0800200c9a66");
           if (summary!=null)
            {
                return summary.getPluginState();
            } 
        }
        return 0;
    }
}
