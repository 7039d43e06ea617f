/*
 * Follows the same flow as AssistServiceListener3 but for the main-process service: it stores the
 * service, calls onMainConnected, then checkSwitchToSettings.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;

/**
 * 主进程服务监听
 */
public class MainProcessServiceListener implements BundleServiceListener
{
	final AbsSplashActivity activity;
	public MainProcessServiceListener(AbsSplashActivity activity) { this.activity = activity;}
    @Override
    public void onServiceConnected(String name, Object service, int depth)
    {
        // Both listeners call checkSwitchToSettings after storing their service, so it runs on
        // each connection and sees whichever services are set by then.
        if (activity.isActivityDestroyed()) return;
        activity.mMainProcess = (IMainProcess) service;
        activity.onMainConnected(activity.mMainProcess);
        
        activity.checkSwitchToSettings();
    }

    @Override
    public void onServiceDisconnected(String name, int depth)
    {
    }
}
