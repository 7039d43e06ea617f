/*
 * Passes the bound app-config service to all four helpers of DownloadManagerService;
 * DownloadOpLogReporter, for one, reads its uid for log records. Disconnection does nothing, so
 * the helpers keep the last instance.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

class AppConfigListener implements BundleServiceListener {

    final DownloadManagerService owner;

    AppConfigListener(DownloadManagerService service) {
        owner = service;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        IAppConfig appConfig = (IAppConfig) service;
        owner.dispatcher.setAppConfig(appConfig);
        owner.logReporter.setAppConfig(appConfig);
        owner.serviceHolder.setAppConfig(appConfig);
        owner.taskManager.setAppConfig(appConfig);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
    }

}
