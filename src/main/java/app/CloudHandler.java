package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Brings pinyin cloud replies (what 1: arg1 sid, arg2 requested length, obj the words) and
 * errors (what 2: arg1 code, arg2 sid, obj the text) back to the decoder's thread.
 */
final class CloudHandler extends Handler {

    private final KeystokeDecoder decoder;

    CloudHandler(KeystokeDecoder decoder) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.decoder = decoder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            KeystokeDecoder.applyCloudResult(decoder, (List<CandidateWord2>) msg.obj, msg.arg2, msg.arg1);
            break;
        case 2:
            KeystokeDecoder.onCloudError(decoder, msg.arg1, msg.arg2, (String) msg.obj);
            break;
        default:
            break;
        }
    }
}
