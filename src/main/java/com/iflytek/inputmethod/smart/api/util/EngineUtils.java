package com.iflytek.inputmethod.smart.api.util;

import com.iflytek.inputmethod.smart.api.entity.SmartResultType;

/**
 * Tests on the bits the engine puts into candidates and word information.
 */
public final class EngineUtils {

    /** Word type bits below the user-dictionary bit (0x200) name the system dictionaries. */
    public static final int SYSTEM_DICTS_MASK = 0x1FF;
    /** Flag info: the candidate matches the whole spelling. */
    public static final int FLAG_FULL_MATCH = 0x1;
    /** Flag info: the candidate is a whole sentence. */
    public static final int FLAG_SENTENCE = 0x2;
    /** Flag info: the candidate carries an error tip (8388608). */
    public static final int FLAG_ERR_TIP = 0x800000;
    /** Where a corrected word's tip starts in its text. */
    public static final char ERR_TIP_START = '(';

    private static final String SENTENCE_TAIL_SYMBOLS = ",.?!;:\uff0c\u3002\uff1f\uff01\uff1b\uff1a\u3001";

    private EngineUtils() {
    }

    public static boolean containsValue(int value, int bits) {
        return (value & bits) == bits;
    }

    public static boolean containsValue(char value, int bits) {
        return (value & bits) == bits;
    }

    public static boolean isContactWord(int wordContext) {
        return SmartResultType.isContact(wordContext);
    }

    public static boolean isInSystemDicts(int wordType) {
        return (wordType & SYSTEM_DICTS_MASK) != 0;
    }

    public static boolean isFullMatch(int flagInfo) {
        return containsValue(flagInfo, FLAG_FULL_MATCH);
    }

    public static boolean isSentenceResult(int flagInfo) {
        return containsValue(flagInfo, FLAG_SENTENCE);
    }

    /** A word that is only a sentence-ending symbol may be dropped from the end of a sentence. */
    public static boolean canIgnoreSentenceTailSym(String word) {
        return word != null && word.length() == 1 && SENTENCE_TAIL_SYMBOLS.indexOf(word.charAt(0)) >= 0;
    }

    /** True when a library's md5 is the expected one (letter case aside); an empty expected md5 matches none. */
    public static boolean checkSoMD5(String md5, String expected) {
        return md5 != null && expected != null && expected.length() > 0 && md5.equalsIgnoreCase(expected);
    }

    /** The word without the error tip the engine appended to a corrected word. */
    public static String removeErrTip(String word) {
        if (word == null) {
            return null;
        }
        int index = word.indexOf(ERR_TIP_START);
        return index > 0 ? word.substring(0, index) : word;
    }
}
