package com.iflytek.inputmethod.depend.gp;

/**
 * Told once the green plugin (GreenPlug) service is ready.
 */
public interface GpInitListener {

    void onInitSuccess();
}
