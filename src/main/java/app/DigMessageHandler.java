/*
 * Delivers dig results from the HTTP processor to its callback on the handler's thread, unless the
 * processor's timeout message has already arrived.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;

import java.util.ArrayList;

class DigMessageHandler extends Handler {
	final SpeechDigHttpProcessor processor;

	 DigMessageHandler(SpeechDigHttpProcessor processor) {
		this.processor = processor;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
        // Once timedOut is set, later messages are dropped until sendDigData clears the flag for a
        // new request. For example, a result posted after the 6000 ms timeout message is ignored.
        if (!processor.timedOut) {
            switch (msg.what) {
                case SpeechDigHttpProcessor.MSG_ON_DIG_RESULT:
                    if (processor.listener != null) {
                        processor.listener.onDigResult((ArrayList<SpeechDigData>) msg.obj);
                    }
                    break;
                case SpeechDigHttpProcessor.MSG_ON_TIMEOUT:
                    processor.timedOut = true;
                    break;
                default:
                    break;
            }
        }
    }
}
