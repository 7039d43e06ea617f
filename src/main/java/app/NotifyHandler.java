/*
 * Handler bound to the main Looper, so the Runnables that DataChangeNotifier posts run on the main
 * thread.
 */
package app;

import android.os.Handler;
import android.os.Looper;

/**
 * 用来发送配置通知的Handler，保证配置的回调在主线程中进行
 */
class NotifyHandler extends Handler {
    final DataChangeNotifier notifier;
    NotifyHandler(DataChangeNotifier notifier) {
        super(Looper.getMainLooper());
        this.notifier = notifier;
    }
}
