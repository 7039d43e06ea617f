package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhrase;

/**
 * The user (chat) phrase service that the main bundle publishes to other bundles by this
 * interface name: the phrase store as a binder, and its release.
 */
public interface IRemoteUserPhraseService {

    IRemoteUserPhrase getUserPhraseData();

    void releaseUserPhraseData();
}
