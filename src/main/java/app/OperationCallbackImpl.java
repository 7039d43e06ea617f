package app;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;

/**
 * The assist activator's DataProvider for its log worker.
 */
public class OperationCallbackImpl implements DataProvider {

    final BundleActivatorImpl activator;

    public OperationCallbackImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }
}
