/*
 * Links the search-suggestion manager to the remote IME service. On a successful connection it
 * stores the service and registers the manager for IME lifecycle callbacks; on disconnection it
 * drops the reference.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;

class RemoteImeConnection implements BundleServiceListener {
    final SearchSugManager owner;

    RemoteImeConnection(SearchSugManager searchSugManager) {
        owner = searchSugManager;
    }

    @Override
    public void onServiceConnected(String name, Object service, int errorCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugManager", "bind errorCode = " + errorCode);
        }
        // A nonzero error code is only logged, and remoteIme is left unchanged.
        if (errorCode == 0) {
            owner.remoteIme = (IRemoteIme) service;
            owner.remoteIme.addImeLifeCycle(owner);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int errorCode) {
        // Because the reference is cleared here, callers must null-check remoteIme.
        owner.remoteIme = null;
    }
}
