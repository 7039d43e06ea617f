/*
 * Handler that forwards four message codes to a DoutuDataManager, casting msg.obj to the type each
 * method takes. Other codes are ignored. The manager is held weakly, so a message that arrives
 * after it is collected is dropped and does not keep it reachable.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class ExpressionMessageHandler extends Handler {
    private WeakReference<DoutuDataManager> ownerRef;

    ExpressionMessageHandler(DoutuDataManager manager) {
        // Bound to the main looper, so each forwarded call runs on the main thread whatever thread
        // sent the message.
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        DoutuDataManager manager = ownerRef.get();
        if (manager != null) {
            switch(msg.what) {
                case 4:
                    manager.removeFromCache((List) msg.obj);
                    break;
                case 3:
                    manager.addPictureToList((ExpPictureRecord) msg.obj);
                    break;
                case 2:
                    manager.dispatchInstallResult((InstallRequest) msg.obj);
                    break;
                case 1:
                    manager.onLocalPicturesLoaded((List) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
