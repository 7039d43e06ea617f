package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticon;

/**
 * The emoticon service that the main bundle publishes to other bundles by this interface name.
 */
public interface IRemoteEmoticonService {

    IRemoteEmoticon getEmoticon();

    void releaseEmoticon();
}
