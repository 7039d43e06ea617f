package com.iflytek.inputmethod.depend.input.mode;

/**
 * Values of the input mode groups: the input method (group 4) and the candidate state
 * (group 32).
 */
public final class SubMode {

    public static final int METHOD_PINYIN = 0;
    public static final int METHOD_ENGLISH = 1;
    public static final int METHOD_STROKE = 2;
    public static final int METHOD_HANDWRITING = 3;

    public static final int CANDIDATE_NONE = 0;
    public static final int CANDIDATE_DECODING = 1;
    public static final int CANDIDATE_PREDICT = 2;
    public static final int CANDIDATE_HCR = 3;
    public static final int CANDIDATE_SPEECH_ERROR = 4;

    private SubMode() {
    }

    /** Pinyin, stroke and handwriting write Chinese. */
    public static boolean isChineseMethod(int method) {
        return method == METHOD_PINYIN || method == METHOD_STROKE || method == METHOD_HANDWRITING;
    }

    public static boolean isSpeechError(int candidateState) {
        return candidateState == CANDIDATE_SPEECH_ERROR;
    }
}
