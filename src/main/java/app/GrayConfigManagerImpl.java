package app;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.services.IGrayConfigManager;

/**
 * Gray config requests of other processes, run by the activator's AssistHandler; the config
 * code is the request's reason and the sync flag forces the request past its interval.
 */
public class GrayConfigManagerImpl implements IGrayConfigManager {

    final BundleActivatorImpl activator;

    public GrayConfigManagerImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public boolean getGrayConfig(GetConfigCallBack callback, String configCode, boolean syncFlag) {
        AssistHandler core = BundleActivatorImpl.getBlcController(activator);
        // Before the bundle has started there is no handler to request with.
        if (core == null) {
            if (callback != null) {
                callback.onRequestFinish();
            }
            return false;
        }
        return core.requestConfig(callback, configCode, syncFlag);
    }
}
