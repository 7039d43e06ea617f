/*
 * Hands out a single RemoteEmoticon per activator. The first getEmoticon call builds it over the
 * service manager's emoticon data source and stores it on the activator, and later calls return
 * that stored instance. releaseEmoticon destroys the instance and clears the slot, so the next
 * request builds a new one. Releasing when nothing is held does nothing.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticon;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticonService;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.impl.RemoteEmoticon;

public class EmoticonBinder implements IRemoteEmoticonService {

    final BundleActivatorImpl activator;

    public EmoticonBinder(BundleActivatorImpl bundleactivatorimpl) {
        activator = bundleactivatorimpl;
    }

    @Override
    public IRemoteEmoticon getEmoticon() {
        if (BundleActivatorImpl.getRemoteEmoticon(activator) == null) {
            RemoteEmoticon remoteemoticon = new RemoteEmoticon(BundleActivatorImpl.getServiceManager(activator).getEmoticonDataSource());
            BundleActivatorImpl.setRemoteEmoticon(activator, remoteemoticon);
        }
        return BundleActivatorImpl.getRemoteEmoticon(activator);
    }

    @Override
    public void releaseEmoticon() {
        if (BundleActivatorImpl.getRemoteEmoticon(activator) != null) {
            BundleActivatorImpl.getRemoteEmoticon(activator).destroy();
            BundleActivatorImpl.setRemoteEmoticon(activator, null);
        }
    }
}
