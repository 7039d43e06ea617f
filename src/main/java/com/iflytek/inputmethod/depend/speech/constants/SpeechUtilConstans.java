package com.iflytek.inputmethod.depend.speech.constants;

/**
 * Symbols that the handling of speech results treats specially.
 */
public final class SpeechUtilConstans {

    private SpeechUtilConstans() {
    }

    /** Punctuation not looked up in the user's correction records. */
    public static final char[] IGNORE_USER_CORRECT_SYMS = {
        '，', '。', '？', '！', '、', '；', '：', ',', '.', '?', '!', ';', ':', ' '};

    /** A final sentence ending in one of these loses it. */
    public static final String[] IGNORE_SENTENCE_TAIL_SYMS = {"，", ","};

    /** In chat apps and games a final sentence ending in one of these loses it. */
    public static final String[] IGNORE_SENTENCE_TAIL_SYMS_QQ_MM = {"。", ".", "，", ","};
}
