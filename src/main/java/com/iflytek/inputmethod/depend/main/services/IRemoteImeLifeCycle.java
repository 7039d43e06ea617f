package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;

/**
 * Registers the life-cycle listeners of other processes.
 */
public interface IRemoteImeLifeCycle {

    void regesterImeLifeCycleCallback(IImeLifeCycleListener listener);

    void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener);
}
