/*
 * Returns the sid that the server reports for the recognizer's open engine session. It returns
 * null when there is no engine, no open session, or when the query fails.
 */
package app;

import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizer;

import java.util.concurrent.Callable;

/**
 * get the msp sid of the current session
 * 
 */
public class GetSessionIdTask implements Callable<Object> {

    final MscRecognizer recognizer;

    public GetSessionIdTask(MscRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    /**
     * @return session id
     */
    @Override
    public Object call() throws Exception {
        String sid = null;
        if (recognizer.mAsrEngine != null) {
            sid = recognizer.mAsrEngine.querySid();
            return sid;
        }
        return sid;
    }
}
