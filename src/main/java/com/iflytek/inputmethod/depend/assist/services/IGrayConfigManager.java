package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;

/**
 * Gray (client) config of the assist process: asks the server for the config of a code and
 * tells the callback when the request starts and ends.
 */
public interface IGrayConfigManager {

    /**
     * @return false when no request was started
     */
    boolean getGrayConfig(GetConfigCallBack callback, String configCode, boolean syncFlag);
}
