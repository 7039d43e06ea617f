package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;

/**
 * The keyboard as other bundles bind it: they add or remove life-cycle listeners.
 */
public interface IRemoteIme {

    void addImeLifeCycle(IImeLifeCycle lifeCycle);

    void removeImeLifeCycle(IImeLifeCycle lifeCycle);
}
