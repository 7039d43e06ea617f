/*
 * Delivers BaseGuideView messages on the main looper while holding the view only weakly, so queued
 * messages don't keep it alive; messages that arrive after it has been collected are dropped.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMessageHandler extends Handler {

    private WeakReference<BaseGuideView> ownerRef;

    WeakMessageHandler(final BaseGuideView owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<BaseGuideView>(owner);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final BaseGuideView owner = ownerRef.get();
        if (owner != null) {
            owner.dispatchMessage(msg.what, msg);
        }
    }
}
