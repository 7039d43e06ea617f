/*
 * Adapts the plugin framework's init callback to the app's GpInitListener, forwarding success only
 * when a listener was supplied, so a null listener makes it a no-op.
 */
package app;

import com.iflytek.greenplug.client.GPListener;
import com.iflytek.inputmethod.depend.gp.GpInitListener;

public final class GpInitListenerAdapter implements GPListener {
    final GpInitListener initListener;

    public GpInitListenerAdapter(final GpInitListener listener) {
        initListener = listener;
    }

    @Override
    public void onInitSuccess() {
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }
}
