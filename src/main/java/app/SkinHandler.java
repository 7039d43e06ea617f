/*
 * Main-looper handler for CustomSymbolManager: code 0 installs the loaded list, 1 applies a new
 * symbol and 2 clears the list, while other codes are ignored, so these list changes stay on the
 * main thread.
 */
package app;

import android.os.Looper;
import android.os.Message;

class SkinHandler
        extends WeakTargetHandler<CustomSymbolManager> {
    SkinHandler(CustomSymbolManager manager) {
        super(manager, Looper.getMainLooper());
    }

    @Override
    public void dispatchMessage(Message msg, CustomSymbolManager target) {
        switch (msg.what) {
            case 0:
                target.setSymbolData((CustomSymbolList) msg.obj);
                break;
            case 1:
                target.applyEntry((CustomSymbol) msg.obj);
                break;
            case 2:
                target.notifyCleared();
                break;
        }
    }
}
