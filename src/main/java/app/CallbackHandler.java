package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.sdk.thread.handler.ICallbackMessage;

/**
 * Delivers the messages an AsyncHandler sends back to its callback, on the looper of the
 * thread that registered the callback (the main looper when that thread has none).
 */
public class CallbackHandler extends Handler {

    private final ICallbackMessage mCallback;

    public CallbackHandler(ICallbackMessage callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            mCallback.onMessage(msg);
        }
    }
}
