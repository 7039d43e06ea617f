/*
 * Touch state used while hcr input is in progress. Each touch event is handed to the GuideHost's
 * onTouchUp. A reset refreshes the guide and then switches the host's listener back to
 * ComposeMode.Idle, which ends this state.
 */
package app;

import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;

/**
 * 正在hcr输入的状态
 * 
 *
 */
public class HcrActiveState extends EmptyMotionListener
{

    private GuideHost hcrController;
    
    public HcrActiveState(GuideHost controller)
    {
        super();
        this.hcrController = controller;
    }
    
    @Override
    public void onTouchEvent(MotionEvent event)
    {
        
        hcrController.onTouchUp(event);
    }

    @Override
    public void onReset(){
        
        if(Logging.isDebugLogging()){
            Logging.i("HcrState", "endHcr");
        }

        hcrController.refreshGuide();
        hcrController.setListener(ComposeMode.Idle);
    }
}
