package com.iflytek.inputmethod.common.contact;

/**
 * Limits of giving address book names to the decoder: names shorter than the least word length
 * are left out, and at most so many contacts are read.
 */
public class ContactImportCoreStrategy {

    private static final int MIN_CONTACT_WORD_LEN = 2;
    private static final int MAX_IMPORT_CONTACT_COUNT = 2000;

    public static int getMinContactWordLen() {
        return MIN_CONTACT_WORD_LEN;
    }

    public static int getMaxImportContactCnt() {
        return MAX_IMPORT_CONTACT_COUNT;
    }
}
