package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.ArrayList;

/**
 * Callbacks of the offline (aitalk) recognizer.
 */
public interface AitalkInputListener {

    /** The engine was created; 0 on success. */
    void onAitalkInit(int errorCode);

    /** Results; resultStatus 1 for more to come, 2 for the last. */
    void onAitalkResult(ArrayList<AitalkResult> aitalkResults, int resultStatus);

    /** Lexicon words were added; 0 on success. */
    void onAitalkAddLexicon(int errorCode);

    /** The engine was destroyed. */
    void onAitalkDestroy();
}
