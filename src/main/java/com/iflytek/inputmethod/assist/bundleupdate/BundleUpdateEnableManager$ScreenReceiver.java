package com.iflytek.inputmethod.assist.bundleupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;

public class BundleUpdateEnableManager$ScreenReceiver extends BroadcastReceiver
{

    final BundleUpdateEnableManager manager;

    public BundleUpdateEnableManager$ScreenReceiver(BundleUpdateEnableManager manager)
    {
        super();
        this.manager = manager;
    }

    /**
     * Screen off and screen on both reschedule message 2 five seconds out.
     */
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if(Logging.isDebugLogging())
            Logging.d("BundleUpdateEnableManager", "onReceive action = " + s);
        if("android.intent.action.SCREEN_OFF".equals(s))
        {
            // Removing first keeps at most one message 2 pending, so rapid toggles collapse into
            // one delayed run.
            manager.handler.removeMessages(2);
            manager.handler.sendEmptyMessageDelayed(2, 5000L);
        }
        if("android.intent.action.SCREEN_ON".equals(s))
        {
            manager.handler.removeMessages(2);
            manager.handler.sendEmptyMessageDelayed(2, 5000L);
        }
    }
}
