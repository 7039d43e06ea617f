/*
 * Starts a recognition session on a shared MscRecognizer as a Callable, so it can be submitted to
 * an executor. The caller sets params, and optionally a grammar, before submitting; call only
 * forwards to doRecognize. The session moves from INITED to SESSBEGIN, then the engine logs in,
 * opens a session and registers its callbacks. Any failure reports an error code through the
 * listener and puts the status back to INITED.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizer;
import com.iflytek.msc.impl.MscParam;

import java.util.concurrent.Callable;

/**
 * begin recognize
 *
 */
public class BeginRecognizeTask implements Callable<Object> {

    final MscRecognizer recognizer;
    private MscParam params;
    private String grammar;

    @Override
    public Object call() throws Exception {
        return doRecognize();
    }

    /**
     * BeginRecognizeTask construct
     * 
     * @param recognizer
     *            MscRecognizer
     */
    public BeginRecognizeTask(MscRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    /**
     * set params
     * 
     * @param params MscParam
     *      
     */
    public void setParams(MscParam params) {
        this.params = params;
    }

    /**
     * set grammar
     * 
     * @param grammar String
     *                grammar
     */
    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    /**
     * Session info is reset and restarted before the state check, so even a rejected call starts
     * fresh timing. A null params or a state other than INITED is refused with code 801007, and
     * the status is left unchanged.
     */
    public Boolean  doRecognize() throws Exception {
        MscLog.appendLog("BeginRecognize");
        recognizer.mSessionInfo.reset();
        recognizer.mSessionInfo.markStart();
        recognizer.mSessionInfo.setAppId(recognizer.mAppId);
        if (recognizer.getStatus() != RecognizerState.INITED || null == params) {
            recognizer.mErrDetail = "beginRecognize.mStatus=" + recognizer.getStatus();
            MscLog.appendLog(recognizer.mErrDetail);
            if (recognizer.mAsrListener != null) {
                recognizer.mAsrListener.onError(801007);
            }
            return false;
        }

        recognizer.mSampleRate = params.getSampleRate();
        recognizer.mResultDone = false;
        recognizer.mNeedCallBackGetResultTimeout = true;
        recognizer.mTimeoutCnt = 0;
        recognizer.mErrDetail = null;
        boolean ret = false;
        recognizer.setStatus(RecognizerState.SESSBEGIN);
        if (recognizer.mAsrEngine.ensureLogin()) {
            recognizer.mSessionInfo.markSpeechBegin();
            // The recognizer's get-result timeout is copied into params here, because beginSession
            // reads params to build the session string.
            params.setLaftTimeout(recognizer.mGetResultMaybeTimeout);
            if (recognizer.mAsrEngine.beginSession(params, grammar)) {
                // The three callback names and the recognizer object are passed to the native
                // notify registration for the session that was just opened.
                if (recognizer.mAsrEngine.registerNotify("onRsltCb","onStusCb","onErrCb", recognizer)) {
                    if (recognizer.mAsrListener != null) {
                        recognizer.mAsrListener.onStart();
                    }
                    ret = true;
                }
            }
        }

        // Login, session begin or callback registration may have failed. The code reported is
        // whichever code the engine stored last.
        if (!ret) {
            recognizer.mErrDetail = "onAsrBegin error";
            MscLog.appendLog(recognizer.mErrDetail);
            if (null != recognizer.mAsrListener) {
                recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
            }
            recognizer.setStatus(RecognizerState.INITED);
        }
        return ret;
    }

}
