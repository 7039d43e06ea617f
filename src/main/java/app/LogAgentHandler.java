/*
 * Runs LogAgent's queued work on the handler's thread. Message 4 calls handleFIGIInited, 2 runs
 * the service-connected step, and 1 collects the ImeLog carried in obj; other codes do nothing
 * here.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.depend.datacollect.ImeLog;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.sdk.thread.handler.AsyncHandler;

public final class LogAgentHandler extends AsyncHandler
{
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 4:
                LogAgent.handleFIGIInited();
                break;

            case 2:
                LogAgent.handleServiceConnectedInHandlerThread();
                break;

            case 1:
                // obj must be an ImeLog or null, or the cast throws.
                LogAgent.collectLogInHandlerThread((ImeLog)msg.obj);
                break;

            default:
                break;
        }

        // The base class sees every message, after the LogAgent call.
        super.handleMessage(msg);
    }

}
