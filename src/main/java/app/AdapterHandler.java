/*
 * Delivers image-load results back to the adapter on the thread whose looper was current at
 * construction, holding the adapter only weakly so queued messages do not keep it alive.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdapterHandler extends Handler {
    private WeakReference<SmartCardRecycleAdapter> adapterRef;

    AdapterHandler(SmartCardRecycleAdapter adapter) {
        super(Looper.myLooper());
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SmartCardRecycleAdapter adapter = this.adapterRef.get();
        // Results that arrive after release() has set destroyed are dropped.
        if (adapter != null && !adapter.destroyed) {
            switch (msg.what) {
                case 0:
                    adapter.applyLoadResult(msg.arg1, (LoadResult) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
