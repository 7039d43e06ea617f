/*
 * Turns the online recognizer's callbacks into handler messages. Start, audio, result and error go
 * to the manager's recognize handler, which is read fresh in each callback and skipped when null.
 * isReady reports the same null check. Result and stop also post message 15 to the main handler,
 * with the manager's cancelMode as arg1.
 */
package app;

import com.iflytek.common.util.log.Logging;

/**
 * Passes the online recognizer's events into the session: results and errors to the recognize
 * handler, the session end to the main handler.
 */
class RecognizerListenerImpl implements MscAsrListener {

    final SpeechInputManager manager;

    RecognizerListenerImpl(SpeechInputManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            handler.sendEmptyMessage(40);
        }
    }

    /**
     * The session ended: text is the server's session id, errorDetail the reason.
     */
    @Override
    public void onResult(String text, String errorDetail) {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(41, text));
        }
        // The main handler is told even when the recognize handler is gone, with the session id as
        // obj. onStop posts the same message with a null obj.
        manager.getMainHandler().sendMessage(
                manager.getMainHandler().obtainMessage(15, manager.cancelMode, 0, text));
    }

    @Override
    public void onStop() {
        manager.getMainHandler().sendMessage(
                manager.getMainHandler().obtainMessage(15, manager.cancelMode, 0, null));
    }

    @Override
    public void onError(int errorCode) {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            // arg1 is 1 and arg2 carries the error code.
            handler.sendMessage(handler.obtainMessage(36, 1, errorCode));
        }
    }

    @Override
    public boolean isReady() {
        return manager.recognizeHandler != null;
    }

    @Override
    public void onInfo(int begintime, int endtime) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "speech from " + begintime + " to " + endtime);
        }
    }

    @Override
    public void onAudioData(byte[] data, boolean isEnd) {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            // arg1 is 1, arg2 is 1 for the last chunk and 0 otherwise, and the bytes travel as
            // obj.
            handler.sendMessage(handler.obtainMessage(35, 1, isEnd ? 1 : 0, data));
        }
    }
}
