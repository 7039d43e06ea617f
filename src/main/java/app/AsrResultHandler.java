/*
 * Runs on the looper it is given, which is the main looper in AsrSessionManager, and dispatches
 * engine output posted by AsrMscListener. What 2 hands the SmsResult to the input listener, 1
 * passes the error code from arg1, and 3 stores the text in the current SpeechConfig. Other codes
 * are ignored, as is any message while no listener or params are set.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;

class AsrResultHandler extends Handler {
    final AsrSessionManager owner;

    AsrResultHandler(AsrSessionManager owner, Looper looper) {
        super(looper);
        this.owner = owner;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (owner.inputListener != null) {
                    owner.inputListener.onGrayResult((SmsResult) msg.obj);
                }
                break;
            case 1:
                if (owner.inputListener != null) {
                    owner.inputListener.onGrayError(msg.arg1);
                }
                break;
            case 3:
                if (owner.params != null) {
                    owner.params.setUserText((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
