/*
 * Constants shared by speech input implementers: recording modes, engine kinds, a command length
 * limit, status flag bits and three E_ codes.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * 语音识别静态状态常量.
 *
 */
public interface AsrInputStatus {

    int LONG_PRESS_MODE = 1;//长按录音
    int CLICK_MODE = 0;//单击录音

    /**
     * Real engine ids run from 0 to 4; the two negative values stand apart from them for the
     * unknown and network-not-available cases.
     */
    public static final int ENGINE_MSC = 0;
    public static final int ENGINE_AITALK = 1;
    public static final int ENGINE_MSC_AITALK = 2;
    public static final int ENGINE_MSC_WHISPER = 3;
    public static final int ENGINE_MSC_GRAY = 4;
    public static final int ENGINE_UNKNOWN = -1;
    public static final int ENGINE_NETWORK_NOT_AVAILABLE = -2;

    /**
     * 语音指令常量值.
     */
    public static final int SPEECH_COMMAND_MAX_LEN = 400;

    /**
     * 语音状态常量值.
     */
    public static final int SPEECH_STATUS_LONGSPEECH_OPEN = 0x1;
    /**
     * Each status value is one distinct bit, and each feature has separate open and close bits, so
     * several can be ORed into one int and tested with AND.
     */
    public static final int SPEECH_STATUS_LONGSPEECH_CLOSE = 0x2;
    public static final int SPEECH_STATUS_TALKBACK_OPEN = 0x4;
    public static final int SPEECH_STATUS_TALKBACK_CLOSE = 0x10;
    public static final int SPEECH_STATUS_DouTu_OPEN = 0x20;
    public static final int SPEECH_STATUS_DouTu_CLOSE = 0x40;
    public static final int SPEECH_STATUS_SPACE_OPEN = 0x100;
    public static final int SPEECH_STATUS_SPACE_CLOSE = 0x200;
    public static final int SPEECH_STATUS_PROGRESSIVE_OPEN = 0x400;
    public static final int SPEECH_STATUS_PROGRESSIVE_CLOSE = 0x1000;

    public static final int E_LOGOFF = 1;
    public static final int E_ENABLE = 2;
    public static final int E_DISABLE = 3;
}
