package app;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.assist.services.IAssistProxy;

/**
 * The assist bundle's proxy service, bound to the activator that publishes it.
 */
public class AssistProxyImpl implements IAssistProxy {

    final BundleActivatorImpl activator;

    public AssistProxyImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }
}
