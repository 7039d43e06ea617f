package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;

/**
 * Binding of the contact service (IRemoteContactManager) for the keyboard: the bound manager is
 * kept on ImeManager and handed to the modules that read contacts.
 */
class ImeConnectionListener implements BundleServiceListener {

    final ImeManager manager;

    ImeConnectionListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(String name, Object service, int errorCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "contact service bind: errorCode = " + errorCode);
        }
        // Only a zero error code installs the service; on failure the previous value stays.
        if (errorCode == 0 && service instanceof IRemoteContactManager) {
            manager.remoteContactManager = (IRemoteContactManager) service;
            // Modules built before the binding get the manager now; later ones get it when built.
            if (manager.candidateManager != null) {
                manager.candidateManager.setContactManager(manager.remoteContactManager);
            }
            if (manager.predictManager != null) {
                manager.predictManager.setContactManager(manager.remoteContactManager);
            }
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        manager.remoteContactManager = null;
    }
}
