/*
 * Runs cloud-result merging on a named AsyncHandler thread, passing message 1's holder and request
 * flag to the decoder.
 */
package app;

import android.os.Message;

import com.iflytek.sdk.thread.handler.AsyncHandler;

class LocalEngineHandler extends AsyncHandler {
    final HcrDecoderImpl decoder;

    LocalEngineHandler(HcrDecoderImpl hcrDecoderImpl, String name, int priority) {
        super(name, priority);
        decoder = hcrDecoderImpl;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                decoder.updateCloudCandidate((CloudResultHolder) message.obj, message.arg1);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
