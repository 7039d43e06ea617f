/*
 * A Handler on the main looper that runs translate requests and results on the main thread. It
 * reaches TranslateModeManager through a WeakReference, so pending messages do not keep the
 * manager alive. Messages arriving after the manager is collected are dropped.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class TranslateHandler extends Handler {
    private WeakReference<TranslateModeManager> translateManagerRef;

    static final int MSG_REQUEST = 0;
    static final int MSG_RESULT = 1;

    TranslateHandler(TranslateModeManager translateManager) {
        // Binding to the main looper makes handleMessage run on the main thread, whatever thread
        // posted the message.
        super(Looper.getMainLooper());

        translateManagerRef = new WeakReference<TranslateModeManager>(translateManager);
    }

    @Override
    public void handleMessage(Message msg) {
        TranslateModeManager translateManager = translateManagerRef.get();

        switch (msg.what) {
            case MSG_REQUEST:
                // Messages are ignored if the manager is gone or obj has the wrong type; empty
                // text never reaches requestTranslation.
                if (translateManager != null && msg.obj instanceof String) {
                    String text = (String) msg.obj;
                    if (translateManager.hasText(text)) { // 文本非空
                        translateManager.requestTranslation(text);
                    }
                }
                break;
            case MSG_RESULT:
                if (translateManager != null && msg.obj instanceof TranslateResult) {
                    translateManager.handleResult((TranslateResult) msg.obj);
                }
                break;
        }
    }
}
