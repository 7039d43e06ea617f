package com.iflytek.inputmethod.smart.api.entity;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

/**
 * Bit layout of the result codes the decoders send and of the candidates' flag info.
 * <ul>
 * <li>decode type (bits 24-27): 0x1000000 pinyin, 0x2000000 stroke, 0x3000000 English,
 * 0x4000000 handwriting, 0x6000000 numbers; 0 is no decoding. Keystroke decoding is pinyin,
 * stroke and English.</li>
 * <li>bit 31: a prediction (association) result; its kind is in the low bits: 0x1 contact,
 * 0x100 email suffix, 0x1000 number, 0x2000 search suggestion.</li>
 * <li>change type (bits 16-23): 0x10000 new candidates, 0x80000 cloud result,
 * 0x100000 committed from the composing text.</li>
 * <li>in a candidate's flag info, bits 28-31 tell the cloud kind: 0x8 alone a place held for a
 * cloud result that has not come yet; any of bits 28-30 a cloud result.</li>
 * </ul>
 */
public final class SmartResultType {

    public static final int DECODE_TYPE_MASK = 0x0F000000;
    public static final int CHANGE_TYPE_MASK = 0x00FF0000;
    public static final int CLOUD_MASK = 0xF0000000;
    public static final int CLOUD_PERCH = 0x80000000;
    public static final int CLOUD_KIND_MASK = 0x70000000;
    public static final int PREDICT = 0x80000000;
    public static final int CLOUD_CHANGE = 0x80000;

    public static final int DECODE_PINYIN = 0x1000000;
    public static final int DECODE_STROKE = 0x2000000;
    public static final int DECODE_ENGLISH = 0x3000000;
    public static final int DECODE_HCR = 0x4000000;

    public static final int PREDICT_CONTACT = 0x1;
    public static final int PREDICT_EMAIL = 0x100;
    public static final int PREDICT_NUMBER = 0x1000;
    public static final int PREDICT_SEARCH_SUGGESTION = 0x2000;

    /** Compose status: the composing text shows in the composing window. */
    public static final int COMPOSE_SHOW = 0x1;
    /** Compose status: the composing text is being edited by keys. */
    public static final int COMPOSE_EDIT = 0x2;

    public static final short CONTEXT_CONTACT = 0x4;

    private SmartResultType() {
    }

    /** A result code from the decoder's flag bits and the kind of change. */
    public static int getResultType(int flags, int change) {
        return (flags & ~CHANGE_TYPE_MASK) | (change & CHANGE_TYPE_MASK);
    }

    /** The decode type with the prediction kind, without the change bits. */
    public static int getDecodeType(int resultType) {
        if ((resultType & PREDICT) != 0) {
            return resultType & ~CHANGE_TYPE_MASK;
        }
        return resultType & DECODE_TYPE_MASK;
    }

    public static int getChangeType(int resultType) {
        return resultType & CHANGE_TYPE_MASK;
    }

    /** A candidate flag made of a decode type and a cloud kind. */
    public static int mergeCloud(int decodeType, int cloudFlag) {
        return (decodeType & ~CLOUD_MASK) | (cloudFlag & CLOUD_MASK);
    }

    public static boolean isPredict(int resultType) {
        return (resultType & PREDICT) != 0 && (resultType & DECODE_TYPE_MASK) == 0;
    }

    public static boolean isContactPredict(int resultType) {
        return isPredict(resultType) && (resultType & 0xFFFF) == PREDICT_CONTACT;
    }

    public static boolean isEmailPredict(int resultType) {
        return isPredict(resultType) && (resultType & 0xFFFF) == PREDICT_EMAIL;
    }

    public static boolean isSearchSuggestionPredict(int resultType) {
        return isPredict(resultType) && (resultType & 0xFFFF) == PREDICT_SEARCH_SUGGESTION;
    }

    /** A result code with the cloud change bit, or flags with a cloud kind (bits 28-30). */
    public static boolean isCloudResult(int resultType) {
        return (resultType & CLOUD_CHANGE) != 0 || (resultType & CLOUD_KIND_MASK) != 0;
    }

    public static boolean isCloudResult(ICandidateWord word) {
        if (word == null || word.getInfo() == null) {
            return false;
        }
        return (word.getInfo().getFlagInfo() & CLOUD_KIND_MASK) != 0;
    }

    public static boolean isCloudPerch(ICandidateWord word) {
        return word != null && word.getInfo() != null
                && (word.getInfo().getFlagInfo() & CLOUD_MASK) == CLOUD_PERCH;
    }

    public static boolean isCloudPerch(HcrResult result) {
        return isCloudPerch((ICandidateWord) result);
    }

    /** Keystroke decoding (pinyin, stroke, English); handwriting results are not. */
    public static boolean isSmartDecodeType(int resultType) {
        if ((resultType & PREDICT) != 0) {
            return false;
        }
        int type = resultType & DECODE_TYPE_MASK;
        return type == DECODE_PINYIN || type == DECODE_STROKE || type == DECODE_ENGLISH;
    }

    public static boolean isSmartChineseType(int resultType) {
        if ((resultType & PREDICT) != 0) {
            return false;
        }
        int type = resultType & DECODE_TYPE_MASK;
        return type == DECODE_PINYIN || type == DECODE_STROKE;
    }

    public static boolean isPinyinOrBihuaDecodeType(int type) {
        int t = type & DECODE_TYPE_MASK;
        return t == DECODE_PINYIN || t == DECODE_STROKE;
    }

    public static boolean isContact(int wordContext) {
        return (wordContext & CONTEXT_CONTACT) != 0;
    }

    public static boolean canShowCompose(int composeStatus) {
        return (composeStatus & COMPOSE_SHOW) != 0;
    }

    /** Keys can edit the composing text when it shows or is being edited. */
    public static boolean canEditCompose(int composeStatus) {
        return (composeStatus & (COMPOSE_SHOW | COMPOSE_EDIT)) != 0;
    }
}
