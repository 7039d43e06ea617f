/*
 * Gives the bound monitor logger to DownloadManagerService's monitor helper, which the task
 * manager shares. Disconnection changes nothing, so the helper keeps the last logger.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;

class MonitorLoggerListener implements BundleServiceListener {

    final DownloadManagerService owner;

    MonitorLoggerListener(DownloadManagerService service) {
        owner = service;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        MonitorLogger monitorLogger = (MonitorLogger) service;
        owner.serviceHolder.setMonitorLogger(monitorLogger);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
    }

}
