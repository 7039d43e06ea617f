/*
 * Gives the bound remote operation manager, received as IBaseOperationManager, to the service's
 * InstallLogHelper, which also gets the reporter's progress events. Disconnection leaves the last
 * manager in place.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.IBaseOperationManager;

class OperationManagerListener implements BundleServiceListener {

    final DownloadManagerService owner;

    OperationManagerListener(DownloadManagerService service) {
        owner = service;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        IBaseOperationManager operationManager = (IBaseOperationManager) service;
        owner.dispatcher.setOperationManager(operationManager);
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
    }

}
