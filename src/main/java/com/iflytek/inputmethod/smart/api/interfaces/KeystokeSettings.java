/*
 * Keystroke decoder settings such as input mode, fuzzy rules, traditional output, shuangpin type,
 * correction and dictionaries; all nine methods are declared with the same signatures on
 * SmartDecode.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Settings of the keystroke decoder.
 */
public interface KeystokeSettings {

    void setInputMode(int mode);

    void setFuzzyRules(int fuzzyRules);

    void setTraditional(boolean flag);

    void setEnglishUpperCase(boolean enable);

    void setShuangPinType(int type);

    void setKeyCorrectionEnable(boolean enable);

    void setMixEnglishInputEnable(boolean enable);

    void updateDictStatus(int dictType, boolean dictEnable);

    void setEngineDictEnableByType(int dictType, boolean state);
}
