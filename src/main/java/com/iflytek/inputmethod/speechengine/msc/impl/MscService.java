/*
 * Exposes one lazily built MscRecognizer to bound clients through the IMscRecognizer binder and
 * relays its events to the single client listener stored by initialize. Binder calls are forwarded
 * to the recognizer, which queues engine work on its own msc thread; beginRecognize and the
 * uploads block the caller until that thread answers. Every relay reads the volatile listener
 * once, so once a client uninitializes or its process dies, events are dropped.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.MscAsrListener;

import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;
import com.iflytek.msc.impl.MscParam;

/**
 * Serves an online recognizer (MscRecognizer) to bound clients over IMscRecognizer; the
 * recognizer's events go to the client's IMscListenerAidl.
 */
public class MscService extends Service {

    /**
     * Sample rate in Hz that beginRecognize puts into every session's MscParam.
     */
    private static final int SAMPLE_RATE = 16000;

    private MscRecognizer recognizer;
    private volatile IMscListenerAidl listener;

    private final MscAsrListener recognizerListener = new MscAsrListener() {
        @Override
        public void onStart() {
            // Read the volatile field once, so an uninitialize that nulls it between the check and
            // the call cannot cause a NullPointerException.
            IMscListenerAidl l = listener;
            if (l != null) {
                // A RemoteException means the client is gone; the event is dropped instead of
                // being thrown back into the recognizer.
                try {
                    l.onBeginOfSpeech();
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public void onResult(String text, String errorDetail) {
        }

        @Override
        public void onStop() {
            IMscListenerAidl l = listener;
            if (l != null) {
                try {
                    l.onEndOfSpeech();
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            IMscListenerAidl l = listener;
            if (l != null) {
                try {
                    l.onError(errorCode);
                } catch (RemoteException ignored) {
                }
            }
        }

        @Override
        public boolean isReady() {
            // True from initialize until uninitialize or onDestroy clears the client listener.
            return listener != null;
        }

        @Override
        public void onInfo(int begintime, int endtime) {
        }

        @Override
        public void onAudioData(byte[] data, boolean isEnd) {
            IMscListenerAidl l = listener;
            if (l != null) {
                try {
                    l.onResult(data);
                    // MscRecognizer.onRsltCb sets isEnd only for result status 5, the session's
                    // last result, so the client hears onEndOfSpeech right after the final result.
                    if (isEnd) {
                        l.onEndOfSpeech();
                    }
                } catch (RemoteException ignored) {
                }
            }
        }
    };

    private final IMscRecognizer.Stub binder = new IMscRecognizer.Stub() {
        @Override
        public void initialize(IMscListenerAidl l, String serverUrl, int serviceType) {
            // A later initialize replaces the earlier listener, so only the most recent client
            // receives events.
            listener = l;
            ensureRecognizer().initialize(serverUrl, serviceType);
        }

        @Override
        public void uninitialize() {
            // Only posts the uninitialize message; the recognizer object is kept for later calls,
            // while clearing the listener drops events still in flight.
            if (recognizer != null) {
                recognizer.uninitialize();
            }
            listener = null;
        }

        @Override
        public boolean beginRecognize(String param, String grammar, int netType) {
            // Blocks this binder thread until the begin task finishes on the msc thread, up to 20
            // seconds; false on failure or timeout, and errors also reach onError.
            return ensureRecognizer().beginRecognize(
                    new MscParam(param, SAMPLE_RATE, false, null), grammar);
        }

        @Override
        public void putRecordData(byte[] data, int length) {
            ensureRecognizer().putRecordData(data, length);
        }

        @Override
        public void stopRecognize() {
            // Ends only the audio, so the engine still delivers its last result; abortRecognize
            // ends the session at once.
            ensureRecognizer().stopPutRecordData();
        }

        @Override
        public void abortRecognize() {
            ensureRecognizer().abortRecognize("UserAbort");
        }

        @Override
        public void setLanguage(int language) {
            ensureRecognizer().setLanguage(language);
        }

        @Override
        public void setAcp(boolean acp) {
            ensureRecognizer().setAcp(acp);
        }

        @Override
        public boolean uploadContact(String[] contacts) {
            // Logs in first, then uploads, blocking like beginRecognize.
            return ensureRecognizer().uploadContact(contacts);
        }

        @Override
        public boolean uploadUserWord(String mode, String[] words) {
            return ensureRecognizer().uploadUserWord(mode, words);
        }

        @Override
        public void setDynamicWord(boolean dynamicWord) {
            ensureRecognizer().setDynamicWord(dynamicWord);
        }

        @Override
        public void setSpeechMultiCand(boolean multiCand) {
            ensureRecognizer().setSpeechMultiCand(multiCand);
        }

        @Override
        public void setVadEos(int vadEos) {
            ensureRecognizer().setVadEos(vadEos);
        }

        @Override
        public void setUid(String uid) {
            ensureRecognizer().setUid(uid);
        }

        @Override
        public void setIsPersonal(boolean personal) {
            ensureRecognizer().setIsPersonal(personal);
        }

        @Override
        public void setDownloadFromID(String id) {
            ensureRecognizer().setDownloadFromID(id);
        }

        @Override
        public void setDefMspAddr(String url, int urlType) {
            ensureRecognizer().setDefMspAddr(url, urlType);
        }

        @Override
        public void setInputType(int inputType, int imeOptions) {
            ensureRecognizer().setInputType(inputType, imeOptions);
        }

        @Override
        public void setInputPackageName(String packageName) {
            ensureRecognizer().setInputPackageName(packageName);
        }
    };

    /**
     * Synchronized because binder calls can arrive on several threads at once; without it two
     * recognizers, each with its own engine and msc thread, could be built.
     */
    private synchronized MscRecognizer ensureRecognizer() {
        if (recognizer == null) {
            recognizer = new MscRecognizer(getApplicationContext(), recognizerListener);
        }
        return recognizer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (recognizer != null) {
            recognizer.uninitialize();
            // Dropping the recognizer lets ensureRecognizer build a fresh one on a later call.
            recognizer = null;
        }
        listener = null;
        super.onDestroy();
    }
}
