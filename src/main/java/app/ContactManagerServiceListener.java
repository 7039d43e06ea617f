/*
 * Receives the connection callback for the contact manager service that SmartDecodeCallbackImpl
 * binds, and stores a non-null service object in that owner's remoteContactManager field; the
 * disconnect callback changes nothing.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;

class ContactManagerServiceListener implements BundleServiceListener {
    final SmartDecodeCallbackImpl owner;

    ContactManagerServiceListener(SmartDecodeCallbackImpl callback) {
        owner = callback;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int connectCount) {
        IRemoteContactManager manager = (IRemoteContactManager) service;
        if(manager != null) {
            owner.remoteContactManager = manager;
        }

    }

    @Override
    public void onServiceDisconnected(String serviceName, int reservedCount) {
    }
}
