package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;

import java.util.ArrayList;

/**
 * Main-thread side of the speech session: turns its messages into the listener's callbacks.
 * 1 error (arg1 code), 2 audio ended, 3 recorder error, 4 volume, 5 keyword result, 6 dictation
 * result, 7 offline result (arg1 status), 9 wake lock release, 10 recording started, 11 result may
 * be late, 15 session end (arg1 cancel mode, obj session id), 17 long speech stopped, 18 long
 * speech finished, 19 recorder closed. 16 (the first audio arrived) has no callback.
 */
class MainHandler2 extends Handler {

    final SpeechInputManager manager;

    MainHandler2(SpeechInputManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        AsrInputListenner listener = manager.getListener();
        switch (msg.what) {
            case 1:
                manager.scheduleWakeLockRelease(0);
                if (listener != null) {
                    listener.onError(msg.arg1);
                }
                break;
            case 2:
                // the recording ended: the user feels it, and the panel waits for the result
                if (listener != null) {
                    listener.doVibrate();
                    listener.onSpeechEnd(true);
                }
                break;
            case 3:
                manager.onRecorderError(msg.arg1);
                break;
            case 4:
                if (listener != null) {
                    listener.onVolumeChanged(msg.arg1);
                }
                break;
            case 5:
                if (listener != null) {
                    listener.onAsrResult((AsrResult) msg.obj);
                }
                break;
            case 6:
                if (listener != null) {
                    listener.onSmsResult((SmsResult) msg.obj);
                }
                break;
            case 7: {
                AitalkInputListener aitalkListener = manager.aitalkListener;
                if (aitalkListener != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<AitalkResult> results = msg.obj instanceof ArrayList
                            ? (ArrayList<AitalkResult>) msg.obj
                            : (msg.obj == null ? null
                                    : new ArrayList<AitalkResult>((java.util.List<AitalkResult>) msg.obj));
                    aitalkListener.onAitalkResult(results, msg.arg1);
                }
                break;
            }
            case 9:
                manager.scheduleWakeLockRelease(0);
                break;
            case 10:
                if (listener != null) {
                    listener.onStartRecord();
                }
                break;
            case 11:
                if (listener != null) {
                    listener.onMscMaybeTimeOut();
                }
                break;
            case 15:
                manager.onSessionEnd((String) msg.obj, msg.arg1);
                break;
            case 17:
                if (listener != null) {
                    listener.onSpeechCancel();
                }
                break;
            case 18:
                if (listener != null) {
                    listener.onSpeechEnd(false);
                }
                break;
            case 19:
                if (listener != null) {
                    listener.onRecorderClosed();
                }
                break;
            default:
                break;
        }
    }
}
