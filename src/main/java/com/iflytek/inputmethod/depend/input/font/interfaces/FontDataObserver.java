package com.iflytek.inputmethod.depend.input.font.interfaces;

/**
 * Told (in the input method) when the installed fonts or the font in use change.
 */
public interface FontDataObserver {

    void onFontDataChanged();
}
