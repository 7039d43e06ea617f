/*
 * Builds three lookup tables that turn the ordinal of a SmartDecodeCallback enum constant into a
 * small fixed number, so code can branch on stable numbers 1 to n instead of on ordinals. Each
 * table is a package-private static array, filled once in the static initializer before any read,
 * and indexed as table[constant.ordinal()]. Any ordinal not listed stays 0, which matches none of
 * the numbered cases.
 */
package app;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * Ordinal lookup tables for switches over the SmartDecodeCallback enums.
 */
class SmartDecodeSwitchMap {
    /**
     * Sized from values().length at class load, so every ordinal of CloudDecoderType is a valid
     * index; eHandWritingCloud maps to 1 and ePinyinCloud to 2.
     */
    static final int[] $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$CloudDecoderType = new int[SmartDecodeCallback.CloudDecoderType.values().length];
    /**
     * Maps the seven listed StringType constants to 1 through 7; it is assigned inside the static
     * block, after the CloudDecoderType table is filled.
     */
    static final int[] $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType;
    /**
     * Maps the seven listed AssetFileType constants to 1 through 7, so eSymbols reads 1 and
     * eEmojiAss reads 7.
     */
    static final int[] $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType;

    static {
        // Each assignment has its own try so that, if the loaded enum lacks that constant,
        // NoSuchFieldError skips only that entry and the rest are still filled; the skipped
        // constant's slot keeps 0.
        try {
            // Example: if eHandWritingCloud had ordinal 4, index 4 would hold 1, and a lookup with
            // that constant would return 1.
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$CloudDecoderType[SmartDecodeCallback.CloudDecoderType.eHandWritingCloud.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$CloudDecoderType[SmartDecodeCallback.CloudDecoderType.ePinyinCloud.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Created before its entries are written, because the try blocks below index into it.
        $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType = new int[SmartDecodeCallback.StringType.values().length];
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eSmartCacheDir.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eLogFileName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eUserDictFullName.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eHotWordFullName.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eCustomPhraseFullName.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eUserAssociateFullName.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$StringType[SmartDecodeCallback.StringType.eContactTips.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Like the StringType table, sized from the enum's runtime constant count, so an enum with
        // more constants still gets a valid slot for each ordinal, holding 0 if unlisted.
        $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType = new int[SmartDecodeCallback.AssetFileType.values().length];
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eSymbols.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.ePinyinMap.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eEnglishMap.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eStrokeMap.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eInternalCustomPhrase.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eSequenceCorrect.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$iflytek$inputmethod$smart$api$interfaces$SmartDecodeCallback$AssetFileType[SmartDecodeCallback.AssetFileType.eEmojiAss.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
