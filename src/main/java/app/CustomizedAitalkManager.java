/*
 * Forwards speech-engine calls to an AsrInput that can be swapped or cleared at any time through
 * setAsrInput. Each method reads the field once into a local and uses only that copy. A concurrent
 * change therefore cannot leave a null between the check and the call.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

/**
 * The main process's handle on the speech engine for offline speech and the recognizer's user
 * data (contacts, user words, corrections). Every call does nothing, or answers false, while the
 * engine is not bound.
 */
public class CustomizedAitalkManager {

    /**
     * Volatile, so a reference set on one thread is seen by callers on other threads.
     */
    private volatile AsrInput asrInput;

    public CustomizedAitalkManager(AsrInput asrInput) {
        this.asrInput = asrInput;
    }

    public void setAsrInput(AsrInput asrInput) {
        this.asrInput = asrInput;
    }

    public AsrInput getAsrInput() {
        return asrInput;
    }

    public boolean isAitalkInited() {
        // The single read is what makes the null check and the call see the same engine.
        AsrInput input = asrInput;
        return input != null && input.isAitalkInited();
    }

    public int getAitalkSubVer() {
        AsrInput input = asrInput;
        // Gives -1 while no engine is bound.
        return input != null ? input.getAitalkSubVer() : -1;
    }

    public void createAitalkRecognize(AitalkInputListener listener) {
        AsrInput input = asrInput;
        if (input != null) {
            input.createAitalkRecognize(listener);
        }
    }

    public void releaseAitalkRecognize() {
        AsrInput input = asrInput;
        if (input != null) {
            input.releaseAitalkRecognize();
        }
    }

    public void addLexicon(String[] words) {
        AsrInput input = asrInput;
        // Also needs the engine initialised; before that, the words are dropped without a result.
        if (input != null && input.isAitalkInited()) {
            input.addLexicon(words);
        }
    }

    public boolean uploadContact(String[] contacts) {
        AsrInput input = asrInput;
        // A null array answers false without reaching the engine.
        return input != null && contacts != null && input.uploadContact(contacts);
    }

    public boolean uploadUserWord(String name, String[] words) {
        AsrInput input = asrInput;
        // Only words is checked. A null name is passed to the engine as is.
        return input != null && words != null && input.uploadUserWord(name, words);
    }

    public boolean clearUserCorrection() {
        AsrInput input = asrInput;
        return input != null && input.clearUserCorrection();
    }

    public void updateAuthInfo() {
        AsrInput input = asrInput;
        if (input != null) {
            input.updateAuthInfo();
        }
    }
}
