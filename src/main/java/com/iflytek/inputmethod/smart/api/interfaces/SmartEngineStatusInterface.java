package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Init status of the decoding engine.
 */
public interface SmartEngineStatusInterface {

    int getEngineInitStatus();

    void setEngineInitStatus(int status);
}
