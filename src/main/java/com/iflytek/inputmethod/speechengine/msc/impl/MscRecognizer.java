package com.iflytek.inputmethod.speechengine.msc.impl;

import android.content.Context;
import android.os.Message;

import app.BeginRecognizeTask;
import app.MscAsrHandler;
import app.MscAsrListener;
import app.MscEngine;
import app.MscSessionInfo;
import app.RecognizerState;
import app.VadInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.msc.impl.MscParam;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Online recognizer: one MscEngine driven on the single "msc" thread of MscAsrHandler, so every
 * engine call runs in posting order. Session starts and uploads wait for their result on that
 * thread; audio, stop and abort are posted. The engine calls back onRsltCb, onStusCb and onErrCb
 * (registered by name in BeginRecognizeTask), and the results go to the MscAsrListener.
 */
public class MscRecognizer {

    private static final String TAG = "MscRecognizer";
    /** MSC result status of the last result. */
    private static final int RESULT_STATUS_COMPLETE = 5;
    private static final long SYNC_TIMEOUT_MS = 20000;

    public final MscEngine mAsrEngine;
    public final MscSessionInfo mSessionInfo;
    public volatile MscAsrListener mAsrListener;
    public volatile RecognizerState mStatus = RecognizerState.UNINIT;
    public String mAppId;
    public int mInitTimeout;
    public String mErrDetail;
    public volatile boolean mResultDone;
    public int mSampleRate;
    public volatile boolean mNeedCallBackGetResultTimeout;
    public int mTimeoutCnt;
    public int mGetResultMaybeTimeout;

    private final MscAsrHandler mHandler;

    public MscRecognizer(Context context, MscAsrListener listener) {
        mAsrListener = listener;
        mAsrEngine = new MscEngine(context);
        mSessionInfo = new MscSessionInfo(context, 0);
        mHandler = new MscAsrHandler(this);
    }

    public RecognizerState getStatus() {
        return mStatus;
    }

    public void setStatus(RecognizerState status) {
        mStatus = status;
    }

    /**
     * Initializes the engine with the app id and the init timeout in milliseconds.
     */
    public void initialize(String appId, int timeout) {
        mHandler.sendMessage(mHandler.obtainMessage(1, timeout, 0, appId));
    }

    public void uninitialize() {
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Begins a session and waits for the engine (login, session begin, callback registration).
     * Errors also reach the listener's onError.
     */
    public boolean beginRecognize(MscParam param, String grammar) {
        BeginRecognizeTask task = new BeginRecognizeTask(this);
        task.setParams(param);
        task.setGrammar(grammar);
        Object ret = runSync(task);
        return ret instanceof Boolean && (Boolean) ret;
    }

    public void putRecordData(byte[] data, int length) {
        mHandler.sendMessage(mHandler.obtainMessage(3, length, 0, data));
    }

    /** Ends the audio of the session; the engine then sends its last result. */
    public void stopPutRecordData() {
        mHandler.sendEmptyMessage(8);
    }

    /** Ends the session now, keeping the results sent so far. */
    public void stopRecognize() {
        abortRecognize("NormalEnd");
    }

    public void abortRecognize(String reason) {
        mHandler.sendMessage(mHandler.obtainMessage(9, reason));
    }

    private void setIntParam(int code, int value) {
        mHandler.sendMessage(mHandler.obtainMessage(4, code, value));
    }

    public void notifyVadAppend(int size) {
        setIntParam(2, size);
    }

    public void notifyVadOut(int size) {
        setIntParam(3, size);
    }

    public void notifyRecordOpen() {
        setIntParam(4, 0);
    }

    public void notifyRecordReady() {
        setIntParam(5, 0);
    }

    public void notifyRecordClose() {
        setIntParam(6, 0);
    }

    public void notifyRecordData() {
        setIntParam(7, 0);
    }

    public void notifyRecordStop(int userStopType) {
        setIntParam(8, userStopType);
    }

    /** A result arrived in time; no get-result timeout is reported for this session. */
    public void resetGetResultTimeout() {
        setIntParam(19, 0);
    }

    /** Milliseconds after the end of audio in which a result may be late. */
    public void setGetResultMaybeTimeOut(int timeout) {
        setIntParam(15, timeout);
    }

    /**
     * Positions of the speech in the audio as the VAD found them.
     */
    public void setVadSpeechParam(int startPos, int endPos, int voicePos, int endType) {
        mHandler.sendMessage(mHandler.obtainMessage(7,
                new VadInfo(startPos, endPos, voicePos, endType)));
    }

    /**
     * Runs an engine setting on the msc thread, after the calls posted before it.
     */
    private void post(Runnable r) {
        mHandler.post(r);
    }

    public void setDefMspAddr(final String url, final int urlType) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setUrl(url, urlType);
            }
        });
    }

    public void setAuthId(final String authId) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setAuthId(authId);
            }
        });
    }

    public void setUid(final String uid) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setUid(uid);
            }
        });
    }

    public void setCaller(final String caller) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setCaller(caller);
            }
        });
    }

    public void setIsPersonal(final boolean personal) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setPersonal(personal);
            }
        });
    }

    public void setDownloadFromID(final String id) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setDownloadFromId(id);
            }
        });
    }

    public void setInputType(final int inputType, final int imeOptions) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setInputType(inputType, imeOptions);
            }
        });
    }

    public void setInputPackageName(final String packageName) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setInputPackageName(packageName);
            }
        });
    }

    public void setAcp(final boolean acp) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setAcp(acp);
            }
        });
    }

    public void setUserCorrectionEnable(final boolean enable) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setUserCorrectionEnable(enable);
            }
        });
    }

    public void setLanguage(final int language) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setLanguage(language);
            }
        });
    }

    public void setDynamicWord(final boolean dynamicWord) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setDynamicWord(dynamicWord);
            }
        });
    }

    public void setVadEos(final int vadEos) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setVadEos(vadEos);
            }
        });
    }

    public void setSpeechMultiCand(final boolean multiCand) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setSpeechMultiCand(multiCand);
            }
        });
    }

    /** Session timeout in milliseconds. */
    public void setTimeOut(final int timeout) {
        post(new Runnable() {
            @Override
            public void run() {
                mAsrEngine.setTimeout(timeout);
            }
        });
    }

    public boolean uploadContact(final String[] contacts) {
        return runUpload(new Callable<Object>() {
            @Override
            public Object call() {
                return mAsrEngine.ensureLogin() && mAsrEngine.uploadContact(contacts);
            }
        });
    }

    public boolean uploadUserWord(final String mode, final String[] words) {
        return runUpload(new Callable<Object>() {
            @Override
            public Object call() {
                return mAsrEngine.ensureLogin() && mAsrEngine.uploadUserWord(mode, words);
            }
        });
    }

    public boolean uploadDigData(final String data) {
        return runUpload(new Callable<Object>() {
            @Override
            public Object call() {
                return mAsrEngine.ensureLogin() && mAsrEngine.uploadDigData(data);
            }
        });
    }

    public boolean uploadUserCorrection(final String correction) {
        return runUpload(new Callable<Object>() {
            @Override
            public Object call() {
                return mAsrEngine.ensureLogin() && mAsrEngine.uploadUserCorrection(correction);
            }
        });
    }

    public boolean clearUserCorrection() {
        return runUpload(new Callable<Object>() {
            @Override
            public Object call() {
                return mAsrEngine.ensureLogin() && mAsrEngine.clearUserCorrection();
            }
        });
    }

    private boolean runUpload(Callable<Object> upload) {
        Object ret = runSync(upload);
        return ret instanceof Boolean && (Boolean) ret;
    }

    /**
     * Runs the callable on the msc thread and waits for it; null on failure or timeout.
     */
    private Object runSync(Callable<Object> callable) {
        FutureTask<Object> task = new FutureTask<Object>(callable);
        if (mHandler.getLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else if (!mHandler.post(task)) {
            return null;
        }
        try {
            return task.get(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "runSync", e);
            }
            return null;
        }
    }

    /**
     * Result callback of the engine (registered by name): status 5 marks the last result.
     */
    public void onRsltCb(char[] sessionId, byte[] result, int resultLength, int resultStatus) {
        boolean isLast = resultStatus == RESULT_STATUS_COMPLETE;
        if (isLast) {
            mResultDone = true;
        }
        byte[] data = result;
        if (result != null && resultLength >= 0 && resultLength < result.length) {
            data = new byte[resultLength];
            System.arraycopy(result, 0, data, 0, resultLength);
        }
        MscLog.appendLog("onRsltCb status=" + resultStatus);
        MscAsrListener listener = mAsrListener;
        if (listener != null) {
            listener.onAudioData(data, isLast);
        }
    }

    /**
     * Status callback of the engine (registered by name).
     */
    public void onStusCb(char[] sessionId, int type, int status, int param1, byte[] param2) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onStusCb type=" + type + " status=" + status);
        }
    }

    /**
     * Error callback of the engine (registered by name).
     */
    public void onErrCb(char[] sessionId, int errorCode, byte[] detail) {
        mErrDetail = detail != null ? new String(detail) : "onErrCb";
        MscLog.appendLog("onErrCb " + errorCode);
        MscAsrListener listener = mAsrListener;
        if (listener != null) {
            listener.onError(errorCode);
        }
    }
}
