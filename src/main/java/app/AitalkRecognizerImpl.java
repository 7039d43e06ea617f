/*
 * Serves OnAitalkRecognizer inside the aitalk process by calling the static Aitalk6 engine. Two
 * volatile flags gate the session calls: libraryLoaded, set by a successful loadLibrary, and
 * inited, set only when creatAitalk returns 0. Until both are set, these calls return 800017 or do
 * nothing. One listener, set by initEngine, setAitalkListener or startTalk, hears every event.
 * engineCallback relays Aitalk6's start, result and error callbacks to that listener and swallows
 * any RemoteException.
 */
package app;

import android.os.Process;
import android.os.RemoteException;

import com.iflytek.aitalk.Aitalk6;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.aitalk.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.input.aitalk.constants.AitalkConstants.AitalkLangType;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;

import java.util.List;

/**
 * The offline recognizer of the aitalk process, over the Aitalk6 engine. The engine's native
 * library must be loaded with loadLibrary before anything else; until then every engine call
 * fails with 800017 instead of reaching the natives.
 */
public class AitalkRecognizerImpl implements OnAitalkRecognizer {

    private static final String TAG = "AitalkRecognizerImpl";
    /** The engine is not loaded or not created. */
    static final int ERROR_NOT_READY = 800017;

    /**
     * Used only to obtain the Context that is passed to creatAitalk.
     */
    private final BundleActivatorImpl activator;
    /**
     * Once true it stays true, so System.load is retried only until it succeeds.
     */
    private volatile boolean libraryLoaded;
    private volatile boolean inited;
    /**
     * Volatile because engineCallback reads it while binder calls, which may run on other threads,
     * replace it.
     */
    private volatile IAitalkListener listener;
    private int recoMode;

    /**
     * Shared by every session that startTalk begins; each relay reads the listener once, so a
     * concurrent swap cannot change it in the middle of a call.
     */
    private final AitalkCallback engineCallback = new AitalkCallback() {
        @Override
        public void onError(int error) {
            IAitalkListener l = listener;
            if (l != null) {
                try {
                    l.onError(error);
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public void onResult(List<AitalkResult> list, int status) {
            IAitalkListener l = listener;
            if (l != null) {
                try {
                    l.onResults(list, status);
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public void onStart() {
            IAitalkListener l = listener;
            if (l != null) {
                try {
                    l.onBeginOfSpeech();
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public String getText() {
            return null;
        }
    };

    public AitalkRecognizerImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public int getPid() {
        return Process.myPid();
    }

    @Override
    public synchronized boolean loadLibrary(String libraryPath) {
        // A repeated call returns true without loading the library again.
        if (libraryLoaded) {
            return true;
        }
        try {
            System.load(libraryPath);
            libraryLoaded = true;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "loadLibrary " + libraryPath, e);
            }
            libraryLoaded = false;
        }
        return libraryLoaded;
    }

    @Override
    public synchronized void createEngine(int engineType, String resourcePath, int engineParam) {
        if (!libraryLoaded) {
            // Without the library no engine can exist; inited is cleared so callers see the
            // failure.
            inited = false;
            return;
        }
        // The language is fixed to Chinese; the engine counts as created only when this returns 0.
        int ret = Aitalk6.creatAitalk(BundleActivatorImpl.getContext(activator),
                AitalkLangType.CHINESE, resourcePath, engineParam);
        inited = ret == 0;
    }

    @Override
    public void initEngine(int engineType, String resourcePath, int engineParam,
            IAitalkListener listener) {
        // The listener is set before the engine is created, so the new listener, not the previous
        // one, hears onInitFinish and later events.
        setAitalkListener(listener);
        createEngine(engineType, resourcePath, engineParam);
        if (listener != null) {
            try {
                // Reports 0 on success and 800017 on any failure, whatever the engine's own return
                // code was.
                listener.onInitFinish(inited ? 0 : ERROR_NOT_READY);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public int getAitalkSubVer() {
        return Aitalk6.getAitalkSubVer();
    }

    @Override
    public void setAitalkListener(IAitalkListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void destroy() {
        // destory runs only for an engine that was created, but onDestroyFinish is sent in both
        // cases.
        if (inited) {
            Aitalk6.destory();
            inited = false;
        }
        IAitalkListener l = listener;
        if (l != null) {
            try {
                l.onDestroyFinish();
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public boolean startTalk(IAitalkListener listener, String talkParam) {
        // A null listener keeps the current one, so events still reach the listener set by
        // initEngine.
        if (listener != null) {
            this.listener = listener;
        }
        if (!inited) {
            // The not-ready error is reported to the listener and also shown by the false return.
            engineCallback.onError(ERROR_NOT_READY);
            return false;
        }
        return Aitalk6.start(talkParam, engineCallback) == 0;
    }

    @Override
    public void stopTalk() {
        if (inited) {
            Aitalk6.stop();
        }
    }

    @Override
    public int appendData(byte[] data, int length) {
        // Returns the engine's own code, or 800017 before the engine is created.
        return inited ? Aitalk6.appendData(data, length) : ERROR_NOT_READY;
    }

    @Override
    public int endData() {
        return inited ? Aitalk6.endData() : ERROR_NOT_READY;
    }

    @Override
    public void setAitalkParam(int paramKey, int paramValue) {
        if (inited) {
            Aitalk6.setAitalkParam(paramKey, paramValue);
        }
    }

    @Override
    public int setAitalkRecoMode(int mode) {
        recoMode = mode;
        return 0;
    }

    /**
     * Adds the words, one per line, to the engine's lexicon and reports the result.
     */
    @Override
    public int addLexicon(String[] words) {
        // Starts as 800017, so a missing engine or a null array reports that code.
        int ret = ERROR_NOT_READY;
        if (inited && words != null) {
            // Null and empty words are dropped; for example, {"a", "", null, "b"} becomes "a" and
            // "b", each followed by a newline.
            StringBuilder sb = new StringBuilder();
            for (String word : words) {
                if (word != null && word.length() > 0) {
                    sb.append(word).append('\n');
                }
            }
            ret = Aitalk6.addLexiconItems(sb.toString());
        }
        IAitalkListener l = listener;
        if (l != null) {
            try {
                // The listener is told in every case, always with 0 as the lexicon id.
                l.onAddLexiconFinish(ret, 0);
            } catch (RemoteException ignored) {
            }
        }
        return ret;
    }

    @Override
    public void kill() {
        // Ends the whole aitalk process, not only the engine.
        Process.killProcess(Process.myPid());
    }
}
