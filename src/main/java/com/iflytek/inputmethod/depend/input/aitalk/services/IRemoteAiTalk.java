/*
 * Declares the calls used to install, initialise, enable, disable and query the Aitalk component,
 * to pass it a contacts array, and to register or unregister IAitalkSetListener callbacks; it has
 * no state or implementation of its own.
 */
package com.iflytek.inputmethod.depend.input.aitalk.services;

import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;

public interface IRemoteAiTalk {
    void aitalkInstallInit();
    
    void aitalkOptimizerContacts(String[] contacts);
    
    boolean disableAitalk();
    
    int enableAitalk();
    
    int installAitalkSo(String soPath);
    
    boolean isAitalkInited();
    
    boolean isAitalkResAndSoExsits();
    
    boolean isAitalkSupportHotWord();
    
    void regesterAitalkSetCallback(IAitalkSetListener listener);
    
    void unregesterAitalkSetCallback(IAitalkSetListener listener);
}
