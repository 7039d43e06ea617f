/*
 * Reacts to the assist bundle service connecting or disconnecting by updating LogAgent's shared
 * static fields. On connect it stores the remote log service and posts message 2, which
 * LogAgentHandler routes to handleServiceConnectedInHandlerThread. On disconnect it resets that
 * state.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

public final class AssistServiceListener2 implements BundleServiceListener
{
    @Override
    public void onServiceConnected(String name, Object service, int id)
    {
        if(Logging.isDebugLogging())
        {
            Logging.i("LogAgent", "onAssistServiceConnected");
        }

        // The service object must be an AssistProcessService, or this cast throws.
        AssistProcessService assistService = (AssistProcessService)service;
        LogAgent.mRemoteLogService = assistService.getRemoteLogService();
        LogAgent.mHandler.sendEmptyMessage(2); //connected to assist
    }

    @Override
    public void onServiceDisconnected(String name, int id)
    {
        if(Logging.isDebugLogging())
        {
            Logging.i("LogAgent", "onAssistServiceDisconnected");
        }
        
        // Clears the handler's queue first, so queued messages are discarded instead of running
        // against the cleared service.
        LogAgent.mHandler.removeCallbacksAndMessages(null);
        LogAgent.mRemoteLogService = null;
        LogAgent.mBinded = false;
    }
}
