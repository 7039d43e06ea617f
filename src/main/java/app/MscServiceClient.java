/*
 * Client-side proxy for a recognizer running in MscService over binder. The constructor binds the
 * service; MscServiceConnection later fills recognizer, clears it on disconnect, and signals
 * onEngineReady. Each forwarding method does nothing, or returns false, while recognizer is null,
 * and it logs RemoteException in debug and otherwise ignores it. Remote events come back through
 * the listener stub that initialize registers and are turned into SpeechEngineListener calls.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;
import com.iflytek.inputmethod.speechengine.msc.impl.MscService;

public class MscServiceClient {

    /**
     * The connection holds this client so it can set recognizer and reach the callback.
     */
    private ServiceConnection connection = new MscServiceConnection(this);
    /**
     * Set before bindService is called, whatever bindService returns, so bind never runs twice
     * while the flag is true.
     */
    private boolean bound;
    /**
     * Package-private so MscServiceConnection can write it; it stays null until the service
     * connects.
     */
    IMscRecognizer recognizer;
    private Context context;
    private SpeechEngineListener callback;

    /**
     * access to the callback for the service connection
     */
    public static SpeechEngineListener getCallback(MscServiceClient client) {
        return client.callback;
    }

    /**
     * MscServiceClient construct
     * 
     * @param context
     *            Context
     * @param callback
     *            SpeechEngineListener
     */
    public MscServiceClient(Context context, SpeechEngineListener callback) {
        this.context = context;
        this.callback = callback;
        bind();
    }

    /**
     * bind MscService
     */
    public void bind() {
        if (!bound) {
            bound = true;
            Intent serviceIntent = new Intent(context,MscService.class);
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            if (Logging.isDebugLogging()) {
                Logging.d("MscRecognizerImpl", "Bind MscService!");
            }
        }
    }

    /**
     * unbind MscService
     */
    public void unbind() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    /**
     * release 
     */
    public void release() {
        if (null == recognizer) {
            unbind();
        } else {
            try {
                this.recognizer.uninitialize();
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "uninitialize RemoteException", e);
                }
            }
            this.recognizer = null;
            unbind();
        }
    }

    /**
     * Maps remote events onto the callback. Event 1 is end-point detection, 2 is begin of speech,
     * and 3 is volume with the level as the second argument. Results arrive as non-final data, and
     * end of speech as null data marked final.
     */
    private final IMscListenerAidl.Stub listener = new IMscListenerAidl.Stub() {

        @Override
        public void onStateChanged(int state) throws RemoteException {
            callback.onEngineStatus(state);
        }

        @Override
        public void onResult(byte[] data) throws RemoteException {
            callback.onEngineResult(data, false);
        }

        @Override
        public void onEndPointDetected() throws RemoteException {
            callback.onEngineEvent(1, 0);
        }

        @Override
        public void onBeginOfSpeech() throws RemoteException {
            callback.onEngineEvent(2, 0);
        }

        @Override
        public void onError(int errorCode) throws RemoteException {
            callback.onEngineErrorCode(errorCode);
        }

        @Override
        public void onEndOfSpeech() throws RemoteException {
            callback.onEngineResult(null, true);
        }

        @Override
        public void onVolumeChanged(int volume) throws RemoteException {
            callback.onEngineEvent(3, volume);
        }
    };

    /**
     * beginRecognize
     * 
     * @param param
     *           begin params
     * @param grammar
     *            grammar
     * @param netType
     *            net type
     * @return begin is  success
     */
    public boolean beginRecognize(String param, String grammar, int netType) {
        boolean result = false;
        try {
            if (null != this.recognizer) {
                result = this.recognizer.beginRecognize(param, grammar, netType);
            }
        } catch (RemoteException e) {
            if (Logging.isDebugLogging()) {
                Logging.d("MscRecognizerImpl", "beginRecognize RemoteException", e);
            }
        }
        return result;
    }

    /**
     * abort
     */
    public void abort() {   
        if (null != this.recognizer) {
            try {
                this.recognizer.abortRecognize();
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "abortRecognize RemoteException", e);
                }
            }
        }
    }

    /**
     * initialize
     * 
     * @param serverURL
     *            serverURL.
     * @param serviceType
     *            serviceType of the engine
     */
    public void initialize(String serverURL,
                           int serviceType) {
        Logging.d("MscRecognizerImpl", "initialize!");
        if (null == this.recognizer) {
            if (callback != null) {
                callback.onEngineStatus(-1);
            }
            return;
        }
        try {
            this.recognizer.initialize(listener, serverURL, serviceType);
            callback.onEngineStatus(1);
        } catch (RemoteException e) {
            callback.onEngineStatus(-1);
            if (Logging.isDebugLogging()) {
                Logging.d("MscRecognizerImpl", "initialize RemoteException", e);
            }
        }
    }

    /**
     * putRecordData
     * 
     * @param data
     *            share buffer
     * @param len
     *            audio len
     */
    public void putRecordData(byte[] data, int len) {
        if (null != this.recognizer) {
            try {
                this.recognizer.putRecordData(data, len);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "putRecordData RemoteException", e);
                }
            }
        }
    } 

    /**
     * setLanguage
     * 
     * @param language 
     *            
     */
    public void setLanguage(int language) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setLanguage(language);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setLanguage RemoteException", e);
                }
            }
        }
    }

    /**
     * setAcp
     * 
     * @param engineAcp 
     *             whether acp is on or off
     */
    public void setAcp(boolean engineAcp) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setAcp(engineAcp);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setAcp RemoteException", e);
                }
            }
        }
    }

    /**
     * stopRecognize
     */
    public void stopRecognize() {
        if (null != this.recognizer) {
            try {
                this.recognizer.stopRecognize();
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "stopPutRecordData RemoteException", e);
                }
            }
        }
    }

    /**
     * upload contacts
     * 
     * @param datas
     *            contacts
     */
    public boolean uploadContact(String[] datas) {
        boolean result = false;
        if (null != this.recognizer) {
            try {
                result = this.recognizer.uploadContact(datas);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "uploadContact RemoteException", e);
                }
            }
        }
        return result;
    }

    /**
     * upload user words
     * 
     * @param datas
     *            user words
     */
    public boolean uploadUserWord(String mode, String[] datas) {
        boolean result = false;
        if (null != this.recognizer) {
            try {
                result = this.recognizer.uploadUserWord(mode, datas);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "uploadUserWord RemoteException", e);
                }
            }
        }
        return result;
    }

    /**
     * setDynamicWord dynamic word switch
     */
    public void setDynamicWord(boolean dynamicWord) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setDynamicWord(dynamicWord);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setDynamicWord RemoteException", e);
                }
            }
        }
    }

    /**
     * setSpeechMultiCand(MultiCandidate)
     */
    public void setSpeechMultiCand(boolean speechMultiCand) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setSpeechMultiCand(speechMultiCand);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setSpeechMultiCand RemoteException", e);
                }
            }
        }
    }

    /**
     * setVadEos the time of vad.
     * 
     * @param time
     *            the time of vad.
     */
    public void setVadEos(int time) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setVadEos(time);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setVadEos RemoteException", e);
                } 
            }
        }
    }

    /**
     * setUid
     */
    public void setUid(String uid) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setUid(uid);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setUid RemoteException", e);  
                }
            }
        }
    }

    /**
     * setIsPersonal
     */
    public void setIsPersonal(boolean isPersonal) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setIsPersonal(isPersonal);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setIsPersonal RemoteException", e);
                }
            }
        }
    }

    /**
     * setDownloadFromId
     */
    public void setDownloadFromId(String dataId) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setDownloadFromID(dataId);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setDownloadFromID RemoteException", e);
                } 
            }
        }
    }

    /**
     * setDefMspAddr
     */
    public void setDefMspAddr(String host, int port) {
        if (null != this.recognizer) {
            try {
                this.recognizer.setDefMspAddr(host, port);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setDefMspAddr RemoteException", e);
                }
            }
        }
    }

    /**
     * setInputType
     */
    public void setInputType(int inputType, int imeOptions) {
        if (null != recognizer) {
            try {
                this.recognizer.setInputType(inputType, imeOptions);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setInputType RemoteException", e);
                }
            }
        }
    }

    /**
     * setInputPackageName
     */
    public void setInputPackageName(String inputPkgName) {
        if (null != recognizer) {
            try {
                this.recognizer.setInputPackageName(inputPkgName);
            } catch (RemoteException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("MscRecognizerImpl", "setInputPackageName RemoteException", e);
                }
            }
        }
    }
}
