/*
 * Carries callbacks from the offline speech engine, which arrive on a binder thread, into the
 * speech session held by SpeechInputManager. Engine lifecycle events (init, lexicon, destroy) are
 * posted to the main handler and then passed to the session's AitalkInputListener. Session events
 * become messages for the recognize handler: 26 starts the engine once it is bound, 27 marks the
 * start of speech, and 35 and 36 carry results and errors. An unbind is reported through the error
 * path with code 800017.
 */
package app;

import android.os.Handler;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;

import java.util.List;

/**
 * The speech session's listener of the offline engine (across the binder): engine events go to
 * the session's AitalkInputListener on the main thread, results and errors to the recognize
 * handler (message 35 and 36 with arg1 2).
 */
class AitalkBindListener extends IAitalkListener.Stub {

    /**
     * The session's handlers and listener are read again on every callback, because they can be
     * replaced or cleared between calls.
     */
    final SpeechInputManager manager;

    AitalkBindListener(SpeechInputManager manager) {
        this.manager = manager;
    }

    /**
     * When there is no main handler the event is dropped rather than run on the binder thread.
     */
    private void onMain(Runnable r) {
        Handler main = manager.getMainHandler();
        if (main != null) {
            main.post(r);
        }
    }

    /**
     * The engine service is bound: a session that waits for it starts the engine now.
     */
    @Override
    public void onBind() throws RemoteException {
        RecognizeHandler handler = manager.recognizeHandler;
        // Only a waiting session, with stopState 1 and not using the online engine, is sent
        // message 26; any other state ignores the bind.
        if (handler != null && manager.stopState == 1 && !manager.isOnlineEngine()) {
            handler.sendEmptyMessage(26);
        }
    }

    @Override
    public void onUnBind() throws RemoteException {
        // An unbind takes the same path as an engine error, with 800017, the code
        // AitalkRecognizerImpl uses for an engine that is not ready.
        onError(800017);
    }

    @Override
    public void onInitFinish(final int errorCode) throws RemoteException {
        onMain(new Runnable() {
            @Override
            public void run() {
                // The listener is read inside the Runnable, so the main thread uses whichever
                // listener is current when it runs.
                AitalkInputListener l = manager.aitalkListener;
                if (l != null) {
                    l.onAitalkInit(errorCode);
                }
            }
        });
    }

    @Override
    public void onAddLexiconFinish(final int errorCode, int lexiconId) throws RemoteException {
        onMain(new Runnable() {
            @Override
            public void run() {
                AitalkInputListener l = manager.aitalkListener;
                if (l != null) {
                    l.onAitalkAddLexicon(errorCode);
                }
            }
        });
    }

    @Override
    public void onBuildFinish(int errorCode, int grammarId) throws RemoteException {
    }

    @Override
    public void onDestroyFinish() throws RemoteException {
        onMain(new Runnable() {
            @Override
            public void run() {
                AitalkInputListener l = manager.aitalkListener;
                if (l != null) {
                    l.onAitalkDestroy();
                }
            }
        });
    }

    /**
     * The engine started a session: the audio recorded so far is fed to it.
     */
    @Override
    public void onBeginOfSpeech() throws RemoteException {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            handler.sendEmptyMessage(27);
        }
    }

    @Override
    public void onError(int errorCode) throws RemoteException {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            // The engine's error code travels as arg2 of message 36.
            handler.sendMessage(handler.obtainMessage(36, 2, errorCode));
        }
    }

    @Override
    public void onResults(List<AitalkResult> results, int resultStatus) throws RemoteException {
        RecognizeHandler handler = manager.recognizeHandler;
        if (handler != null) {
            // The result list travels as the message object and the engine's status as arg2.
            handler.sendMessage(handler.obtainMessage(35, 2, resultStatus, results));
        }
    }

    @Override
    public String onGetMark() throws RemoteException {
        // Answers synchronously on the binder thread with the session's current value.
        return manager.getCurrentEnt();
    }
}
