/*
 * Asks the recognizer's engine to resetLogin. Returns true whenever an engine exists, not whether
 * login succeeded, and false otherwise.
 */
package app;

import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizer;

import java.util.concurrent.Callable;

public class ResetEngineTask implements Callable<Object> {
    final MscRecognizer recognizer;

    public ResetEngineTask(MscRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public Object call() throws Exception {
        Boolean ok = false;
        if (recognizer.mAsrEngine != null) {
            recognizer.mAsrEngine.resetLogin();
            ok = true;
        }
        return ok;
    }

}
