/*
 * Client of the offline recognizer service. The constructor starts an asynchronous bind, and each
 * session call reads the volatile recognizer once; while it is null the call does nothing, returns
 * -1, or returns false from start. On connection the engine library is loaded and the engine
 * created only when the remote side is not yet inited; otherwise only the listener is swapped. In
 * both cases the listener then hears onBind. A disconnect or release clears the recognizer, and
 * release also destroys the remote engine and unbinds.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import android.os.RemoteException;

/**
 * The speech engine's side of the offline recognizer: binds the OnAitalkRecognizer service that
 * the aitalk bundle publishes, loads the engine library that SpeechAitalkEntity copied into the
 * files directory, creates the engine on the installed resource, and forwards the session calls.
 * Results and errors come back through the IAitalkListener given at bind time.
 */
public class AitalkEngine implements BundleServiceListener {

    private static final String TAG = "AitalkEngine";

    /**
     * Replaced by init when it is given a non-null context; while this is null, bind only records
     * the listener.
     */
    private BundleContext bundleContext;
    private volatile OnAitalkRecognizer recognizer;
    /**
     * The last listener passed to bind; it is handed to the engine on connection and told of each
     * bind and unbind.
     */
    private IAitalkListener listener;
    /**
     * Set from bindService until a connect, a disconnect or release, so a repeated bind does not
     * request a second binding.
     */
    private boolean binding;

    public AitalkEngine(BundleContext bundleContext, IAitalkListener listener) {
        this.bundleContext = bundleContext;
        bind(listener);
    }

    /**
     * 0 when the resource file is usable, 800016 otherwise.
     */
    public static int checkResource(String resPath, int cacheRes) {
        return new AitalkResource().checkResourceFile(resPath, cacheRes);
    }

    public void init(BundleContext context) {
        if (context != null) {
            bundleContext = context;
        }
        // Rebinds only when no recognizer is held and a listener was set earlier; a bind already
        // in progress is blocked by the binding flag.
        if (!isBound() && listener != null) {
            bind(listener);
        }
    }

    public synchronized void bind(IAitalkListener listener) {
        this.listener = listener;
        // The listener is stored even when no bind starts, so a later init can bind with it.
        if (bundleContext == null || binding) {
            return;
        }
        binding = true;
        bundleContext.bindService(OnAitalkRecognizer.class.getName(), this);
    }

    public boolean isBound() {
        return recognizer != null;
    }

    @Override
    public void onServiceConnected(String name, Object service, int code) {
        synchronized (this) {
            // Cleared before the type check, so a later bind can retry even when the connected
            // object is not a recognizer and is ignored.
            binding = false;
            if (!(service instanceof OnAitalkRecognizer)) {
                return;
            }
            recognizer = (OnAitalkRecognizer) service;
        }
        // The field is read once, so every step below acts on the same recognizer even if release
        // clears the field meanwhile.
        OnAitalkRecognizer r = recognizer;
        if (!r.isInited()) {
            Context context = bundleContext != null ? bundleContext.getApplicationContext() : null;
            // The files directory is concatenated directly with SpeechAitalkEntity's library path;
            // with no context the path stays null.
            String lib = context != null
                    ? context.getFilesDir() + SpeechAitalkEntity.getDirLibAitalkSo() : null;
            // A missing path or a failed load is only logged, and only when debug logging is on;
            // engine creation is still attempted.
            if (lib == null || !r.loadLibrary(lib)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "engine library not loaded: " + lib);
                }
            }
            r.initEngine(SpeechAitalkEntity.getAitalkType(), SpeechAitalkEntity.getDirAitalkRes(),
                    SpeechAitalkEntity.getAitalkVer(), listener);
        } else {
            // An engine that is already created is reused; only its listener is replaced.
            r.setAitalkListener(listener);
        }
        if (listener != null) {
            // A RemoteException from the listener's process is swallowed, so a dead listener
            // cannot break the connection callback.
            try {
                listener.onBind();
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(String name, int code) {
        synchronized (this) {
            binding = false;
            // With the recognizer cleared, every session call returns its not-connected result
            // until a new bind connects.
            recognizer = null;
        }
        if (listener != null) {
            try {
                listener.onUnBind();
            } catch (RemoteException ignored) {
            }
        }
    }

    public void setParam(int key, int value) {
        OnAitalkRecognizer r = recognizer;
        if (r != null) {
            r.setAitalkParam(key, value);
        }
    }

    /**
     * Sets parameters given as key, value pairs.
     */
    public void setParams(int[] keyValues) {
        if (keyValues == null) {
            return;
        }
        // Elements are consumed in pairs, and an odd trailing element has no value, so it is
        // skipped; for example, {1, 5, 2} sets only key 1 to 5.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            setParam(keyValues[i], keyValues[i + 1]);
        }
    }

    public int getSubVersion() {
        OnAitalkRecognizer r = recognizer;
        // -1 means no recognizer is connected, as it does for addLexicon, appendData and endData.
        return r != null ? r.getAitalkSubVer() : -1;
    }

    public int addLexicon(String[] words) {
        OnAitalkRecognizer r = recognizer;
        return r != null ? r.addLexicon(words) : -1;
    }

    public boolean start(IAitalkListener listener, String scene) {
        OnAitalkRecognizer r = recognizer;
        return r != null && r.startTalk(listener, scene);
    }

    public void stop() {
        OnAitalkRecognizer r = recognizer;
        if (r != null) {
            r.stopTalk();
        }
    }

    public int appendData(byte[] data, int length) {
        OnAitalkRecognizer r = recognizer;
        return r != null ? r.appendData(data, length) : -1;
    }

    public int endData() {
        OnAitalkRecognizer r = recognizer;
        return r != null ? r.endData() : -1;
    }

    /**
     * Destroys the engine and unbinds the service.
     */
    public void release() {
        OnAitalkRecognizer r;
        // The recognizer is taken out under the lock, so a second or concurrent release finds null
        // and does not destroy the engine again.
        synchronized (this) {
            r = recognizer;
            recognizer = null;
            binding = false;
        }
        if (r != null) {
            r.destroy();
        }
        // unBindService is called even when no connection was ever made.
        if (bundleContext != null) {
            bundleContext.unBindService(this);
        }
    }
}
