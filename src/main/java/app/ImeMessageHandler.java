/*
 * Runs IME manager work on the main thread according to the message code. Code 2 clears the core,
 * 4 frees image-loader memory, 3 finishes setup after connecting, and 1 passes a notice item and
 * an installed flag to handleNotice. Other codes are ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.lang.ref.WeakReference;

/**
 * The Class ImeMessageHandler.
 */
class ImeMessageHandler extends Handler {

    /**
     * Weak so that pending messages do not keep the manager alive; once it is collected, every
     * message is dropped.
     */
    private WeakReference<ImeManager> managerRef ;

    /**
     * Instantiates a new ime message handler.
     */
   ImeMessageHandler(ImeManager ime) {
        // Bound to the main looper whatever thread creates the handler.
        super(Looper.getMainLooper());
        managerRef = new WeakReference<>(ime);
    }

    /*
    * (non-Javadoc)
    *
    * @see android.os.Handler#handleMessage(android.os.Message)
    */
    @Override
    public void handleMessage(Message msg) {
        ImeManager imeManager = managerRef.get();
        if (imeManager == null) {
            return;
        }
        switch (msg.what) {

            case 2:
                if (imeManager != null)
                    imeManager.imeCore.clear();
                break;
            case 4:
                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "MSG_RECYCLE_MEM begin = " + System.currentTimeMillis());
                }
                ImageLoader.getWrapper().lowMemory(imeManager.inputMethodService);
                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "MSG_RECYCLE_MEM end = " + System.currentTimeMillis());
                }
                break;
            case 3:
                imeManager.initAfterConnect();
                break;
            case 1:
                boolean isInstalled;
                // Only an arg1 of exactly 1 counts as installed; 0 or any other value means not
                // installed.
                if (msg.arg1 == 1)
                    isInstalled = true;
                else
                    isInstalled = false;
                // obj must be a NoticeItem or null; a null obj passes a null notice on.
                NoticeItem keyboardApkInfo = (msg.obj == null ? null : (NoticeItem) msg.obj);
                imeManager.handleNotice(keyboardApkInfo, isInstalled);
                break;
            default:
                break;
        }
    }
}
