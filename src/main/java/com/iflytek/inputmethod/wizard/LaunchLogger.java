/*
 * Binds the assist service when constructed, and on connection logs a settings-open event plus,
 * when started from the icon, stat "1097". It then unbinds itself, so each instance logs at most
 * once per connection it receives; disconnections are ignored.
 */
package com.iflytek.inputmethod.wizard;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

public class LaunchLogger implements BundleServiceListener {
    private BundleContext mBundleContext;
    private boolean mFromIcon;

    public LaunchLogger(BundleContext bundleContext, boolean fromIcon) {
        mBundleContext = bundleContext;
        mFromIcon = fromIcon;
        mBundleContext.bindService(AssistProcessService.class.getName(), this);
    }

    @Override
    public void onServiceConnected(String name, Object service, int version) {
        LogAgent.collectOpenSettings();
        if (mFromIcon) {
            LogAgent.collectStatLog("1097", 1);
        }
        // Unbinding after logging keeps later reconnections from logging again.
        mBundleContext.unBindService(this);
    }

    @Override
    public void onServiceDisconnected(String name, int version) {

    }
}
