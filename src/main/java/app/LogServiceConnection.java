/*
 * Binds to the assist service through a plain Android ServiceConnection. On connect it asks the
 * service-bus binder for the AssistProcessService by class name, stores that service's remote log
 * service in LogAgent and posts message 2. On disconnect it clears the same LogAgent state as
 * AssistServiceListener2 does.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.servicebus.IServiceCall;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

public final class LogServiceConnection implements ServiceConnection
{
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        if(Logging.isDebugLogging())
        {
            Logging.i("LogAgent", "onOrgServiceDisconnected");
        }
        
        // Empties the handler's queue before the reference and bound flag are reset, so queued
        // messages do not run against the cleared service.
        LogAgent.mHandler.removeCallbacksAndMessages(null);
        LogAgent.mRemoteLogService = null;
        LogAgent.mBinded = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        if(Logging.isDebugLogging())
        {
            Logging.i("LogAgent", "onOrgServiceConnected");
        }

        IServiceCall serviceCall = IServiceCall.Stub.asInterface(service);
        IAppAssitBinder binder = null;
        // A RemoteException from either remote call is ignored. LogAgent then keeps whatever
        // service it had before and gets no message 2 from this connection.
        try
        {
            // The IBinder returned for the class name is wrapped as IAppAssitBinder. If the lookup
            // yields nothing, no state changes and no message is posted.
            binder = IAppAssitBinder.Stub.asInterface(serviceCall.call("getService", AssistProcessService.class.getName()));
            if(binder != null)
            {
                LogAgent.mRemoteLogService = binder.getRemoteLogService();

                LogAgent.mHandler.sendEmptyMessage(2); //connected to assist
            }
        }
        catch(RemoteException e)
        {
        }
    }

}
