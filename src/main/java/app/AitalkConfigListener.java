/*
 * Hands the bound app-config service to the checker and tries to start a check. The check runs
 * only once the logger is also bound, so either connection order works.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

class AitalkConfigListener implements BundleServiceListener {

    final AitalkResFileChecker owner;

    AitalkConfigListener(AitalkResFileChecker service) {
        owner = service;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        owner.appConfig = (IAppConfig) service;
        owner.startCheck();
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
        owner.appConfig = null;
    }

}
