/*
 * Runs delayed tip hides on the main thread for an ExpressionPageView, where message 0 calls
 * hideTip. The page is held only weakly, so a pending message does not keep a discarded page
 * alive. A message that arrives after the page is collected does nothing.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class TipHandler extends Handler {
    private WeakReference<ExpressionPageView> viewRef;

    TipHandler(ExpressionPageView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        ExpressionPageView view = viewRef.get();
        if (view != null) {
            // Any message code other than 0 is ignored.
            switch (msg.what) {
                case 0:
                    view.hideTip();
                    break;
            }
        }
    }
}
