/*
 * Maps the manager's message codes to its fetch, show, update-response and ad-response steps, and
 * runs them on the AsyncHandler's thread. The manager is held only weakly, so the handler never
 * keeps it alive.
 */
package app;

import android.os.Message;

import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;

class AppUpHandler extends AsyncHandler {
    private WeakReference<AppUpdManager> managerRef;

    AppUpHandler(AppUpdManager manager) {
        managerRef = new WeakReference<AppUpdManager>(manager);
    }

    @Override
    public void handleMessage(Message message) {
        AppUpdManager manager = managerRef.get();
        // Once the manager has been collected, every queued message is dropped, including those
        // that carry a response payload.
        if (manager != null) {
            switch (message.what) {
                case AppUpdManager.MSG_DELAY_REQ_APPUP:
                    manager.getAppUpInfoFromServer();
                    break;
                case AppUpdManager.MSG_SHOW_APPUP:
                    manager.showAppUpInfo();
                    break;
                case AppUpdManager.MSG_HANDLE_RESP_APPUP:
                    AppUpdManager.callHandleAppUpInfoResponse(manager, message.obj);
                    break;
                case AppUpdManager.MSG_HANDLE_RESP_APPAD:
                    manager.handleAppAdResponse(message.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
