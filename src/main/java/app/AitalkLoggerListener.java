/*
 * Hands the bound monitor logger to the checker and tries to start a check, which waits until app
 * config is also present; disconnecting clears the logger.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;

class AitalkLoggerListener implements BundleServiceListener {

    final AitalkResFileChecker owner;

    AitalkLoggerListener(AitalkResFileChecker service) {
        owner = service;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.logger = (MonitorLogger) service;
        owner.startCheck();
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.logger = null;
    }

}
