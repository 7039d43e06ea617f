package app;

/**
 * What a decoder reports to the engine that runs it: results, commits, choices, deletes, keys,
 * errors and, for handwriting, the stages of recognition. The engine turns each report into a message for DecodeResultCache.
 */
public interface DecodeListener {

    /** New decode state; function is the result type (SmartResultType). */
    void onResult(int function, DecodeState state);

    /** The state changed because a cloud result came. */
    void onCloudResult(int function, DecodeState state);

    void onCommitText(int function, String text, int caretOffset);

    void onChooseWord(int function, int candidatePos, String text, String source, int composingLength,
            boolean commit);

    /** A delete changed the composing text from oldLength to newLength. */
    void onDecodeStateChanged(int function, int oldLength, int newLength);

    void onCursorStateChanged(int state);

    void onInputKey(int function, char key);

    /** The engine refused the key; errorType 1 is too long an input. */
    void onInputResult(int function, int errorType);

    /** A key the decoder does not decode; the input side handles it. */
    void onKeyCode(int code);

    /** Decoding became too slow for the accelerated engine. */
    void onDecodeSlow();

    /** Handwriting: recognition of the strokes started. */
    void onDecodeStart();

    /** Handwriting: the writing ended without a result to wait for. */
    void onWritingEnd();

    /** Handwriting: the decoder's state changed. */
    void onStateChanged(int function, int state);

    /** Handwriting: the strokes were a gesture for the given key. */
    void onGestureKey(int keyCode);
}
