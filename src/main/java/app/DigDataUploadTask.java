/*
 * Runnable that packs a list of speech dig records into one payload, hands it to the ASR input's
 * upload call on whatever thread runs it, and logs the boolean result when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import java.util.ArrayList;

final class DigDataUploadTask implements Runnable {

	DigDataUploadTask(AsrInput asrInput, ArrayList<SpeechDigData> digDataList) {
		this.asrInput = asrInput;
		this.digDataList = digDataList;
	}

	final AsrInput asrInput;
	final ArrayList<SpeechDigData> digDataList;

	@Override
	public void run() {
		boolean isValid = asrInput.uploadDigData(SpeechDigHttpProcessor.packDigData(digDataList));
		if (Logging.isDebugLogging()) {
			Logging.d("speechkeyhandler", "send msc date " + isValid);
		}
	}
}
