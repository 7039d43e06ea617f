/*
 * Keeps one RemoteUserPhrase per activator. It is built lazily over the service manager's shape
 * data on the first getUserPhraseData call and returned unchanged afterwards.
 * releaseUserPhraseData calls destory on it and clears the slot, so the next request creates a new
 * instance. Releasing when nothing is held does nothing.
 */
package app;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhrase;
import com.iflytek.inputmethod.depend.main.services.IRemoteUserPhraseService;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.impl.RemoteUserPhrase;

public class UserPhraseBinder implements IRemoteUserPhraseService {

    final BundleActivatorImpl activator;

    public UserPhraseBinder(BundleActivatorImpl bundleactivatorimpl) {
        activator = bundleactivatorimpl;
    }

    @Override
    public IRemoteUserPhrase getUserPhraseData() {
        if (BundleActivatorImpl.getRemoteUserPhrase(activator) == null) {
            RemoteUserPhrase remoteuserphrase = new RemoteUserPhrase(BundleActivatorImpl.getServiceManager(activator).getShapeData());
            BundleActivatorImpl.setRemoteUserPhrase(activator, remoteuserphrase);
        }
        return BundleActivatorImpl.getRemoteUserPhrase(activator);
    }

    @Override
    public void releaseUserPhraseData() {
        if (BundleActivatorImpl.getRemoteUserPhrase(activator) != null) {
            BundleActivatorImpl.getRemoteUserPhrase(activator).destory();
            BundleActivatorImpl.setRemoteUserPhrase(activator, null);
        }
    }
}
