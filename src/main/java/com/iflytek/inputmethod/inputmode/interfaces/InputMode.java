/*
 * Declares an input-mode object built from per-category sub-mode bytes keyed by InputModeType,
 * plus lock and selection flags and queries for which mode or panel is active.
 */
package com.iflytek.inputmethod.inputmode.interfaces;

import com.iflytek.inputmethod.inputmode.impl.InputModeType;

@Deprecated
public interface InputMode
{
    boolean contain(InputMode inputMode);

    /**
     * The value is read for one category.
     */
    byte getSubInputMode(InputModeType inputModeType);

    boolean hasHardKeyboard();
    
    boolean isBihuaMode();
    
    boolean isChineseMode();
    
    boolean isDigitMode();

    boolean isEditMode();
    
    boolean isEmpty();
    
    boolean isEnglishMode();
    
    boolean isHcrFullMode();
    
    boolean isHcrMode();
    
    boolean isLetterPanel();

    boolean isLocked();
    
    boolean isMainPanel();
    
    boolean isPinyinMode();
    
    boolean isSelected();
    
    boolean isSpeechMode();
    
    boolean isSymbolMode();

    void setEmpty();

    /**
     * Replaces this mode's state from another InputMode, while the String overload below takes it
     * from text.
     */
    void setInputMode(InputMode inputMode);

    void setInputMode(String mode);
    
    boolean setKeyboardType(boolean isKeyboardType);

    boolean setLocked(boolean b);

    boolean setSelected(boolean b);

    /**
     * Takes the byte first and the category second, the reverse of getSubInputMode's single
     * argument.
     */
    boolean setSubInputMode(byte mode, InputModeType type);
}
