package com.iflytek.msc.constants;

/**
 * Error codes of the recognizers: the online engine's (1xxxx) and the speech engine's own
 * (80xxxx).
 */
public class MscErrorCode {
    /** A parameter of the call is invalid. */
    public static final int MSP_ERROR_INVALID_PARA = 10106;
    /** The session handle is invalid. */
    public static final int MSP_ERROR_INVALID_HANDLE = 10108;
    /** The engine is not logged in. */
    public static final int MSP_ERROR_NOT_INIT = 10111;
    /** The server did not answer in time. */
    public static final int MSP_ERROR_TIME_OUT = 10114;
    /** No speech was found in the audio. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** The network connection failed. */
    public static final int MSP_ERROR_NET_CONNECTCLOSE = 10212;
    /** The transfer of a session failed. */
    public static final int ASR_ERROR_TRANSFER = 800004;
    /** The offline engine failed while recognizing. */
    public static final int AITALK_ERROR_RECOGNIZE = 800011;
    /** The offline resource or its authorization is invalid. */
    public static final int AITALK_ERROR_RESOURCE = 800016;
    /** The offline engine is not loaded or not created. */
    public static final int AITALK_ERROR_NOT_READY = 800017;
    /** A call came in a recognizer state that does not take it. */
    public static final int ASR_ERROR_STATE = 801007;
}
