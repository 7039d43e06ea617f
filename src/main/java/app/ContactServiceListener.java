package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;

/**
 * Stores the bound contact manager on the owner and passes it to the worker if the worker already
 * exists.
 */
class ContactServiceListener implements BundleServiceListener {

    final LogHandler owner;

    ContactServiceListener(LogHandler handler) {
        owner = handler;
    }

    @Override
    public void onServiceConnected(String name, Object service, int attr) {
        owner.contactManager = (IContactManager) service;
        if (owner.contactManager != null && owner.worker != null) {
            owner.worker.setContactManager(owner.contactManager);
        }

    }

    @Override
    public void onServiceDisconnected(String name, int attr) {
        // Clears only the owner's reference. The worker keeps any manager it was given.
        owner.contactManager = null;
    }

}
