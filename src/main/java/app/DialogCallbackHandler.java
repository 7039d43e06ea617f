/*
 * Main-looper Handler that carries out the delayed dialog requests queued by PrivacyAuthManager.
 * On message 12 it builds the second-style dialog from its stored context and listener, then hands
 * it to the callback with msg.arg1 as the attempt number. It ignores every other message code.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DialogCallbackHandler extends Handler {
    final DialogReadyListener callback;
    final Context context;
    final AuthDeclListener authListener;

    DialogCallbackHandler(Looper looper, DialogReadyListener callback,
            Context context, AuthDeclListener authListener) {
        super(looper);
        this.callback = callback;
        this.context = context;
        this.authListener = authListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12: // 创建第二个隐私授权弹窗
                // Without a callback no dialog is built, and the message is simply used up.
                if (callback != null) {
                    callback.onDialogReady(PrivacyAuthManager.createSecondDialog(context, authListener),
                            msg.arg1);
                }
                break;
            default:
                break;
        }
    }
}
