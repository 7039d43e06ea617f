/*
 * Callbacks for decoding events, registered through SmartDecode.setOnDecodeResultHandlerListener.
 * They cover errors, new results, chosen and inserted text, deletions, commands, filter changes,
 * handwriting timeouts and cloud results.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Receives the decoding results on the input thread.
 */
public interface OnDecodeResultListener {

    void onError(int event, int errorType);

    void onResult(int event);

    void onChoose(int operationTag, int commitType, String chnStatLabel, String text, int composingLength,
            boolean shouldCommit);

    void onText(int operationTag, String text, int caretOffset);

    void onCommand(int cmd);

    /**
     * The candidate is an ICandidateWord, so SmartResultType.isCloudPerch can tell a placeholder
     * from a cloud result.
     */
    void onCloudResult(int what, int time, ICandidateWord candidate);

    void onFilterChange(int state);

    void onHcrTimeout();

    void onInput(int decodeType, char character);

    void onDelete(int operationTag, int type, int len);

    void onDecodeResult(String decodeWord, int resultType, long inputTime, String decodePrefix, String topWord,
            int candidateCount);
}
