package app;

import com.iflytek.common.util.log.Logging;

/**
 * Uploads the user's corrections (joined by "__"). After a success the cache is dropped at the
 * next upload; after a failure the upload is tried again in a minute (message 44).
 */
class UploadCorrectionTask implements Runnable {

    static final long RETRY_DELAY_MS = 60 * 1000;

    final SpeechInputManager manager;
    final String corrections;

    UploadCorrectionTask(SpeechInputManager manager, String corrections) {
        this.manager = manager;
        this.corrections = corrections;
    }

    @Override
    public void run() {
        boolean ok = manager.recognizer != null
                && manager.recognizer.uploadUserCorrection(corrections);
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "uploadUserCorrection " + ok);
        }
        if (ok) {
            manager.correctionState = 2;
        } else {
            manager.correctionState = 0;
            RecognizeHandler handler = manager.recognizeHandler;
            if (handler != null) {
                handler.removeMessages(44);
                handler.sendMessageDelayed(handler.obtainMessage(44, corrections), RETRY_DELAY_MS);
            }
        }
    }
}
