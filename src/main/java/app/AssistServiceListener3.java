/*
 * Handles connection of the assist-process bundle service for a splash activity. It stores the
 * service on the activity, passes it to onAssistConnected, then calls checkSwitchToSettings, and
 * ignores disconnection.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;

public class AssistServiceListener3 implements BundleServiceListener
{
	
	final AbsSplashActivity activity;
	public AssistServiceListener3(AbsSplashActivity activity) { this.activity = activity; }
	
    @Override
    public void onServiceConnected(String name, Object service, int depth)
    {
        // A destroyed activity is skipped, so no service is stored and no callback runs on it.
        if (activity.isActivityDestroyed()) return;
        activity.mAssistService = (AssistProcessService) service;
        activity.onAssistConnected(activity.mAssistService);
        activity.checkSwitchToSettings();
    }

    @Override
    public void onServiceDisconnected(String name, int depth)
    {
    }
}
